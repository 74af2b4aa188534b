package app.common.core.base.photo.editor.util;

/** inSampleSize for a picture ratio times too large: the decoder takes powers of two. */
public class SampleSizeCalculator {

    public static int calculateSampleSize(int ratio) {
        int size = 1;
        while (size < ratio) {
            size *= 2;
        }
        return size;
    }
}
