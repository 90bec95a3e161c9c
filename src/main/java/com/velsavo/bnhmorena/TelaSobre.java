/*
 * Shows the static about layout locked to portrait; the orientation is requested before the
 * content view is set, and the screen does nothing else.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * About tab.
 */
public class TelaSobre extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tela_sobre);
	}
}
