// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client's interface, the calls the sync code makes.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281.Lu4e281u4e281u4e28I_2;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I.IL1Iii;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeletedObjects;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.Iu4e28Ii;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ObjectContent;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.i1;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iIlLiL_2;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iIu4e281LI;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iliu4e2811;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.u4e281;

public interface I1I {
    Lu4e281u4e281u4e28I_2 lI丨lii(i1 request, IL1Iii<i1, iliu4e2811> callback);

    u4e281 lI丨II(iIu4e281LI request) throws ILil_2, iIu4e28LLL1_2;

    ObjectContent iIlLiL(Iu4e28Ii request) throws ILil_2, iIu4e28LLL1_2;

    DeletedObjects LLL(iIlLiL_2 request) throws ILil_2, iIu4e28LLL1_2;
}
