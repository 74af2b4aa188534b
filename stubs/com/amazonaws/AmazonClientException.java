// Stand-in for the AWS SDK for Android (not served): a request that could not be made or answered.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
  public AmazonClientException(String message, Throwable cause) {
    super(message, cause);
  }

  public AmazonClientException(String message) {
    super(message);
  }
}
