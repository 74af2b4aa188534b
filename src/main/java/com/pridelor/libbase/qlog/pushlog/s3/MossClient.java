package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * The log storage on the vendor's MinIO server.
 */
public class MossClient extends ObjectStorageClient {

    public MossClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
