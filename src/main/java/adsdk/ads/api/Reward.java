/*
 * Currency name and integer amount of a reward, with shared default constants.
 */
package adsdk.ads.api;

public interface Reward
{
    public static final String DEFAULT_CURRENCY = "";
    public static final int DEFAULT_AMOUNT      = 0;

    String getCurrency();
    int getAmount();
}
