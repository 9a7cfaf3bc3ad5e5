/*
 * Lists the three company deregistration forms and opens DownloadActivity for the one tapped,
 * passing its text as intent_companyFlag.
 */
package com.velvania.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LogoutActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView lv_setup;
	/**
	 * Entries must match DownloadActivity's branch strings exactly, full-width parentheses
	 * included, and their order matches logout_URLdataM.
	 */
	private static String[] logout_data = new String[] { "一人有限公司注销",
			"二人（多人）有限公司注销" , "分公司注销" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the setup screen's layout and ListView id.
		setContentView(R.layout.activity_setup);
		lv_setup = (ListView) findViewById(R.id.lv_setup);

		ArrayAdapter<String> logoutAdapter = new ArrayAdapter<String>(
				LogoutActivity.this, android.R.layout.simple_list_item_1,
				logout_data);

		lv_setup.setAdapter(logoutAdapter);

		lv_setup.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(LogoutActivity.this, DownloadActivity.class);
		// The adapter is backed by this same array, so position indexes it directly. For example,
		// position 2 passes 分公司注销, which DownloadActivity saves as 模板-分公司注销.pdf.
		intent.putExtra("intent_companyFlag", logout_data[position]);
		startActivity(intent);

	}
}
