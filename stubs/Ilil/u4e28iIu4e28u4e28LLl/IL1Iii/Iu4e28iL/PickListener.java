package Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL;

import android.net.Uri;

import java.util.List;

/** Stand-in: told the picked files as the pick changes. */
public interface PickListener {
    void onPicked(List<Uri> uris, List<String> paths);
}
