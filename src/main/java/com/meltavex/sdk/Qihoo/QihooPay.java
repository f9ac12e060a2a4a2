/*
 * Builds a payment request from a price, an order id and a notify URL, adds the token and user
 * that QihooSDK.setToken stored, and opens the SDK pay screen through Matrix.invokeActivity.
 * doSdkPay converts the price, getQihooPay fills a QihooPayInfo, and getPayIntent copies each
 * field into the intent bundle under its SDK key. The raw result string goes to Unity as OnPay. If
 * setToken has not run, the token and user fields are null.
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.meltavex.games.renrenxiuwu.qihoo360.R;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.TokenInfo;
import com.test.sdk.common.QihooPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPay {

	private static final String TAG = QihooSDK.log + "QihooPay ";
	private static QihooPay _instance = null;
	private Activity _activity = null;

	private QihooPay(Activity activity) {
		this._activity = activity;
	}

	public static QihooPay getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new QihooPay(activity);
		}
		return _instance;
	}

	/**
	 * The price is passed through unchanged. doSdkPay hands it an amount already scaled by 100.
	 */
	public QihooPayInfo getQihooPayInfo(String price, String orderid, String notify_url) {
		return this.getQihooPay(price, orderid, notify_url);
	}

	private QihooPayInfo getQihooPay(String price, String orderid, String notify_url) {

		// The order id is wrapped as {"orderId":"..."} and sent as app_ext_1. A null orderid
		// leaves the object empty, because org.json's put with a null value removes the key.
		JSONObject extReserved = new JSONObject();
		try {
			extReserved.put("orderId", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String mAccessToken = null;
		TokenInfo mTokenInfo = QihooSDK.mTokenInfo;
		if (mTokenInfo != null) {
			mAccessToken = mTokenInfo.getAccessToken();
		}

		String qihooUserId = null;
		String qihooUserName = null;
		QihooUserInfo mQihooUserInfo = QihooSDK.mQihooUserInfo;
		if (mQihooUserInfo != null) {
			qihooUserId = mQihooUserInfo.getId();
			qihooUserName = mQihooUserInfo.getName();
		}

		QihooPayInfo qihooPayInfo = new QihooPayInfo();
		qihooPayInfo.setAccessToken(mAccessToken);
		qihooPayInfo.setQihooUserId(qihooUserId);
		qihooPayInfo.setMoneyAmount(price);
		qihooPayInfo.setExchangeRate("100");
		qihooPayInfo.setProductName(_activity.getString(R.string.demo_pay_product_name));
		// The order id fills the product id, the app order id and, through extReserved, app_ext_1.
		// The user id fills both the qihoo and the app user ids.
		qihooPayInfo.setProductId(orderid);
		qihooPayInfo.setNotifyUri(notify_url);
		qihooPayInfo.setAppName(_activity.getString(R.string.demo_pay_app_name));
		qihooPayInfo.setAppUserName(qihooUserName);
		qihooPayInfo.setAppUserId(qihooUserId);
		qihooPayInfo.setAppExt1(extReserved.toString());
		qihooPayInfo.setAppExt2(_activity.getString(R.string.demo_pay_app_ext2));
		qihooPayInfo.setAppOrderId(orderid);
		return qihooPayInfo;
	}

	/**
	 * Public, so a caller can turn a prepared QihooPayInfo into an intent. Null fields go into the
	 * bundle as null.
	 */
	public Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooPayInfo) {

		Bundle mBundle = new Bundle();
		mBundle.putBoolean("screen_orientation", isLandScape);
		mBundle.putString("access_token", qihooPayInfo.getAccessToken());
		mBundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
		mBundle.putString("amount", qihooPayInfo.getMoneyAmount());
		mBundle.putString("rate", qihooPayInfo.getExchangeRate());
		mBundle.putString("product_name", qihooPayInfo.getProductName());
		mBundle.putString("product_id", qihooPayInfo.getProductId());
		mBundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
		mBundle.putString("app_name", qihooPayInfo.getAppName());
		mBundle.putString("app_user_name", qihooPayInfo.getAppUserName());
		mBundle.putString("app_user_id", qihooPayInfo.getAppUserId());
		mBundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
		mBundle.putString("app_ext_2", qihooPayInfo.getAppExt2());
		mBundle.putString("app_order_id", qihooPayInfo.getAppOrderId());

		mBundle.putInt("function_code", 2);

		Intent mIntent = new Intent(_activity, ContainerActivity.class);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	public void doSdkPay(boolean isLandScape, String price, String orderid, String notify_url) {
		
		// A null or unparsable price leaves 0.0. The empty catch swallows both the
		// NumberFormatException and the NullPointerException that parseFloat can throw.
		float f_price = 0.0f;
		try {
			f_price = Float.parseFloat(price);
		} catch (Exception e) {
		}
		
		// whole units only, converted to cents
		int i_price = (int)f_price;
		// The cast truncates toward zero before scaling. "12.99" becomes 12 and then 1200, "0.5"
		// becomes 0, and any negative price is clamped to 0, so the amount sent is "0".
		if (i_price > 0 ){
			i_price *= 100;
		}else {
			i_price = 0;
		}

		QihooPayInfo mQihooPayInfo = getQihooPayInfo(i_price + "", orderid, notify_url);
		Intent mIntent = getPayIntent(isLandScape, mQihooPayInfo);
		Matrix.invokeActivity(_activity, mIntent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				// The result string is forwarded exactly as received, before any parsing.
				QihooSDK.unity3dCallback("OnPay",data);

				try {
					JSONObject jsonRes = new JSONObject(data);
					jsonRes.getInt("error_code");
					jsonRes.getString("error_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
