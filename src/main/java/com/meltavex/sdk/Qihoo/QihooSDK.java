/*
 * Static entry points that drive the SDK: init, login, pay, switchAccount, quit, realNameRegister,
 * antiAddictionQuery and setToken. They share one static Activity, which falls back to
 * UnityPlayer.currentActivity, and a token and user record that setToken fills and that pay,
 * realNameRegister and antiAddictionQuery read. Each feature class is a singleton built with
 * whatever Activity is current at its first use. Results return to Unity through unity3dCallback.
 */
package com.meltavex.sdk.Qihoo;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.matrix.Matrix;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.TokenInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooSDK {

	public static final String RESPONSE_TYPE_CODE = "code";
	
	static String log = "android logcat QihooSDK ";

	/**
	 * Once non-null, this never changes: setActivity writes only while it is null, and getActivity
	 * then returns it as it is.
	 */
	static Activity _activity = null;

	public static TokenInfo mTokenInfo = null;
	public static QihooUserInfo mQihooUserInfo = null;

	/**
	 * msg is only logged. Unlike the other entry points, login uses _activity directly, so if
	 * neither init nor setActivity has set it, the login singleton is built with null.
	 */
	public static void login(String msg) {
		System.out.println(log + "login msg=" + msg);
		QihooLogin qihooLogin = QihooLogin.getInstance(_activity);
		qihooLogin.doSdkLogin(true, true);
	}

	public static Activity getActivity() {
		return _activity != null ? _activity : UnityPlayer.currentActivity;
	}

	/**
	 * The first non-null value wins, and a later call with a different Activity is ignored.
	 */
	public static void setActivity(Activity activity) {
		if (_activity == null) {
			_activity = (activity == null) ? UnityPlayer.currentActivity : activity;
		}
	}

	/**
	 * Matrix.init is posted to the UI thread. If no Activity is available yet, init does nothing.
	 */
	public static void init() {
		setActivity(null);
		System.out.println(log + "init");
		if (_activity != null) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Matrix.init(_activity, true, new IDispatcherCallback() {

						@Override
						public void onFinished(String data) {
							System.out.println(log + "init data=" + data);
						}
					});
				}
			});

		}
	}

	public static void pay(String price, String orderid, String notify_url) {

		_activity = getActivity();

		QihooPay qihooPay = QihooPay.getInstance(_activity);

		qihooPay.doSdkPay(true, price, orderid, notify_url);
	}

	public static void switchAccount() {

		_activity = getActivity();

		QihooSwitchAccount qihooSwitchAccount = QihooSwitchAccount.getInstance(_activity);

		qihooSwitchAccount.doSdkSwitchAccount(true, true);

	}

	public static void quit() {
		_activity = getActivity();

		QihooQuit qihooQuit = QihooQuit.getInstance(_activity);

		qihooQuit.doSdkQuit(true);
	}

	public static void realNameRegister() {
		_activity = getActivity();
		QihooRealNameRegister qihooRealNameRegister = QihooRealNameRegister.getInstance(_activity);

		// The singleton is created before this check, so it becomes bound to the current Activity
		// even when the method returns early.
		if (mQihooUserInfo == null) {
			System.out.println(log + "mQihooUserInfo == null");
			return;
		}
		qihooRealNameRegister.doSdkRealNameRegister(true, true, mQihooUserInfo.getId());
	}

	public static void antiAddictionQuery() {
		_activity = getActivity();
		// Only this entry point checks for a missing Activity. The others pass a possible null on
		// to the singletons.
		if (_activity == null) {
			System.out.println(log + "antiAddictionQuery _activity==null");
			return;
		}
		System.out.println(log + "antiAddictionQuery");
		QihooAntiAddictionQuery qihooAntiAddictionQuery = QihooAntiAddictionQuery.getInstance(_activity);
		if (mQihooUserInfo != null && mTokenInfo != null) {
			qihooAntiAddictionQuery.doSdkAntiAddictionQuery(mQihooUserInfo.getId(), mTokenInfo.getAccessToken());
		} else {
			if (mQihooUserInfo == null) {
				System.out.println(log + "mQihooUserInfo == null");
			} else {
				System.out.println(log + "mTokenInfo == null");
			}
		}
	}

	/**
	 * Both arguments are JSON strings. access_token, expires_in, scope, refresh_token, id, name
	 * and avatar are required, while sex, area and nick are optional and stay null when absent. A
	 * missing required token field throws before anything is stored, so both records keep their
	 * earlier values.
	 */
	public static void setToken(String token, String userinfo) {
		System.out.println(log + "setToken userinfo=" + userinfo);
		try {
			JSONObject tokenJson = new JSONObject(token);
			JSONObject userJson = new JSONObject(userinfo);

			String access_token = tokenJson.getString("access_token");
			long expires_in = tokenJson.getLong("expires_in");
			String scope = tokenJson.getString("scope");
			String refresh_token = tokenJson.getString("refresh_token");
			// Each call replaces the token, as after a switch of account. The token is stored
			// before userinfo is read, so a bad userinfo leaves the new token set and the user as
			// it was.
			mTokenInfo = TokenInfo.setToken(access_token, expires_in, scope, refresh_token);

			String id = userJson.getString("id");
			String name = userJson.getString("name");
			String avatar = userJson.getString("avatar");
			String sex = null;
			String area = null;
			String nick = null;

			if (userJson.has("sex")) {
				sex = userJson.getString("sex");
			}
			if (userJson.has("area")) {
				area = userJson.getString("area");
			}
			if (userJson.has("nick")) {
				nick = userJson.getString("nick");
			}

			mQihooUserInfo = QihooUserInfo.setUser(id, name, avatar, sex, area, nick);

			System.out.println(log + "setToken expires_in=" + expires_in);
			System.out.println(log + "setToken scope=" + scope);
			System.out.println(log + "setToken id=" + id);
			System.out.println(log + "setToken name=" + name);
			System.out.println(log + "setToken avatar=" + avatar);
			System.out.println(log + "setToken sex=" + sex);
			System.out.println(log + "setToken area=" + area);
			System.out.println(log + "setToken nick=" + nick);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public static void unity3dCallback(String callBackName,String callBackMsg){
		_activity = getActivity();
		// Nothing is sent while the resolved Activity is a MainActivity. Otherwise the message
		// goes to the CommonScript/QiHoo360Channel object, and callBackName names the method Unity
		// invokes.
		if(!(_activity instanceof MainActivity)){	
			UnityPlayer.UnitySendMessage("CommonScript/QiHoo360Channel", callBackName, callBackMsg); 
		}
	}
}
