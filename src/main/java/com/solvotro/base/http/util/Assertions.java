/*
 * Throws IllegalArgumentException with format filled in from args by String.format.
 */
package com.solvotro.base.http.util;

public class Assertions {


    public static void throwIllegalArgument(String format, Object... args) {

        throw new IllegalArgumentException(String.format(format, args));
    }

}
