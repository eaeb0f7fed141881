/*
 * Array helpers that find the element before or after the first match of a target, with optional
 * wrap-around. The int and long forms go through ObjectUtils conversions into the generic
 * versions, and a separate helper checks that a string list is non-empty.
 */
package com.dorravex.OAConnect.util;

import java.util.List;

public class ArrayUtils {

    /**
     * 判断集合有数据
     */
    public static <V> boolean arrayLisIstNotEmpty(List<String> datas){
        // True only for a non-null list with at least one element.
        if (datas != null && datas.size() > 0) {
            return true;
        }
        return false;
    }


    public static <V> V getLast(V[] source, V target, V defVal, boolean circular) {
        if (isEmpty(source))
            return defVal;

        int index = -1;
        // Stops at the first match by ObjectUtils.isEquals, so with duplicates {a, b, a} and
        // target a the index is 0.
        for (int i = 0; i < source.length; i++) {
            V each = source[i];
            if (ObjectUtils.isEquals(target, each)) {
                index = i;
                break;
            }
        }

        if (index == -1)
            return defVal;

        // The first element has no predecessor: {a, b, c} with target a gives c when circular,
        // else defVal; target b gives a.
        if (index == 0)
            return circular ? source[source.length - 1] : defVal;

        return source[index - 1];
    }

    public static <V> V getNext(V[] source, V target, V defVal, boolean circular) {
        if (isEmpty(source))
            return defVal;

        int index = -1;
        for (int i = 0; i < source.length; i++) {
            V each = source[i];
            if (ObjectUtils.isEquals(target, each)) {
                index = i;
                break;
            }
        }

        if (index == -1)
            return defVal;

        // The last element wraps to the first when circular: {a, b, c} with target c gives a, else
        // defVal.
        if (index == source.length - 1)
            return circular ? source[0] : defVal;

        return source[index + 1];
    }

    public static <V> boolean isEmpty(V[] source) {
        return source == null || source.length == 0;
    }

    /**
     * Same as the four-argument form, with null as the default for a missing target or an empty
     * array.
     */
    public static <V> V getLast(V[] source, V target, boolean circular) {
        return getLast(source, target, null, circular);
    }

    public static long getLast(long source[], long target, long defVal, boolean circular) {
        // Unlike the object form, an empty primitive array throws instead of returning defVal.
        if (source.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getLast(ObjectUtils.transformLongArray(source), target, defVal, circular);
    }

    public static <V> V getNext(V[] source, V target, boolean circular) {
        return getNext(source, target, null, circular);
    }

    public static long getNext(long source[], long target, long defVal, boolean circular) {
        if (source.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getNext(ObjectUtils.transformLongArray(source), target, defVal, circular);
    }

    public static int getLast(int source[], int target, int defVal, boolean circular) {
        if (source.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getLast(ObjectUtils.transformIntArray(source), target, defVal, circular);
    }

    public static int getNext(int source[], int target, int defVal, boolean circular) {
        if (source.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getNext(ObjectUtils.transformIntArray(source), target, defVal, circular);
    }

}
