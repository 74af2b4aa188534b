/*
 * Holds the state of one ad request. Identifiers are fixed at construction, and the response,
 * click url, text and the outcome flags (shown, skipped, failed, cached) are filled in as the
 * request goes on. Construction stamps the creation time and a random uuid, and the three-argument
 * constructor delegates with a null sdkPackage. updateTextFromResponse and claimClickUrl both read
 * the response, so the order of setResponse relative to them decides what they see.
 */
package app.sdk.cache.data.model;

import java.util.List;
import java.util.UUID;

import sdk.mobile.core.tracking.ads.info.AdUnitTypeResolver;
import sdk.mobile.core.tracking.ads.info.response.AdResponse;
import sdk.mobile.core.tracking.ads.info.types.AdUnitType;

public class AdRequestData {
  public String details;
  public String placementId;
  public String adUnitId;
  public long createdAt;

  public AdFormats.Format requestedFormat;

  public long duration = 0L;
  public boolean cached = false;
  public String clickUrl = null;
  public int count = 0;

  public AdResponse response = null;
  public boolean shown = false;
  public boolean skipped = false;
  public boolean failed = false;

  // derived from the ad unit id when one is given
  public AdUnitType adUnitType = AdUnitType.DEFAULT;
  public String sdkPackage;
  public String uuid;
  public String text;
  public static final String KEY_AD_FORMAT_TYPE = "ad_format_type";
  public static final String KEY_IMAGE_ID = "image_id";
  public static final String KEY_IMAGE_URL = "image_url";
  public static final String KEY_IMAGE_HASH = "image_hash";
  public static final String KEY_IMAGE_ORIENTATION = "image_orientation";
  public static final String KEY_TEXT = "text";
  public static final String KEY_TYPE = "type";
  public static final String KEY_SAFEDK_VERSION = "safedk_version";
  public static final String KEY_SDK_PACKAGE = "sdk_package";
  public static final String KEY_SDK_UID = "sdk_uid";
  public static final String KEY_RESPONSE_CODE = "response_code";

  public AdRequestData(String placementId, String adUnitId, AdFormats.Format requestedFormat) {
    // Passes a null sdkPackage, which setSdkPackage can fill in later.
    this(placementId, adUnitId, null, requestedFormat);
  }

  public AdRequestData(String placementId, String adUnitId, String sdkPackage, AdFormats.Format requestedFormat) {
	  this.placementId = placementId;
	  this.adUnitId = adUnitId;
	  this.sdkPackage = sdkPackage;
	  // Creation time in epoch milliseconds, taken once here; getCreatedAt returns it unchanged.
	  this.createdAt = System.currentTimeMillis();
	  this.requestedFormat = requestedFormat;
	  // A fresh random UUID per instance, so two requests with identical placement and ad unit ids
	  // still get distinct uuid values.
	  this.uuid = UUID.randomUUID().toString();

	  // With a null adUnitId the resolver is not called and adUnitType keeps its DEFAULT value.
	  if (adUnitId != null) {
		  this.adUnitType = AdUnitTypeResolver.resolve(adUnitId);
	  }
  }
  public String getAdUnitId() {
    return adUnitId;
  }

  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }
  public String getClickUrl() {
    return clickUrl;
  }

  public void setSdkPackage(String sdkPackage) {
    this.sdkPackage = sdkPackage;
  }

  public String getSdkPackage() {
    return sdkPackage;
  }

  // joins the response's text lines, one per line
  public void updateTextFromResponse() {
    // Nothing changes when there is no response or getTexts gives null or an empty list, so any
    // earlier text stays in place.
    if (response != null) {
      List<String> responseTextList = response.getTexts();
      if (responseTextList != null && responseTextList.size() != 0) {
        StringBuilder sb = new StringBuilder();
        for (String s : responseTextList) {
          // Every entry gets a newline after it, including the last one, so ["a", "b"] becomes
          // "a\nb\n".
          sb.append(s).append("\n");
        }
        text = sb.toString();
      }
    }
  }

  // only taken when no click url is set yet, here or in the response
  public boolean claimClickUrl(String clickUrl) {
    // Both sources must be empty for the claim to succeed. Once the response carries its own click
    // url, this returns false and the local clickUrl stays null, and getClickUrl reports only that
    // local field.
    if (this.clickUrl == null && (response == null || response.getClickUrl() == null)) {
      this.clickUrl = clickUrl;
      return true;
    }

    return false;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  public void setSkipped(boolean skipped) {
    this.skipped = skipped;
  }

  public AdResponse getResponse() {
    return response;
  }

  /**
   * Setting a response after a successful claim does not clear the claimed url. Setting it before
   * can block later claims.
   */
  public void setResponse(AdResponse response) {
    this.response = response;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public boolean isCached() {
    return cached;
  }

  public void setCached(boolean cached) {
    this.cached = cached;
  }

  public void setFailed(boolean failed) {
    this.failed = failed;
  }

  public String getUuid() {
    return uuid;
  }

  public String getPlacementId() {
    return placementId;
  }
  public long getCreatedAt() {
    return createdAt;
  }

  public String getText() {
    return text;
  }
}
