/*
 * Holds integer result codes as compile-time constants, each named after its own value and grouped
 * by leading digits. The compiler copies such constants into every class that reads them, so a
 * changed value takes effect there only once those classes are recompiled.
 */
package com.dorravex.OAConnect.data.constants;

public class ResultCodes {
    public static final int CODE_50103 = 50103;
    public static final int CODE_50104 = 50104;
    public static final int CODE_50105 = 50105;
    public static final int CODE_50106 = 50106;

    public static final int CODE_3000 = 3000;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final  int CODE_3004 = 3004;
    public static final  int CODE_3005 = 3005;
    public static final  int CODE_3006 = 3006;
    /**
     * The two negative codes sit inside the 3000-range group and are named CODE_NEG_ plus their
     * magnitude, so -100 is CODE_NEG_100.
     */
    public static final  int CODE_NEG_100 = -100;
    public static final  int CODE_NEG_110 = -110;
    public static final  int CODE_3007 = 3007;

    public static final int CODE_10101 = 10101;
    public static final int CODE_10102 = 10102;
    public static final int CODE_10103 = 10103;

    public static final int CODE_10201 = 10201;
    public static final int CODE_10202 = 10202;
    public static final int CODE_10203 = 10203;
    public static final int CODE_10204 = 10204;
    public static final int CODE_10205 = 10205;
    public static final int CODE_10206 = 10206;
    public static final int CODE_10207 = 10207;
    /**
     * CODE_10207_B holds the same value as CODE_10207, so a switch cannot list both as case
     * labels, and a code of 10207 matches either name.
     */
    public static final int CODE_10207_B = 10207;

    public static final int CODE_10301 = 10301;
    public static final int CODE_10302 = 10302;
    public static final int CODE_10303 = 10303;
    public static final int CODE_10304 = 10304;
    public static final int CODE_10305 = 10305;

    public static final int CODE_20101 = 20101;
    public static final int CODE_20102 = 20102;
    public static final int CODE_20103 = 20103;
    public static final int CODE_20104 = 20104;
    public static final int CODE_20105 = 20105;
    public static final int CODE_20106 = 20106;
    public static final int CODE_20107 = 20107;
    public static final int CODE_20108 = 20108;

    public static final int CODE_50101 = 50101;
    public static final int CODE_50102 = 50102;

}
