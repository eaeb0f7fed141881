// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), not served by any registry.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while the content is pulled. The stand-in layout translates it.
 */
public enum SpinnerStyle {
    Translate
}
