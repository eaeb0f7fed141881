/*
 * Base web activity whose agent name comes from the application's flavor string.
 */
package com.solvotro.base.web;

import com.solvotro.base.util.AppContext;
import com.solvotro.base.widget.NXActivity;

/**
 * @class describe 网页Activity基类
 */
public class BaseWebViewActivity extends NXActivity {

    /**
     * 加在WebView的User-Agent前面的标识：渠道名
     */
    public String getAgentName() {
        return AppContext.getApplication().getAppFlavor();
    }
}
