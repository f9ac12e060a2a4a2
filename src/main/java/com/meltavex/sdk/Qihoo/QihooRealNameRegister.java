/*
 * Opens the SDK real-name registration screen for a given user id and forwards its result to Unity
 * as OnRealNameRegister. The lazily created singleton keeps the Activity from the first
 * getInstance call, and QihooSDK.realNameRegister supplies the id from the stored user record.
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

public class QihooRealNameRegister {
	private static final String TAG = QihooSDK.log + "QihooRealNameRegister ";
	private static QihooRealNameRegister _instance = null;
	private Activity _activity = null;

	private QihooRealNameRegister(Activity activity) {
		this._activity = activity;
	}

	public static QihooRealNameRegister getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooRealNameRegister(activity);
		}
		return _instance;
	}

	protected void doSdkRealNameRegister(boolean isLandScape, boolean isBgTransparent, String qihooUserId) {
		Intent mIntent = getRealNameRegisterIntent(isLandScape, isBgTransparent, qihooUserId);
		Matrix.invokeActivity(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				System.out.println(TAG + "doSdkRealNameRegister onFinished data=" + data);
				// A null result is sent as the literal string "null", so this callback always
				// carries a non-null message, unlike OnQuit and OnPay, which pass data through as
				// received.
				QihooSDK.unity3dCallback("OnRealNameRegister", (data == null)?"null":data);
			}
		});
	}

	private Intent getRealNameRegisterIntent(boolean isLandScape, boolean isBgTransparent, String qihooUserId) {

		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		// This is the same transparency key the login intent uses, and QihooSDK passes true for
		// both flags.
		mBundle.putBoolean("login_bg_transparent", isBgTransparent);
		mBundle.putString("qihoo_user_id", qihooUserId);

		mBundle.putInt("function_code", 10);

		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}
}
