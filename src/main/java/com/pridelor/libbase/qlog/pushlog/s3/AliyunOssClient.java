package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * The log storage on Aliyun OSS, reached through its S3-compatible interface.
 */
public class AliyunOssClient extends ObjectStorageClient {

    public AliyunOssClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
