package com.meltavex.sdk.Qihoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.meltavex.gameskit.sample.RenRenGamesKitTestActivity;
import com.meltavex.games.renrenxiuwu.qihoo360.R;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class QihooSDKTest {

	static final String TOKEN = "{\"access_token\":\"T1\",\"expires_in\":3600,\"scope\":\"basic\",\"refresh_token\":\"R1\"}";
	static final String USER = "{\"id\":\"U1\",\"name\":\"Ann\",\"avatar\":\"a.png\"}";

	private Activity activity;

	/** QihooSDK, the feature singletons and the stand-ins keep static state between tests. */
	@Before
	public void reset() throws Exception {
		QihooSDK._activity = null;
		QihooSDK.mTokenInfo = null;
		QihooSDK.mQihooUserInfo = null;
		for (Class<?> feature : new Class<?>[] { QihooLogin.class, QihooPay.class, QihooSwitchAccount.class,
				QihooQuit.class, QihooRealNameRegister.class, QihooAntiAddictionQuery.class }) {
			// Each feature's getInstance keeps its first instance and that instance's activity.
			// Clearing _instance stops a feature from holding the activity of an earlier test.
			java.lang.reflect.Field instance = feature.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Matrix.lastContext = null;
		Matrix.lastIntent = null;
		Matrix.lastCallback = null;
		UnityPlayer.messages.clear();
		activity = Robolectric.setupActivity(RenRenGamesKitTestActivity.class);
		// initCallsMatrixOnTheUiThread expects Matrix to receive this activity, so it is set after
		// the new activity exists.
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * This requires exactly one pending message and removes it. In a loop, each reply must
	 * therefore produce exactly one message.
	 */
	private static void assertSent(String method, String message) {
		assertEquals(1, UnityPlayer.messages.size());
		assertArrayEquals(new String[] { "CommonScript/QiHoo360Channel", method, message },
				UnityPlayer.messages.remove(0));
	}

	/**
	 * Reads the Intent from the last Matrix call, checks that it targets the SDK's screen and
	 * carries the given function code, and returns its extras for further checks.
	 */
	private static Bundle sdkRequest(int functionCode) {
		Intent intent = Matrix.lastIntent;
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals(functionCode, extras.getInt("function_code"));
		return extras;
	}

	@Test
	public void initCallsMatrixOnTheUiThread() throws Exception {
		// init is called off the main thread, and Matrix stays untouched until the main looper
		// runs. This shows that init posts its work to the UI thread.
		Thread unityThread = new Thread(QihooSDK::init);
		unityThread.start();
		unityThread.join();
		assertNull(Matrix.lastContext);

		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(activity, Matrix.lastContext);
	}

	@Test
	public void loginSendsTheAuthorizationCode() {
		QihooSDK.init();
		QihooSDK.login("");
		assertEquals("code", sdkRequest(1).getString("response_type"));

		Matrix.reply("{\"errno\":0,\"data\":{\"code\":\"C1\"}}");

		assertSent("OnLogin", "C1");
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void loginBadRepliesSendNoCode() {
		QihooSDK.init();
		QihooSDK.login("");
		String formatError = activity.getString(R.string.data_format_error);

		// A nonzero errno and a reply that is not JSON each send a null code and show the
		// data_format_error toast.
		for (String reply : new String[] { "{\"errno\":4010201,\"data\":{\"code\":\"C1\"}}", "not json" }) {
			Matrix.reply(reply);
			assertSent("OnLogin", null);
			assertEquals(formatError, ShadowToast.getTextOfLatestToast());
		}

		// An empty reply also sends null but shows no third toast, so the count stays at 2.
		Matrix.reply("");
		assertSent("OnLogin", null);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void setTokenKeepsTheLatestTokenAndUserForPay() {
		QihooSDK.setToken(TOKEN, USER);
		// The second call replaces both the token and the user, so pay uses T2, U2 and Bob.
		QihooSDK.setToken(TOKEN.replace("T1", "T2"), USER.replace("U1", "U2").replace("Ann", "Bob"));

		QihooSDK.pay("1", "A1", "http://localhost/notify");

		Bundle extras = sdkRequest(2);
		assertEquals("T2", extras.getString("access_token"));
		assertEquals("U2", extras.getString("qihoo_user_id"));
		assertEquals("Bob", extras.getString("app_user_name"));
	}

	@Test
	public void setTokenWithoutUserIdKeepsTheTokenOnly() {
		// Without an id, the token is still stored but no user info is kept.
		QihooSDK.setToken(TOKEN, "{\"name\":\"Ann\",\"avatar\":\"a.png\"}");

		assertEquals("T1", QihooSDK.mTokenInfo.getAccessToken());
		assertNull(QihooSDK.mQihooUserInfo);
	}

	@Test
	public void payOpensTheOrderAndSendsTheRawReply() {
		QihooSDK.pay("12.9", "A1", "http://localhost/notify");

		Bundle extras = sdkRequest(2);
		// An input of 12.9 must become "1200": the fraction is dropped and the whole part is
		// scaled by 100. Later, "abc" must become "0".
		assertEquals("1200", extras.getString("amount"));
		assertEquals("A1", extras.getString("product_id"));
		assertEquals("A1", extras.getString("app_order_id"));
		// The order id is also wrapped as {"orderId":...} in app_ext_1.
		assertEquals("{\"orderId\":\"A1\"}", extras.getString("app_ext_1"));
		assertEquals(activity.getString(R.string.demo_pay_product_name), extras.getString("product_name"));
		assertEquals(activity.getString(R.string.demo_pay_app_name), extras.getString("app_name"));

		// Both a valid reply and one that is not JSON go to Unity unchanged.
		for (String reply : new String[] { "{\"error_code\":0,\"error_msg\":\"ok\"}", "not json" }) {
			Matrix.reply(reply);
			assertSent("OnPay", reply);
		}

		QihooSDK.pay("abc", "A2", "http://localhost/notify");
		assertEquals("0", sdkRequest(2).getString("amount"));
	}

	@Test
	public void switchAccountSendsTheNewCode() {
		QihooSDK.switchAccount();
		// The test reads the function code from the Intent instead of assuming a value, and only
		// checks that it differs from the other features' codes.
		int functionCode = Matrix.lastIntent.getIntExtra("function_code", 0);
		assertTrue(functionCode != 1 && functionCode != 2 && functionCode != 9 && functionCode != 10
				&& functionCode != 11);
		assertEquals("code", sdkRequest(functionCode).getString("response_type"));

		Matrix.reply("{\"errno\":0,\"data\":{\"code\":\"C2\"}}");

		assertSent("OnSwitchAccount", "C2");
	}

	@Test
	public void quitSendsTheReplyUnparsed() {
		QihooSDK.quit();
		sdkRequest(9);

		Matrix.reply("{\"errno\":0}");

		assertSent("OnQuit", "{\"errno\":0}");
	}

	@Test
	public void realNameRegisterSendsNullAsText() {
		QihooSDK.realNameRegister();
		// Without a stored user, no SDK request is made.
		assertNull(Matrix.lastIntent);

		QihooSDK.setToken(TOKEN, USER);
		QihooSDK.realNameRegister();
		assertEquals("U1", sdkRequest(10).getString("qihoo_user_id"));

		// A null reply reaches Unity as the text "null", not as null.
		Matrix.reply(null);

		assertSent("OnRealNameRegister", "null");
	}

	@Test
	public void antiAddictionQuerySendsTheFirstStatus() {
		QihooSDK.setToken(TOKEN, USER);
		QihooSDK.antiAddictionQuery();
		Bundle extras = sdkRequest(11);
		assertEquals("T1", extras.getString("access_token"));
		assertEquals("U1", extras.getString("qihoo_user_id"));

		// Of the statuses 2 and 1, only the first entry's 2 is sent.
		Matrix.reply("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2},{\"status\":1}]}}");

		assertSent("OnAntiAddictionQuery", "2");
	}

	@Test
	public void antiAddictionQueryErrorsOnlyToast() {
		QihooSDK.setToken(TOKEN, USER);
		QihooSDK.antiAddictionQuery();

		// A nonzero error_code shows error_msg as a toast. An empty ret list shows the
		// anti_addiction_query_exception toast. In neither case does a message reach Unity.
		Matrix.reply("{\"error_code\":4009911,\"error_msg\":\"denied\"}");
		assertEquals("denied", ShadowToast.getTextOfLatestToast());

		Matrix.reply("{\"error_code\":0,\"content\":{\"ret\":[]}}");
		assertEquals(activity.getString(R.string.anti_addiction_query_exception), ShadowToast.getTextOfLatestToast());
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void antiAddictionQueryWithoutTokenAsksNothing() {
		QihooSDK.antiAddictionQuery();

		// Without a stored token, no SDK request is made.
		assertNull(Matrix.lastIntent);
	}

	@Test
	public void unity3dCallbackDropsMessagesOnMainActivity() {
		// While MainActivity is Unity's current activity, unity3dCallback sends nothing.
		UnityPlayer.currentActivity = Robolectric.setupActivity(MainActivity.class);

		QihooSDK.unity3dCallback("OnLogin", "C1");

		assertTrue(UnityPlayer.messages.isEmpty());
	}
}
