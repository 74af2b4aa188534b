/*
 * Builds the configuration and the context for an HTML display ad session shown in a WebView,
 * using the host, provider, logger and tag inherited from AdLoadStats. Each factory method catches
 * any Throwable, logs it and returns null, so callers must be ready for a null result.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adsession;

import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.I1I;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.ILL_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.Iu4e28L_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.iIu4e28LLL1_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.u4e28il_2;
import com.ads.impl.sdk.adzone.AdSessionHost;

import android.webkit.WebView;

public class HtmlAdSessionFactory extends AdLoadStats
{
    public HtmlAdSessionFactory(final AdSessionHost host)
    {
        super( host );
    }

    @Override
    public I1I createConfiguration()
    {
        I1I configuration = null;

        try
        {
            // All arguments are fixed constants, so every session from this factory gets the same
            // configuration.
            configuration = I1I.IL1Iii( iIu4e28LLL1_2.HTML_DISPLAY, u4e28il_2.LOADED, ILL_2.NATIVE, ILL_2.NONE, false );
        }
        catch ( Throwable th )
        {
            logger.error( tag, "Failed to create ad session configuration", th );
        }

        return configuration;
    }

    @Override
    public Iu4e28L_2 createContext(final WebView webView)
    {
        Iu4e28L_2 context = null;

        try
        {
            // The partner comes from the host's session manager, while the reference data and
            // partner name come from the provider.
            context = Iu4e28L_2.IL1Iii( host.getAdSessionManager().getPartner(), webView, provider.getCustomReferenceData(), provider.getPartnerName() );
        }
        catch ( Throwable th )
        {
            logger.error( tag, "Failed to create ad session context", th );
        }

        return context;
    }
}
