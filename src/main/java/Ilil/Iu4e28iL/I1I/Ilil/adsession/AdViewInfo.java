/*
 * Value holder that pairs an Android view with an ad size and a reference string, all fixed at
 * construction; equality and hashing cover all three fields.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adsession;

import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.Lu4e281u4e281u4e28I_2;

import android.view.View;

public class AdViewInfo
{
    private final View view;
    private final Lu4e281u4e281u4e28I_2 adSize;
    private final String reference;

    public AdViewInfo(final View view, final Lu4e281u4e281u4e28I_2 adSize, final String reference)
    {
        this.view = view;
        this.adSize = adSize;
        this.reference = reference;
    }

    public String getReference()
    {
        return reference;
    }

    public View getView()
    {
        return view;
    }

    public Lu4e281u4e281u4e28I_2 getAdSize()
    {
        return adSize;
    }

    @Override
    public boolean equals(Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        final AdViewInfo that = (AdViewInfo) o;

        // A null view matches only a null view; otherwise the view's own equals decides.
        if ( view != null ? !view.equals( that.view ) : that.view != null ) return false;
        // The size is compared by reference, so two infos match only when they hold the same size
        // instance.
        if ( adSize != that.adSize ) return false;
        return reference != null ? reference.equals( that.reference ) : that.reference == null;
    }

    @Override
    public int hashCode()
    {
        // Null fields contribute 0, mirroring the null-tolerant checks in equals, so equal infos
        // produce equal hashes.
        int result = view != null ? view.hashCode() : 0;
        result = 31 * result + ( adSize != null ? adSize.hashCode() : 0 );
        result = 31 * result + ( reference != null ? reference.hashCode() : 0 );
        return result;
    }
}
