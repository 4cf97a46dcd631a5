/*
 * Checked exception that initSDK throws when it is given a null callback listener, as InitTest
 * expects.
 */
package com.cd.ll.game.sdk;

/**
 * 回调侦听器为空时抛出
 */
public class SDKCallbackListenerNullException extends Exception {

	public SDKCallbackListenerNullException(String message) {
		super(message);
	}
}
