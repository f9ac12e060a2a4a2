package com.meltavex.sdk.Qihoo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.meltavex.gameskit.sample.RenRenGamesKitTestActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

/**
 * Starts the plug-in as its hosts would: Unity's activity calls QihooSDK's static methods, and the
 * SDK's screens answer through the Matrix stand-in. Each message that reaches Unity is printed as
 * "UnitySendMessage CommonScript/QiHoo360Channel <method> <message>".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(RenRenGamesKitTestActivity.class);

		QihooSDK.init();
		ShadowLooper.idleMainLooper();

		QihooSDK.login("login");
		Matrix.reply("{\"errno\":0,\"data\":{\"code\":\"auth-code-1\"}}");

		// as the game's server returns them for that code
		QihooSDK.setToken("{\"access_token\":\"token-1\",\"expires_in\":36000,\"scope\":\"basic\",\"refresh_token\":\"refresh-1\"}",
				"{\"id\":\"1001\",\"name\":\"player\",\"avatar\":\"http://localhost/avatar.png\",\"sex\":\"f\"}");

		QihooSDK.pay("12.9", "A1", "http://localhost/notify");
		Matrix.reply("{\"error_code\":-1,\"error_msg\":\"closed unpaid\"}");

		QihooSDK.switchAccount();
		Matrix.reply("{\"errno\":0,\"data\":{\"code\":\"auth-code-2\"}}");

		QihooSDK.realNameRegister();
		Matrix.reply("{\"errno\":0}");

		QihooSDK.antiAddictionQuery();
		Matrix.reply("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");

		QihooSDK.quit();
		Matrix.reply("{\"errno\":0}");
	}
}
