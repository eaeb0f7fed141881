/*
 * Implementers fill their attributes, then call the parent's prepare.
 */
package com.dorravex.OAConnect.im.message.nxin;

/**
 * 发送前写入扩展属性
 * */
public interface NxinPayloadWriter {
	void prepare();
}
