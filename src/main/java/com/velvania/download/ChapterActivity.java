/*
 * Lists six kinds of company charters and, on a tap, starts ChapterDownloadActivity with the
 * tapped name as the intent_companyFlag extra; that screen matches the name against its own fixed
 * strings to pick a file, so the entries here must match those strings exactly.
 */
package com.velvania.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ChapterActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView lv_chapter;
	private static String[] chapter ={"一人章程","两人有限公司章程","股份公司章程","集团公司章程","法人独资章程","法人投资或控股章程"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the activity_setup layout and its lv_setup list with ChangeActivity.
		setContentView(R.layout.activity_setup);
		lv_chapter=(ListView) this.findViewById(R.id.lv_setup);
		ArrayAdapter<String> array=new ArrayAdapter<String>(ChapterActivity.this, android.R.layout.simple_list_item_1,chapter);
		lv_chapter.setAdapter(array);		
		lv_chapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent_chapterdownload=new Intent(ChapterActivity.this,ChapterDownloadActivity.class);//不论进入哪个模块，都跳入到同一个activity页面
		intent_chapterdownload.putExtra("intent_companyFlag", chapter[position]);
		startActivity(intent_chapterdownload);
		
	}

}
