/*
 * Adds string constants to those inherited from BaseConstants, among them the key naming a device
 * connection type.
 */
package com.dorravex.OAConnect.webbrowse.wlw;

import com.solvotro.base.common.BaseConstants;

/**
 * <p>Description:WebView静态参数定义</p>
 */

public class WebWlwConstant extends BaseConstants {
    public static final String XUMU_CALIPER = "xumu_caliper";
    public static final String SNP_BACKFAT = "snp_backfat";
    public static final String SNP_EARTAG = "snp_eartag";
    //设备连接类型
    public static final String DEVICE_CODE = "deviceCode";
}
