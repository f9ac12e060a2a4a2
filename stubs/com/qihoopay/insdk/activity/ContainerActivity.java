/*
 * Stand-in for the Qihoo 360 game SDK's screen: a plain activity that Matrix.invokeActivity starts.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
