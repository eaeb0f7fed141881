/*
 * Reads the installed app's version code and compares dotted version strings. getVersionCode asks
 * the package manager through GlobalApplication.globalContext and falls back to 0.
 * isForceUpVersion compares two version strings part by part as integers.
 */
package com.dorravex.OAConnect.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class VersionUtil {

    /**
     * 判断当前版本号是否大于72
     */
    public static boolean checkVersionPass310() {
        // True only when the version code exceeds 72; a failed lookup returns 0 and so gives
        // false.
        return getVersionCode() > 72;
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = GlobalApplication.globalContext.
                    getPackageManager().getPackageInfo(GlobalApplication.globalContext.getPackageName(), 0).
                    versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @param originVersion 原始版本
     * @param targetVersion 目标版本
     * <p>
     * 是否是强制升级的版本
     * @return true 是要求强制更新的版本
     */
    public static boolean isForceUpVersion(String originVersion, String targetVersion) {
        if (TextUtils.isEmpty(originVersion)){
            return false;
        }
        try {
            // Equal strings return false before any parsing.
            if (originVersion.equals(targetVersion)) return false;

            String[] origV = originVersion.split("\\.");
            String[] targetV = targetVersion.split("\\.");

            int result = 0;
            int n = Math.min(origV.length, targetV.length);
            int i = 0;
            for (; i < n; i++) {
                String originPart = origV[i];
                String targetPart = targetV[i];
                // Parts are compared as integers, so "1.10" is higher than "1.9", and the first
                // unequal part decides. For example, "1.2.3" against "1.2.0" gives 3 and returns
                // true, while "1.2" against "1.3" gives -1 and returns false.
                result = Integer.parseInt(originPart) - Integer.parseInt(targetPart);
                if (result != 0) {
                    break;
                }
            }
            if (result == 0)//运行到这里只再看最后一位剩余的位数是否存在大于0的，存在则需要更新
            {
                // When the common prefix is equal, extra nonzero parts on the origin side count as
                // higher. So "1.2.1" against "1.2" returns true, while "1.2.0" against "1.2" and
                // "1.2" against "1.2.5" return false.
                for (int j = i; j < origV.length; j++) {
                    String val = origV[j];
                    if (Integer.parseInt(val) > 0) {
                        return true;
                    }
                }
                for (; i < targetV.length; i++) {
                    String targetPart = targetV[i];
                    if (Integer.parseInt(targetPart) > 0) {
                        return false;
                    }
                }
                return false;
            } else {
                return result > 0;
            }
        }catch (Exception e){
            return false;
        }
    }
}
