// Stand-in for the AWS SDK for Android (not served): temporary credentials with a session token.
package com.amazonaws.auth;

public class BasicSessionCredentials implements AWSCredentials {
  private final String accessKey, secretKey, sessionToken;

  public BasicSessionCredentials(String accessKey, String secretKey, String sessionToken) {
    this.accessKey = accessKey;
    this.secretKey = secretKey;
    this.sessionToken = sessionToken;
  }

  @Override public String getAWSAccessKeyId() { return accessKey; }
  @Override public String getAWSSecretKey() { return secretKey; }
  public String getSessionToken() { return sessionToken; }
}
