/*
 * An ad size whose label can be changed after it is created.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adzone;

import lib.adsdk.ad.AdSizeBase;

public interface MutableAdSize extends AdSizeBase
{
    void setSizeLabel(final String p0);
}
