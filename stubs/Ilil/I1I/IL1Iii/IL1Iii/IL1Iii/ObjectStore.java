// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client's interface, the calls the sync code makes.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281.PendingRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I.RequestCallback;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeletedObjects;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ReadObjectRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ObjectContent;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeleteObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListingPage;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileResult;

public interface ObjectStore {
    PendingRequest listObjectsAsync(ListObjectsRequest request, RequestCallback<ListObjectsRequest, ListingPage> callback);

    StoreFileResult storeFile(StoreFileRequest request) throws ClientException, ServiceException;

    ObjectContent readObject(ReadObjectRequest request) throws ClientException, ServiceException;

    DeletedObjects deleteObjects(DeleteObjectsRequest request) throws ClientException, ServiceException;
}
