/*
 * Opens the SDK login screen through Matrix.invokeActivity, takes the authorization code out of
 * the JSON result and passes it to Unity as OnLogin. Like the other classes here, it is a lazy
 * singleton bound to the first Activity it receives. onFinished always calls unity3dCallback, and
 * the code is null when the result is empty, malformed or carries a nonzero errno.
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.meltavex.games.renrenxiuwu.qihoo360.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooLogin {
	private static final String TAG = QihooSDK.log + "QihooLogin ";
	private static QihooLogin _instance = null;
	private Activity _activity = null;

	private QihooLogin(Activity activity) {
		this._activity = activity;
	}

	public static QihooLogin getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooLogin(activity);
		}
		return _instance;
	}

	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {

		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		mBundle.putBoolean("login_bg_transparent", isBgTransparent);
		// RESPONSE_TYPE_CODE is "code", and parseAuthorizationCode reads the result back from
		// data.code.
		mBundle.putString("response_type", QihooSDK.RESPONSE_TYPE_CODE);

		mBundle.putInt("function_code", 1);

		// This only logs whether an Activity is bound. A null Activity still goes on to build the
		// intent.
		if (_activity == null) {
			System.out.println("_activity==null");
		} else {
			System.out.println("_activity!=null");
		}
		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	public void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
		Intent mIntent = this.getLoginIntent(isLandScape, isBgTransparent);
		System.out.println(TAG + "doSdkLogin " + "isLandScape=" + isLandScape + " isBgTransparent=" + isBgTransparent
				+ " intent=" + mIntent);
		Matrix.invokeActivity(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				String authorizationCode = parseAuthorizationCode(data);
				System.out.println(TAG + "login data=" + data);
				QihooSDK.unity3dCallback("OnLogin", authorizationCode);
			}
		});
	}

	/**
	 * Package-private. It returns null unless the JSON has errno 0 and a data object holding a
	 * code string. For example, {"errno":0,"data":{"code":"abc"}} gives "abc", while {"errno":1}
	 * gives null and shows the data-format toast.
	 */
	String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			boolean mValid = false;
			try {
				JSONObject mJson = new JSONObject(data);
				int errCode = mJson.getInt("errno");
				if (errCode == 0) {
					JSONObject mData = mJson.getJSONObject("data");
					// getJSONObject throws rather than returning null, so a missing data object
					// ends in the catch with mValid still false.
					if (mData != null) {
						authorizationCode = mData.getString("code");
						mValid = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Empty data skips this toast, so the user is warned only about non-empty results that
			// cannot be used.
			if (!mValid) {
				Toast.makeText(_activity, _activity.getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
			}
		}

		Log.d(TAG, "parseAuthorizationCode=" + authorizationCode);

		return authorizationCode;
	}
}
