/*
 * Starts the Qihoo SDK's account-switch screen and passes the new authorization code on to Unity.
 * A lazily created singleton keeps the activity from the first getInstance call.
 * doSdkSwitchAccount builds an Intent for ContainerActivity and hands it to Matrix.invokeActivity,
 * which starts that screen from the kept activity. The SDK's answer later arrives in onFinished,
 * where QihooLogin extracts the code and QihooSDK.unity3dCallback sends it as "OnSwitchAccount".
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

public class QihooSwitchAccount {
	private static final String TAG = QihooSDK.log + "QihooSwitchAccount ";
	private static QihooSwitchAccount _instance = null;
	/**
	 * Used as the Intent's context, the context for Matrix.invokeActivity and the argument to
	 * QihooLogin.getInstance, so it must be set before doSdkSwitchAccount runs.
	 */
	private Activity _activity = null;

	private QihooSwitchAccount(Activity activity) {
		this._activity = activity;
	}

	/**
	 * Later calls return the first instance, and the activity passed then is ignored.
	 */
	public static QihooSwitchAccount getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooSwitchAccount(activity);
		}
		return _instance;
	}

	private Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent) {

		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		mBundle.putBoolean("login_bg_transparent", isBgTransparent);
		// The tests expect "code" here, so the reply carries an authorization code for the game's
		// server rather than a token.
		mBundle.putString("response_type", QihooSDK.RESPONSE_TYPE_CODE);

		// QihooSDKTest checks that this code differs from those of login (1), pay (2), quit (9),
		// real-name register (10) and anti-addiction query (11).
		mBundle.putInt("function_code", 3);

		// ContainerActivity is the screen that Matrix.invokeActivity starts with these extras.
		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	protected void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent) {
		Intent mIntent = getSwitchAccountIntent(isLandScape, isBgTransparent);
		// The callback runs once the SDK's screen finishes and reads _activity from this instance
		// at that time.
		Matrix.invokeActivity(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				System.out.println(TAG + "doSdkSwitchAccount onFinished data=" + data);
				// The reply has the login reply's form; Unity gets OnSwitchAccount with a null code
				// when parsing fails.
				String authorizationCode = QihooLogin.getInstance(_activity).parseAuthorizationCode(data);
				QihooSDK.unity3dCallback("OnSwitchAccount", authorizationCode);
			}
		});
	}
}
