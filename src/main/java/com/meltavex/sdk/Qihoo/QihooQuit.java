/*
 * Opens the SDK quit screen through Matrix.invokeActivity, with only the orientation flag and a
 * function code in the bundle, and forwards the raw result to Unity as OnQuit. The class is a lazy
 * singleton that keeps the first Activity passed to getInstance.
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

public class QihooQuit {
	private static final String TAG = QihooSDK.log + "QihooQuit ";
	private static QihooQuit _instance = null;
	private Activity _activity = null;

	private QihooQuit(Activity activity) {
		this._activity = activity;
	}

	public static QihooQuit getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooQuit(activity);
		}
		return _instance;
	}

	private Intent getQuitIntent(boolean isLandScape) {

		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		mBundle.putInt("function_code", 9);

		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	/**
	 * Protected, and reached from QihooSDK.quit in the same package, which always passes true for
	 * isLandScape.
	 */
	protected void doSdkQuit(boolean isLandScape) {
		Intent mIntent = getQuitIntent(isLandScape);
		Matrix.invokeActivity(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				System.out.println(TAG + "doSdkQuit onFinished data=" + data);
				QihooSDK.unity3dCallback("OnQuit", data);
			}
		});
	}
}
