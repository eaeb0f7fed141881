/*
 * Extends BaseConstants with the "closeWin" key used to close a web view page.
 */
package com.solvotro.base.web.close;

import com.solvotro.base.common.BaseConstants;

/**
 * @class describe 网页关闭常量类
 */
public class WebCloseConstants extends BaseConstants{

        public static final String CLOSE_WIN = "closeWin"; //关闭webview页面
        
}
