/*
 * Shows a layout with a back button and passes each window focus change to the application object
 * through setActivityState. The application is cast and kept in a static field in onCreate, so
 * onWindowFocusChanged depends on onCreate having run first in the process.
 */
package com.meltavex.gameskit.sample;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.meltavex.games.renrenxiuwu.qihoo360.R;


public class RenRenGamesKitTestActivity extends Activity {

	private static RenRenGamesKitSampleApplication sharedApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_test_pay_activity);

		// The cast throws ClassCastException unless the app's application class is
		// RenRenGamesKitSampleApplication.
		sharedApplication = (RenRenGamesKitSampleApplication) this.getApplication();

		final Button backButton = this.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RenRenGamesKitTestActivity.this.onBackPressed();
			}
		});

	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.i("RenRenGamesKitTestActivity", "onWindowFocusChanged:" + hasFocus);
		sharedApplication.setActivityState(hasFocus);
	}

}
