/*
 * Holds five integer item type constants, valued zero through four in order.
 */
package com.pridelor.libbase.scafflibbase;

// Item 类型常量
public class ItemType {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
}
