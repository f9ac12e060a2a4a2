/*
 * Stand-in for the Qihoo 360 game SDK's callback type: the SDK hands its reply to onFinished.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
