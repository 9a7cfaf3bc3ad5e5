/*
 * Lists six kinds of company change requests and, on a tap, opens DownloadActivity with the tapped
 * label as the intent_companyFlag extra, so one download screen serves every entry and tells them
 * apart only by that label.
 */
package com.velvania.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

 //变更设置模块
public class ChangeActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView lv_setup;
	/**
	 * The tapped position indexes this array, and the label text itself is what gets sent onward,
	 * so editing a label changes what the next screen receives.
	 */
	private static String[] change_data ={"变更经营范围（有限责任公司）",	"变更公司地址（有限责任公司）","变更公司名称（有限责任公司）","变更法定代表人（有限责任公司）","变更注册资本（有限责任公司）","转让股权（有限责任公司）"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		lv_setup=(ListView) this.findViewById(R.id.lv_setup);
		ArrayAdapter<String> array=new ArrayAdapter<String>(ChangeActivity.this, android.R.layout.simple_list_item_1,change_data);
		lv_setup.setAdapter(array);		
		lv_setup.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent_downloadfile=new Intent(ChangeActivity.this,DownloadActivity.class);//不论进入哪个模块，都跳入到同一个activity页面
		intent_downloadfile.putExtra("intent_companyFlag", change_data[position]);
		startActivity(intent_downloadfile);
		
	}

}
