// Stand-in for the AWS SDK for Android (not served): an error answer from the service.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {
  private final String errorCode;
  private final int statusCode;

  public AmazonServiceException(String message, String errorCode, int statusCode) {
    super(message);
    this.errorCode = errorCode;
    this.statusCode = statusCode;
  }

  public String getErrorCode() { return errorCode; }
  public int getStatusCode() { return statusCode; }
}
