/*
 * Strips the package prefix from a fully qualified class name, keeping the text after the last
 * dot.
 */
package com.solvotro.base.util;

/**
 * 由全类名(Class Path)返回简单类名:
 * 例如:com.example.address.ClassNameUtil返回:ClassNameUtil
 */
public class ClassNameUtil {
    /**
     *
     * @return String 类名
     */
    public static String getSimpleClassName(String className)
    {
        if(className == null)
        {
            return null;
        }
        if(className.length() > 0)
        {
            int lastIndex = 0;
            lastIndex = className.lastIndexOf('.');
            // With no dot, lastIndexOf gives -1, which becomes 0, so the whole name is kept. For
            // "a.b.C" it becomes 4, giving "C". For a trailing dot, as in "a.b.", it equals the
            // length and the name is returned unchanged.
            lastIndex++;
            if(lastIndex > -1 && lastIndex < className.length())
            {
                className = className.substring(lastIndex, className.length());
            }
        }
        return className;
    }
}
