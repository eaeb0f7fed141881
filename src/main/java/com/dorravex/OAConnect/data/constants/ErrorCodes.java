/*
 * Integer result codes collected in one class, each named after its own value; for example,
 * code2201 holds 2201. The class has no methods and no state. Every field is a compile-time
 * constant, so each can serve as a case label in a switch. Java also copies the numbers into every
 * class that uses them, so an edited value reaches callers only after they are recompiled. The
 * values are not contiguous (2201 is followed by 2203), and only the listed numbers have names.
 */
package com.dorravex.OAConnect.data.constants;

public class ErrorCodes {
    /**
     * Four-digit codes, from 1403 to 3801. Blank lines split the class into groups by length and
     * leading digits; the grouping is layout only and has no effect at run time.
     */
    public static final int code1403 = 1403;
    public static final int code1502 = 1502;
    public static final int code2201 = 2201;
    public static final int code2203 = 2203;
    public static final int code2403 = 2403;
    public static final int code2404 = 2404;
    public static final int code2405 = 2405;
    public static final int code2406 = 2406;
    public static final int code3002 = 3002;
    public static final int code3003 = 3003;
    public static final int code3006 = 3006;
    public static final int code3007 = 3007;
    public static final int code3200 = 3200;
    public static final int code3201 = 3201;
    public static final int code3202 = 3202;
    public static final int code3203 = 3203;
    public static final int code3204 = 3204;
    public static final int code3205 = 3205;
    public static final int code3401 = 3401;
    public static final int code3800 = 3800;
    public static final int code3801 = 3801;

    /**
     * Five-digit codes starting with 100, from 10002 to 10890; the run jumps from 10010 to 10887.
     */
    public static final int code10002 = 10002;
    public static final int code10003 = 10003;
    public static final int code10004 = 10004;
    public static final int code10005 = 10005;
    public static final int code10006 = 10006;
    public static final int code10007 = 10007;
    public static final int code10008 = 10008;
    public static final int code10009 = 10009;
    public static final int code10010 = 10010;
    public static final int code10887 = 10887;
    public static final int code10888 = 10888;
    public static final int code10889 = 10889;
    public static final int code10890 = 10890;

    /**
     * Codes from 11200 to 11209; 11201, 11202 and 11205 have no field.
     */
    public static final int code11200 = 11200;
    public static final int code11203 = 11203;
    public static final int code11204 = 11204;
    public static final int code11206 = 11206;
    public static final int code11207 = 11207;
    public static final int code11208 = 11208;
    public static final int code11209 = 11209;

    /**
     * Codes from 19001 to 19241 in two spans: 19001 to 19009, then 19110 upward with several gaps.
     */
    public static final int code19001 = 19001;
    public static final int code19004 = 19004;
    public static final int code19005 = 19005;
    public static final int code19006 = 19006;
    public static final int code19007 = 19007;
    public static final int code19008 = 19008;
    public static final int code19009 = 19009;
    public static final int code19110 = 19110;
    public static final int code19111 = 19111;
    public static final int code19113 = 19113;
    public static final int code19114 = 19114;
    public static final int code19115 = 19115;
    public static final int code19116 = 19116;
    public static final int code19117 = 19117;
    public static final int code19120 = 19120;
    public static final int code19212 = 19212;
    public static final int code19220 = 19220;
    public static final int code19222 = 19222;
    public static final int code19223 = 19223;
    public static final int code19224 = 19224;
    public static final int code19225 = 19225;
    public static final int code19226 = 19226;
    public static final int code19227 = 19227;
    public static final int code19228 = 19228;
    public static final int code19229 = 19229;
    public static final int code19230 = 19230;
    public static final int code19231 = 19231;
    public static final int code19236 = 19236;
    public static final int code19237 = 19237;
    public static final int code19238 = 19238;
    public static final int code19239 = 19239;
    public static final int code19240 = 19240;
    public static final int code19241 = 19241;

    /**
     * 20001 to 20023 are consecutive, then 20030 and 20032 to 20037. Two equal case labels will
     * not compile in one switch, so a new code must not reuse an existing number.
     */
    public static final int code20001 = 20001;
    public static final int code20002 = 20002;
    public static final int code20003 = 20003;
    public static final int code20004 = 20004;
    public static final int code20005 = 20005;
    public static final int code20006 = 20006;
    public static final int code20007 = 20007;
    public static final int code20008 = 20008;
    public static final int code20009 = 20009;
    public static final int code20010 = 20010;
    public static final int code20011 = 20011;
    public static final int code20012 = 20012;
    public static final int code20013 = 20013;
    public static final int code20014 = 20014;
    public static final int code20015 = 20015;
    public static final int code20016 = 20016;
    public static final int code20017 = 20017;
    public static final int code20018 = 20018;
    public static final int code20019 = 20019;
    public static final int code20020 = 20020;
    public static final int code20021 = 20021;
    public static final int code20022 = 20022;
    public static final int code20023 = 20023;
    public static final int code20030 = 20030;
    public static final int code20032 = 20032;
    public static final int code20033 = 20033;
    public static final int code20034 = 20034;
    public static final int code20035 = 20035;
    public static final int code20036 = 20036;
    public static final int code20037 = 20037;

    /**
     * Six-digit codes 162000 to 162009, with all ten values present.
     */
    public static final int code162000 = 162000;
    public static final int code162001 = 162001;
    public static final int code162002 = 162002;
    public static final int code162003 = 162003;
    public static final int code162004 = 162004;
    public static final int code162005 = 162005;
    public static final int code162006 = 162006;
    public static final int code162007 = 162007;
    public static final int code162008 = 162008;
    public static final int code162009 = 162009;

    /**
     * The largest code here, well below the int limit of 2147483647, so no value overflows.
     */
    public static final int code180001 = 180001;
}
