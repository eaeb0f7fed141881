package com.dorravex.OAConnect.data;

/**
 * Which map navigates: the installed Baidu or Gaode app, or the in-app map.
 */
public enum MapNavigationTypeEnum {
    baidu_external, gaode_external, baidu_znt, gaode_znt
}
