/*
 * Answers whether a file name exists in an asset folder. Each folder is listed through the app's
 * AssetManager once, and the listing is kept in a map for later calls. Callers reach it through a
 * lazily created singleton.
 */
package app.util3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;

public class AssetListCache
{
    private static AssetListCache instance2;

    private HashMap<String, List<String>> assetCache = new HashMap();

    public static AssetListCache getInstance()
    {
        if (instance2 == null)
        {
            synchronized (AssetListCache.class)
            {
                if (instance2 == null)
                {
                    instance2 = new AssetListCache();
                }
            }
        }
        return instance2;
    }

    public boolean isAssetPresent(String folder, String path)
    {
        try
        {
            List<String> list = assetCache.get(folder);
            if (list == null)
            {
                String[] files = App.instance2.getAssets().list(folder);
                if (files != null)
                {
                    list = Arrays.asList(files);
                } else
                {
                    // A null listing is stored as an empty list, so the folder is not listed again
                    // and contains() returns false.
                    list = new ArrayList<>();
                }
                assetCache.put(folder, list);
            }
            return list.contains(path);
        } catch (Exception e)
        {
            return false;
        }
    }

    public boolean isMaterialAsset(String name)
    {
        return isAssetPresent("material", name);
    }
}
