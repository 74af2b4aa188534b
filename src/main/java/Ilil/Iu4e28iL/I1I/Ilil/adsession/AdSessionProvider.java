/*
 * Contract for supplying the partner name, verification scripts, custom reference data and session
 * base that ad session setup reads.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adsession;

import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.ILu4e28u4e28l_2;

import java.util.List;

public interface AdSessionProvider
{
    String getPartnerName();

    List<ILu4e28u4e28l_2> getVerificationScripts();

    String getCustomReferenceData();

    boolean isNativeRequired();

    AdLoadStats getSessionBase();
}
