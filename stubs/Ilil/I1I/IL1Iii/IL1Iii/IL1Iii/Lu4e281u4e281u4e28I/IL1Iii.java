// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the callback of an asynchronous request.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ILil_2;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.iIu4e28LLL1_2;

public interface IL1Iii<Request, Result> {
    void ILil(Request request, Result result);

    void IL1Iii(Request request, ILil_2 clientException, iIu4e28LLL1_2 serviceException);
}
