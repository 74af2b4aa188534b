/*
 * Static helpers for reading text out of VAST XML fragments. extractCdataText unwraps a CDATA
 * section or strips MediaFile tags. findMatches gathers trimmed regex matches, optionally
 * rewriting URL parameters. They share only the constant strings.
 */
package sdk.ads.core.response.parser.markup;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.util.log.AdStringUtils;
import app.common.util.log.Logger;

public class VastXmlUtils {

	private static final String logTag = "ParserBase";
	public static final String cdataStart = "[CDATA[";
	public static final String cdataEnd = "]]";

	private static final String mediaFileEnd = "</MediaFile>";
	private static final String mediaFilesStartPattern = "<MediaFiles><MediaFile.*?>";

    /**
     * Returns the text between the first "[CDATA[" and the last "]]" of the URL-decoded input.
     * Without "[CDATA[", the MediaFiles and MediaFile tags are stripped instead. Any "&quot;" is
     * then removed and the result trimmed.
     */
    public static String extractCdataText(String unparsed) {
		String decoded;
		try {
			decoded = URLDecoder.decode(unparsed, "UTF-8");
		} catch (Throwable e) {
			decoded = unparsed;
			Logger.debug(logTag, "extractCdataInfo decode failed: " + unparsed);
		}
		// Starts from the raw input, so a "[CDATA[" with no "]]" returns the undecoded text.
		String cdata = unparsed;
		if (decoded != null) {
			int index = decoded.indexOf(cdataStart);
			if (index != -1) {
				int lastIndex = decoded.lastIndexOf(cdataEnd);
				if (lastIndex > -1) {
					cdata = decoded.substring(index + cdataStart.length(), lastIndex);
				}
			} else {
				cdata = decoded.replaceAll(mediaFilesStartPattern, "").replaceAll(mediaFileEnd, "");
			}
		}
		cdata = cdata.replace("&quot;", "").trim();
		return cdata;
	}


	/**
	 * A negative group takes the whole match, and the list is empty when nothing matches.
	 */
	public static List<String> findMatches(Pattern pattern, String content, int group, boolean replaceUrlParams) {
		List<String> matches = new ArrayList<String>();
		Matcher matcher = pattern.matcher(content);
		String match;
		while (matcher.find()) {
			if (group >= 0) {
				match = matcher.group(group);
			} else {
				match = matcher.group();
			}
			// A group that took no part in a match yields null, and that match is skipped.
			if (match != null) {
				match = match.trim();
				if (replaceUrlParams) {
					match = AdStringUtils.replaceUrlParams(match);
				}
				matches.add(match);
			}
		}
		return matches;
	}


}
