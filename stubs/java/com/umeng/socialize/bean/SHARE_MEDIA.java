// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA), not served by any registry.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with and shares to, with the package of each one's app.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
