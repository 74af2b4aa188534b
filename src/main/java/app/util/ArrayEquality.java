/*
 * Compares two object arrays element by element with equals, treating two null elements as equal.
 */
package app.util;

public class ArrayEquality {

    /**
     * Different lengths give false at once, and a null array argument throws NullPointerException
     * when its length is read. The class lock makes concurrent calls run one at a time.
     */
    public static synchronized boolean arraysEqual(Object[] array1, Object[] array2) {
        if (array1.length == array2.length) {
            for (int i = 0; i < array1.length; i++) {
                Object item1 = array1[i];
                Object item2 = array2[i];
                if (item1 != null) {
                    if (!item1.equals(item2)) {
                        return false;
                    }
                } else if (item2 != null && !item2.equals(item1)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
