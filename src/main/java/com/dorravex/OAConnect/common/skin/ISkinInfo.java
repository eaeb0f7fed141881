package com.dorravex.OAConnect.common.skin;

/**
 * Main-page skin values. The getters return resource ids or resolved colour ints, as their names
 * say, chosen by isFestivalDay.
 */
public interface ISkinInfo {

    /**
     * 节日开始时间
     */
    long festivalDayStart();

    /**
     * 节日结束时间
     */
    long festivalDayStop();

    /**
     * 获取首页头部背景图片
     */
    int getMainHeadBackgroundImage();

    /**
     * 获取首页Toolbar背景色
     */
    int getMainToolBarBackgroundColor();

    /**
     * 获取tab selected 图片
     */
    int [] getTabSelectImage();
    /**
     * 获取tab normal 图片
     */
    int [] getTabNormalImage();

    /**
     * Tab 选中导航文字颜色
     */
    int getTabSelectTextColor();

    /**
     * Tab 正常导航文字颜色
     */
    int getTabNormalTextColor();

    /**
     * 是否为节日
     */
    boolean isFestivalDay();

}
