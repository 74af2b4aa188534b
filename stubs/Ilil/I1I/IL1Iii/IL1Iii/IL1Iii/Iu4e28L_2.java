// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the client. It keeps the objects on this machine, in the folder
// that the setting (system property) "oss.store" names, by default the app's files/oss; the
// endpoint the app names is not called. An object is the file <store>/<bucket>/<key>.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

import android.content.Context;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281.Lu4e281u4e281u4e28I_2;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I.IL1Iii;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeletedObjects;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.Iu4e28Ii;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ObjectContent;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.i1;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iIlLiL_2;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iIu4e281LI;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iIu4e28Liu4e28lI;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.iliu4e2811;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.u4e281;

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

public class Iu4e28L_2 implements I1I {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final File store;

    public Iu4e28L_2(Context context, String endpoint,
            Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.u4e28il.Lu4e281u4e281u4e28I.Lu4e281u4e281u4e28I_2 credentials, Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.IL1Iii configuration) {
        String dir = System.getProperty("oss.store");
        store = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
    }

    private File object(String bucket, String key) {
        return new File(new File(store, bucket), key);
    }

    @Override
    public Lu4e281u4e281u4e28I_2 lI丨lii(i1 request, IL1Iii<i1, iliu4e2811> callback) {
        return new Lu4e281u4e281u4e28I_2(EXECUTOR.submit(() -> {
            File bucket = new File(store, request.bucketName);
            TreeMap<String, Long> keys = new TreeMap<>();
            collect(bucket, bucket, keys);
            List<iIu4e28Liu4e28lI> page = new ArrayList<>();
            String next = null;
            for (String key : (request.marker == null ? keys : keys.tailMap(request.marker, false)).keySet()) {
                if (!key.startsWith(request.prefix)) continue;
                if (page.size() == request.maxKeys) { next = page.get(page.size() - 1).I1I(); break; }
                page.add(new iIu4e28Liu4e28lI(key, keys.get(key)));
            }
            callback.ILil(request, new iliu4e2811(page, next));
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

    @Override
    public u4e281 lI丨II(iIu4e281LI request) throws ILil_2 {
        File target = object(request.bucketName, request.key);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(request.localFilePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target.toPath()));
            return new u4e281(String.format("%032X", new BigInteger(1, md5)), UUID.randomUUID().toString());
        } catch (Exception e) {
            throw new ILil_2("put " + request.key, e);
        }
    }

    @Override
    public ObjectContent iIlLiL(Iu4e28Ii request) throws ILil_2, iIu4e28LLL1_2 {
        File source = object(request.bucketName, request.key);
        if (!source.isFile()) {
            throw new iIu4e28LLL1_2("NoSuchKey", "The specified key does not exist: " + request.key, UUID.randomUUID().toString());
        }
        try {
            return new ObjectContent(new FileInputStream(source));
        } catch (IOException e) {
            throw new ILil_2("get " + request.key, e);
        }
    }

    @Override
    public DeletedObjects LLL(iIlLiL_2 request) {
        List<String> deleted = new ArrayList<>();
        for (String key : request.keys) {
            if (object(request.bucketName, key).delete()) deleted.add(key);
        }
        return new DeletedObjects(deleted);
    }
}
