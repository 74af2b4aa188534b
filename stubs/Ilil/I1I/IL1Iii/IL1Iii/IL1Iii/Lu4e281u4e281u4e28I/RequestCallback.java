// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the callback of an asynchronous request.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ClientException;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ServiceException;

public interface RequestCallback<Request, Result> {
    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
