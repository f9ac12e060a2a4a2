/*
 * Stand-in for the Qihoo 360 game SDK's entry point (a sign-in and billing SDK, not rebuilt here).
 * It starts the SDK's screen and keeps the last call; nothing replies on its own: reply() hands on
 * the answer that its caller gives, so a payment stays unpaid unless a test's own call replies.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

	public static Context lastContext;
	public static Intent lastIntent;
	public static IDispatcherCallback lastCallback;

	public static void init(Activity activity, boolean isLandScape, IDispatcherCallback callback) {
		keep(activity, null, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		keep(context, intent, callback);
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		keep(context, intent, callback);
	}

	/** Hands data, as the SDK would answer, to the last call's callback. */
	public static void reply(String data) {
		lastCallback.onFinished(data);
	}

	private static void keep(Context context, Intent intent, IDispatcherCallback callback) {
		lastContext = context;
		lastIntent = intent;
		lastCallback = callback;
	}
}
