/*
 * Receives every SDK result as a code and a message; the codes used in this code are 103, 210, 222
 * and 223.
 */
package com.cd.ll.game.sdk;

/**
 * SDK回调侦听器：code 为结果码，msg 为结果信息
 */
public interface SDKCallBackListener {

	void callBack(int code, String msg);
}
