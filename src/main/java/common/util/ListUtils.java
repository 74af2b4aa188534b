package common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists made from arrays, for the fixed catalogues (themes, templates, backgrounds).
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** A fixed-size list backed by the given elements. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }

    /** A new modifiable list holding the array's elements in order. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
