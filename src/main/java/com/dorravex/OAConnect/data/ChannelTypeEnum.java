/*
 * Names the channels a share can be sent through; the constants carry no data.
 */
package com.dorravex.OAConnect.data;

/**
 * 分享渠道.
 */
public enum ChannelTypeEnum {
    ALL, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, ZNT, SMS
}
