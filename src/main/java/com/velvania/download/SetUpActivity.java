/*
 * Lists five fixed labels and opens DownloadActivity for the tapped one. The activity acts as its
 * own item-click listener and passes the chosen label on as an extra.
 */
package com.velvania.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * PackageName:com.velvania.download FileName:SetUpActivity
 * 
 */
public class SetUpActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The adapter shows these in array order and onItemClick indexes by position, so row n maps to
	 * setup_data[n].
	 */
	private static String[] setup_data = { "有限责任公司(自然人独资)设立", "有限责任公司(自然人投资或控股)设立",
			"股份公司(非上市)设立", "有限责任公司分公司设立", "国有企业分公司(银行等)设立" };

	private ListView lv_setup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		lv_setup = (ListView) findViewById(R.id.lv_setup);
		ArrayAdapter<String> setupAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, setup_data);
		lv_setup.setAdapter(setupAdapter);
		lv_setup.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DownloadActivity.class);
		// The label text is sent, not the position, so editing a label changes what
		// DownloadActivity receives.
		intent.putExtra("intent_companyFlag", setup_data[position]);
		startActivity(intent);

	}

}
