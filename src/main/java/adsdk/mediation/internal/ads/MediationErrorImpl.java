/*
 * Holds an ad error with a fixed numeric code and message. The waterfall, extra info and string
 * code are set later through setters. getCode and getStatusCode return the same number, and
 * getMessage and getMessageText return the same text.
 */
package adsdk.mediation.internal.ads;

import adsdk.mediation.api.AdError;
import adsdk.mediation.api.WaterfallInfo;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;

public class MediationErrorImpl
    implements AdError
{

    private final String message;
    private final int errorCode;
    private WaterfallInfo waterfall;
    private String extraInfo;
    private String code;

    public MediationErrorImpl(int i)
    {
        this(i, "");
    }

    public MediationErrorImpl(int i, String s)
    {
        errorCode = i;
        // A null message is stored through nullToEmpty, so the message text is never null.
        message = StringUtils.nullToEmpty(s);
    }

    public MediationErrorImpl(String s)
    {
        // When only a message is given, the code is -1.
        this(-1, s);
    }

    @Override
    public String getLegacyDescription()
    {
        // This returns the string passed to setCode, or null if setCode was never called.
        return code;
    }

    @Override
    public int getCode()
    {
        return errorCode;
    }

    @Override
    public WaterfallInfo getAdResponse()
    {
        return waterfall;
    }

    public String getMessageText()
    {
        return message;
    }

    public int getStatusCode()
    {
        return errorCode;
    }

    public void setExtraInfo(String s)
    {
        extraInfo = s;
    }

    public void setWaterfall(WaterfallInfo waterfallInfo)
    {
        waterfall = waterfallInfo;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    public void setCode(String s)
    {
        code = s;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    @Override
    public String toString()
    {
        // This prints only the numeric code and the message. The waterfall, extra info and string
        // code are left out.
        return "MaxError{code=" + getCode() + ", message='" + getMessage() + "'}";
    }
}
