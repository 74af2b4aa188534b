// Stand-in for the AWS SDK for Android (not served): the calls the log upload makes.
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.PutObjectRequest;

public interface AmazonS3 {
  void setEndpoint(String endpoint);

  void putObject(PutObjectRequest request);

  void deleteObject(String bucketName, String key);
}
