// Stand-in for the AWS SDK for Android (not served).
package com.amazonaws.auth;

public interface AWSCredentials {
  String getAWSAccessKeyId();

  String getAWSSecretKey();
}
