// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client. It keeps the objects on this machine, in the folder
// that the setting (system property) "oss.store" names, by default the app's files/oss; the
// endpoint the app names is not called. An object is the file <store>/<bucket>/<key>.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

import android.content.Context;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281.PendingRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I.RequestCallback;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeletedObjects;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ReadObjectRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ObjectContent;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeleteObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListedObject;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListingPage;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ObjectStoreClient implements ObjectStore {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final File store;

    /**
     * Credentials and settings go unused here, while the real client signs each request with the
     * credentials and sends it to the endpoint.
     */
    public ObjectStoreClient(Context context, String endpoint,
            Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.u4e28il.Lu4e281u4e281u4e28I.TemporaryCredentials credentials, ClientSettings configuration) {
        String dir = System.getProperty("oss.store");
        store = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
    }

    private File object(String bucket, String key) {
        return new File(new File(store, bucket), key);
    }

    @Override
    public PendingRequest listObjectsAsync(ListObjectsRequest request, RequestCallback<ListObjectsRequest, ListingPage> callback) {
        return new PendingRequest(EXECUTOR.submit(() -> {
            File bucket = new File(store, request.bucketName);
            TreeMap<String, Long> keys = new TreeMap<>();
            collect(bucket, bucket, keys);
            List<ListedObject> page = new ArrayList<>();
            String next = null;
            for (String key : (request.marker == null ? keys : keys.tailMap(request.marker, false)).keySet()) {
                if (!key.startsWith(request.prefix)) continue;
                if (page.size() == request.maxKeys) { next = page.get(page.size() - 1).getKey(); break; }
                page.add(new ListedObject(key, keys.get(key)));
            }
            callback.onSuccess(request, new ListingPage(page, next));
        }));
    }

    private static void collect(File bucket, File dir, TreeMap<String, Long> keys) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(bucket, file, keys);
            else keys.put(bucket.toURI().relativize(file.toURI()).getPath(), file.length());
        }
    }

    /**
     * The request's metadata, such as its content type, is not kept here, unlike the real client,
     * which sends it with the object.
     */
    @Override
    public StoreFileResult storeFile(StoreFileRequest request) throws ClientException {
        File target = object(request.bucketName, request.key);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(request.localFilePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target.toPath()));
            return new StoreFileResult(String.format("%032X", new BigInteger(1, md5)), UUID.randomUUID().toString());
        } catch (Exception e) {
            throw new ClientException("put " + request.key, e);
        }
    }

    /**
     * Request headers are ignored here, so a Range header still yields the whole file, while the
     * real client passes them on to the service.
     */
    @Override
    public ObjectContent readObject(ReadObjectRequest request) throws ClientException, ServiceException {
        File source = object(request.bucketName, request.key);
        if (!source.isFile()) {
            throw new ServiceException("NoSuchKey", "The specified key does not exist: " + request.key, UUID.randomUUID().toString());
        }
        try {
            return new ObjectContent(new FileInputStream(source));
        } catch (IOException e) {
            throw new ClientException("get " + request.key, e);
        }
    }

    @Override
    public DeletedObjects deleteObjects(DeleteObjectsRequest request) {
        List<String> deleted = new ArrayList<>();
        for (String key : request.keys) {
            if (object(request.bucketName, key).delete()) deleted.add(key);
        }
        return new DeletedObjects(deleted);
    }
}
