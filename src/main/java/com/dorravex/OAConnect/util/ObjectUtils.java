/*
 * Null-safe static helpers for comparing objects and testing them for equality, plus element-wise
 * conversions between primitive and boxed int and long arrays.
 */
package com.dorravex.OAConnect.util;

/**
 * 通用的对象处理类
 */
public class ObjectUtils {
    /**
     * 返回两个ComparableObject的对比结果。
     */
    public static <V> int compare(V v1, V v2) {
        // Nulls sort before everything, and two nulls compare equal. Otherwise v1 must implement
        // Comparable, or the cast throws ClassCastException.
        if (v1 == null)
            return (v2 == null ? 0 : -1 /* 将null放在前面 */);
        if (v2 == null)
            return 1;
        Comparable comp1 = (Comparable) v1;
        return comp1.compareTo(v2);
    }

    /**
     * 判断两个对象是否相等。
     */
    public static boolean isEquals(Object left, Object right) {
        // Two nulls are equal and a null on only one side is unequal; otherwise left's equals
        // decides.
        return left == null ? (right == null ? true : false) : left.equals(right);
    }

    public static Integer[] transformIntArray(int[] items) {
        Integer[] list = new Integer[items.length];
        for (int i = 0; i < items.length; i++) {
            list[i] = items[i];
        }
        return list;
    }

    public static Long[] transformLongArray(long[] items) {
        Long[] list = new Long[items.length];
        for (int i = 0; i < items.length; i++) {
            list[i] = items[i];
        }
        return list;
    }

    /**
     * Unboxing throws NullPointerException on any null element. In all four conversions a null
     * array throws at items.length.
     */
    public static int[] transformIntArray(Integer[] items) {
        int[] list = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            list[i] = items[i];
        }
        return list;
    }

    public static long[] transformLongArray(Long[] items) {
        long[] list = new long[items.length];
        for (int i = 0; i < items.length; i++) {
            list[i] = items[i];
        }
        return list;
    }

}
