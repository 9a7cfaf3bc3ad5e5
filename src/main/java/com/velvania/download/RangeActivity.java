/*
 * Shows the activity_range layout and nothing more; it has no logic of its own.
 */
package com.velvania.download;

import android.app.Activity;
import android.os.Bundle;

public class RangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_range);
	}
}
