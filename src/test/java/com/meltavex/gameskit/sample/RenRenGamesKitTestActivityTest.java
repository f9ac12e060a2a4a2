/*
 * Robolectric tests of RenRenGamesKitTestActivity. One test checks that its back button finishes
 * the activity. The other checks that window focus losses and gains reach
 * RenRenGamesKitSampleApplication, using the log lines written by setActivityState.
 */
package com.meltavex.gameskit.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.meltavex.games.renrenxiuwu.qihoo360.R;

@RunWith(RobolectricTestRunner.class)
public class RenRenGamesKitTestActivityTest {

	@Test
	public void backButtonFinishesTheScreen() {
		RenRenGamesKitTestActivity activity = Robolectric.setupActivity(RenRenGamesKitTestActivity.class);
		// The focus test depends on the activity running under the sample application, so this
		// check makes sure the manifest's application class is in use.
		assertTrue(activity.getApplication() instanceof RenRenGamesKitSampleApplication);

		activity.findViewById(R.id.backBtn).performClick();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void focusChangesReachTheApplication() {
		ActivityController<RenRenGamesKitTestActivity> controller = Robolectric
				.buildActivity(RenRenGamesKitTestActivity.class).setup();

		// Losing focus and then gaining it again ends the log with false and then true.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RenRenGamesKitSampleApplication");
		// Only the last two entries are checked, so log lines written earlier during setup() do
		// not matter.
		assertEquals("setActivityState:false", logs.get(logs.size() - 2).msg);
		assertEquals("setActivityState:true", logs.get(logs.size() - 1).msg);
	}
}
