/*
 * Uploads and deletes objects in one bucket of an S3-compatible server through the AWS SDK client.
 * One constructor signs with a plain access key pair and the other with temporary session
 * credentials. Both fix the region and then set the caller's endpoint, which requests go to.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

public class ObjectStorageClient {
    public final AmazonS3 client;
    private final String bucket;

    public ObjectStorageClient(String endpoint, String accessKey, String secretKey, String bucket) {
        this.bucket = bucket;

        AWSCredentials credentials = new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };
        client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        client.setEndpoint(endpoint);
    }

    public ObjectStorageClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        this.bucket = bucket;

        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);

        client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        client.setEndpoint(endpoint);
    }

    /**
     * A missing file fails with an IllegalArgumentException naming its absolute path before any
     * request is built; errors from putObject reach the caller.
     */
    public void upload(String objectKey, File file) throws Exception {
        if (!file.exists()) {
            throw new IllegalArgumentException("文件不存在: " + file.getAbsolutePath());
        }
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file);
        client.putObject(request);
    }

    public void delete(String objectKey) throws Exception {
        client.deleteObject(bucket, objectKey);

    }

}
