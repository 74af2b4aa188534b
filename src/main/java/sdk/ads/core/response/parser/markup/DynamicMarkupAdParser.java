/*
 * Parses an ad response whose markup is read from its "dynamicMarkup" field, and fills in the
 * click destination of the AdInfo that ParserBase builds. A "bundleId" in the response is turned
 * into the destination by AppBundleHelper. Otherwise the destination is scanned out of the markup.
 */
package sdk.ads.core.response.parser.markup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.cache.data.model.AppBundleHelper;

public class DynamicMarkupAdParser extends ParserBase {

	private static final String dynamicMarkupKey = "dynamicMarkup";
	private static final String bundleIdKey = "bundleId";
	private static final Pattern clickDestPattern = Pattern.compile("ad_click_dest[\\s].*?=[\\s].*?\\\"([\\S].*?)\\\"");

	public DynamicMarkupAdParser(JSONObject jsonResponse) {
		super(jsonResponse);
	}

	/**
	 * Returns null when the markup holds no such assignment.
	 */
	private String extractClickDest(String content) {
		String clickDest = null;
		Matcher matcher = clickDestPattern.matcher(content);
		if (matcher.find() && matcher.groupCount() > 0) {
			clickDest = matcher.group(1);
		}
		return clickDest;
	}

	@Override
	public String parseDynamicMarkup(JSONObject jsonObject) throws JSONException {
		// getString throws JSONException when the key is absent.
		return jsonObject.getString(dynamicMarkupKey);
	}

	@Override
	public ParserBase.AdInfo buildAdInfo() {
		ParserBase.AdInfo adInfo = super.buildAdInfo();
		// Without a bundle id, the click destination is taken from the markup itself.
		String bundleId = json.optString(bundleIdKey, null);
		adInfo.clickDest = (bundleId != null) ? AppBundleHelper.toClickDest(bundleId) : extractClickDest(adInfo.markup);
		return adInfo;
	}

}
