package com.meltavex.gameskit.sample;

import android.app.Application;
import android.util.Log;

public class RenRenGamesKitSampleApplication extends Application {

	/**
	 * Whether the sample's activity has window focus; RenRenGamesKitTestActivity passes on every
	 * gain and loss.
	 */
	private boolean activityState = false;

	public void setActivityState(boolean hasFocus) {
		this.activityState = hasFocus;
		Log.i("RenRenGamesKitSampleApplication", "setActivityState:" + activityState);
	}

}
