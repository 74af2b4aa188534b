// Stand-in for the AWS SDK for Android (not served): S3 PUT and DELETE of one object, path-style, signed
// with AWS Signature Version 4, sent with OkHttp (served).
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.PutObjectRequest;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AmazonS3Client implements AmazonS3 {
  private static final OkHttpClient HTTP = new OkHttpClient();
  private final AWSCredentials credentials;
  private final String region;
  private String endpoint = "https://s3.amazonaws.com";

  public AmazonS3Client(AWSCredentials credentials, Region region) {
    this.credentials = credentials;
    this.region = region.getName();
  }

  @Override
  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
  }

  @Override
  public void putObject(PutObjectRequest request) {
    byte[] body;
    try {
      body = Files.readAllBytes(request.getFile().toPath());
    } catch (IOException e) {
      throw new AmazonClientException("Unable to read " + request.getFile(), e);
    }
    send("PUT", request.getBucketName(), request.getKey(), body);
  }

  @Override
  public void deleteObject(String bucketName, String key) {
    send("DELETE", bucketName, key, new byte[0]);
  }

  private void send(String method, String bucket, String key, byte[] body) {
    // Always path-style (endpoint/bucket/key), whereas the SDK can address a bucket by its host
    // name.
    HttpUrl url = HttpUrl.parse(endpoint).newBuilder().addPathSegment(bucket).addPathSegments(key).build();
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    String amzDate = f.format(new Date());
    String day = amzDate.substring(0, 8);
    String payloadHash = hex(sha256(body));
    String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    String token = credentials instanceof BasicSessionCredentials ? ((BasicSessionCredentials) credentials).getSessionToken() : null;
    String signedHeaders = "host;x-amz-content-sha256;x-amz-date" + (token != null ? ";x-amz-security-token" : "");
    String canonical = method + "\n" + url.encodedPath() + "\n\n" + "host:" + host + "\n" + "x-amz-content-sha256:" + payloadHash
        + "\n" + "x-amz-date:" + amzDate + "\n" + (token != null ? "x-amz-security-token:" + token + "\n" : "") + "\n"
        + signedHeaders + "\n" + payloadHash;
    String scope = day + "/" + region + "/s3/aws4_request";
    String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonical.getBytes(StandardCharsets.UTF_8)));
    byte[] k = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), day);
    k = hmac(hmac(hmac(k, region), "s3"), "aws4_request");
    String auth = "AWS4-HMAC-SHA256 Credential=" + credentials.getAWSAccessKeyId() + "/" + scope + ", SignedHeaders="
        + signedHeaders + ", Signature=" + hex(hmac(k, toSign));
    Request.Builder b = new Request.Builder().url(url).header("x-amz-date", amzDate)
        .header("x-amz-content-sha256", payloadHash).header("Authorization", auth)
        .method(method, body.length == 0 && "DELETE".equals(method) ? null
            : RequestBody.create(body, MediaType.parse("application/octet-stream")));
    if (token != null) b.header("x-amz-security-token", token);
    // Sent once with no retry, unlike the SDK, whose default retry policy repeats failed requests.
    try (Response r = HTTP.newCall(b.build()).execute()) {
      if (!r.isSuccessful()) {
        String text = r.body() == null ? "" : r.body().string();
        Matcher m = Pattern.compile("<Code>([^<]*)</Code>").matcher(text);
        // The exception message is the HTTP reason phrase, and only the XML error code is parsed
        // from the body; the SDK also reads the service's own error message.
        throw new AmazonS3Exception(r.message(), m.find() ? m.group(1) : "", r.code());
      }
    } catch (IOException e) {
      throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
    }
  }

  private static byte[] sha256(byte[] data) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(data);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] hmac(byte[] key, String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte x : bytes) sb.append(String.format("%02x", x));
    return sb.toString();
  }
}
