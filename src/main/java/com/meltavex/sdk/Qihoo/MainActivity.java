package com.meltavex.sdk.Qihoo;

import android.app.Activity;

/**
 * The plug-in's plain Android activity, in which no Unity player runs: QihooSDK.unity3dCallback
 * drops messages while it is the current activity.
 */
public class MainActivity extends Activity {
}
