package Ilil.u4e28iIu4e28u4e28LLl.IL1Iii;

import java.util.Collections;
import java.util.Set;

/** Stand-in: the kinds of file the picker offers. */
public final class MimeTypes {

    public static Set<String> ofImage() {
        return Collections.<String>singleton("image/*");
    }
}
