/*
 * Asks the SDK, through Matrix.execute and a ContainerActivity intent, for the anti-addiction
 * status of a user given their id and access token, and sends that status to Unity as
 * OnAntiAddictionQuery. A lazily created singleton keeps the Activity from the first getInstance
 * call, and later calls ignore their argument. A nonzero error_code shows the returned error_msg
 * as a toast instead of calling back, and malformed JSON shows a fixed exception toast.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QihooAntiAddictionQuery {
	private static final String TAG = QihooSDK.log + "QihooAntiAddictionQuery ";
	private static QihooAntiAddictionQuery _instance = null;
	private Activity _activity = null;

	private QihooAntiAddictionQuery(Activity activity) {
		this._activity = activity;
	}

	/**
	 * Not synchronized. The Activity from the first call is kept for every later use.
	 */
	public static QihooAntiAddictionQuery getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooAntiAddictionQuery(activity);
		}
		return _instance;
	}

	protected void doSdkAntiAddictionQuery(String qihooUserId, String mAccessToken) {
		System.out.println(TAG + "doSdkAntiAddictionQuery");
		Intent mIntent = getAntiAddictionIntent(qihooUserId, mAccessToken);
		Matrix.execute(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				System.out.println(TAG + "doSdkAntiAddictionQuery onFinished data=" + data);
				// Null or empty data produces neither a callback nor a toast, so Unity gets no
				// answer.
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject resultJson = new JSONObject(data);
						int error_code = resultJson.getInt("error_code");
						if (error_code == 0) {
							JSONObject content = resultJson.getJSONObject("content");
							JSONArray ret = content.getJSONArray("ret");
							Log.d(TAG, "ret data = " + ret);
							// Only the first element of ret is read. An empty ret throws
							// JSONException, which is caught below and shows the exception toast.
							JSONObject obj = ret.getJSONObject(0);
							int status = obj.getInt("status");
							Log.d(TAG, "status = " + status);
							QihooSDK.unity3dCallback("OnAntiAddictionQuery", status + "");
						} else {
							Toast.makeText(_activity, resultJson.getString("error_msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(_activity, _activity.getString(R.string.anti_addiction_query_exception),
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			}
		});
	}

	private Intent getAntiAddictionIntent(String qihooUserId, String mAccessToken) {

		Bundle mBundle = new Bundle();
		mBundle.putString("access_token", mAccessToken);
		mBundle.putString("qihoo_user_id", qihooUserId);

		// Each class in this package puts a different function_code on the same ContainerActivity
		// intent: 1 for login, 2 for pay, 9 for quit, 10 for real-name register and 11 here.
		mBundle.putInt("function_code", 11);

		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}
}
