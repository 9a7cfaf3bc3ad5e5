/*
 * Lets the user download and open the charter named by the intent_companyFlag extra. Tapping
 * download checks a points balance read when the activity object was built: with 20 or more, a
 * background thread fetches the matching PDF into the 工商登记注册 folder on external storage and, if
 * the file is then there, spends 20 points and reports success on the UI thread; with fewer, a
 * dialog leads to the offers wall. Tapping open looks for that same file name and hands it to a
 * PDF viewer.
 */
package com.velvania.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import ta.ds.ya.os.OffersManager;
import ta.ds.ya.os.PointsManager;

public class ChapterDownloadActivity extends Activity {
	private Button bt_downloadchapter;
	private Button bt_openchapter;
	private TextView tv_showMessage;
	/**
	 * Indexed 0–5 in the same order as the charter names in ChapterActivity; run() picks the index
	 * by comparing the name.
	 */
	private String[] chapter_URLdata={"http://files.example/chapter/%E4%B8%80%E4%BA%BA%E7%AB%A0%E7%A8%8B.pdf","http://files.example/chapter/%E4%B8%A4%E4%BA%BA%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8%E7%AB%A0%E7%A8%8B.pdf","http://files.example/chapter/%E8%82%A1%E4%BB%BD%E5%85%AC%E5%8F%B8%E7%AB%A0%E7%A8%8B.pdf","http://files.example/chapter/%E9%9B%86%E5%9B%A2%E5%85%AC%E5%8F%B8%E7%AB%A0%E7%A8%8B.pdf","http://files.example/chapter/%E6%B3%95%E4%BA%BA%E7%8B%AC%E8%B5%84%E7%AB%A0%E7%A8%8B.pdf","http://files.example/chapter/%E6%B3%95%E4%BA%BA%E6%8A%95%E8%B5%84%E6%88%96%E6%8E%A7%E8%82%A1%E7%AB%A0%E7%A8%8B.pdf"};
	/**
	 * Read once, as the field initializer runs, so the balance check in the click handler uses
	 * this stored value rather than a fresh query.
	 */
	float point = PointsManager.getInstance(this).queryPoints();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter_download);
		bt_downloadchapter=(Button) this.findViewById(R.id.bt_downloadchapter);
		bt_openchapter=(Button) this.findViewById(R.id.bt_openchapter);
		tv_showMessage=(TextView) this.findViewById(R.id.tv_showchaptermsg);
		//接收从前一界面传来的值
		Intent intent_accept=this.getIntent();
		tv_showMessage.setText("现在在下载章程："+intent_accept.getExtras().getString("intent_companyFlag")+"的页面");
		
		//开始处理点击事件
		bt_downloadchapter.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//积分足够时扣除积分并下载文件，否则弹出积分墙
				if(point>=20.0)
				{
				//启动下载
				Intent intent=getIntent();
				String companyFlag=intent.getExtras().getString("intent_companyFlag");
				System.out.println(companyFlag);
				
				// The download runs off the UI thread because Android refuses network I/O on the
				// main thread.
				MyDownload_Thread mdt=new MyDownload_Thread(companyFlag);
				mdt.start();
				}
				else
				{
					AlertDialog.Builder alertDialog=new AlertDialog.Builder(ChapterDownloadActivity.this);
					alertDialog.setMessage("您的积分不足20，请点击确定免费赚取积分");
					alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Shown only after the user confirms; the dialog has no negative
							// button, so dismissing it does nothing else.
							OffersManager.getInstance(ChapterDownloadActivity.this).showOffersWall();
						}
					});
					alertDialog.show();
					
				}
					}
		});
		
		bt_openchapter.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=getIntent();
				String companyFlag=intent.getExtras().getString("intent_companyFlag");
				//打开本地文件
				File myFile=new File(Environment.getExternalStorageDirectory()+"/工商登记注册"+"/章程"+"-"+companyFlag+".pdf");
				if(myFile.exists()){
				Uri path=Uri.fromFile(myFile);
				Intent pdfIntent=new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path,"application/pdf");
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try
				{
				startActivity(pdfIntent);
				}
				catch (ActivityNotFoundException e) {
					e.printStackTrace();
					// Reached when no installed app accepts application/pdf for this file URI.
					Toast.makeText(ChapterDownloadActivity.this, "请先安装一个pdf浏览器", Toast.LENGTH_SHORT).show();
				}
				
			}
				else
				{
					Toast.makeText(ChapterDownloadActivity.this, "检测不到该文件，请连接网络重新下载", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
	}
	class MyDownload_Thread extends Thread{		
		private String flag;
		public MyDownload_Thread(String flag) {
			this.flag=flag;
		}
		@Override
		public void run() {
			Intent intent=getIntent();
			String companyFlag=intent.getExtras().getString("intent_companyFlag");
			
			//按所选章程下载对应文件
			HttpDownloader httpDownloader=new HttpDownloader();
			// At most one branch matches; an unknown name downloads nothing, so nothing is spent
			// unless a file with that name already exists.
			if(companyFlag.equals("一人章程")){
				httpDownloader.downloadFile(chapter_URLdata[0], "/工商登记注册","/章程-一人章程.pdf");
			}
			if(companyFlag.equals("两人有限公司章程")){
			httpDownloader.downloadFile(chapter_URLdata[1], "/工商登记注册", "/章程-两人有限公司章程.pdf");
			}
			if(companyFlag.equals("股份公司章程"))
			{
				httpDownloader.downloadFile(chapter_URLdata[2], "/工商登记注册", "/章程-股份公司章程.pdf");
			}
			if(companyFlag.equals("集团公司章程"))
			{
				httpDownloader.downloadFile(chapter_URLdata[3], "/工商登记注册", "/章程-集团公司章程.pdf");
			}
			if(companyFlag.equals("法人独资章程"))
			{
				httpDownloader.downloadFile(chapter_URLdata[4], "/工商登记注册", "/章程-法人独资章程.pdf");
			}if(companyFlag.equals("法人投资或控股章程"))
			{
				httpDownloader.downloadFile(chapter_URLdata[5], "/工商登记注册", "/章程-法人投资或控股章程.pdf");
			}
			
			// The 20 points are spent, and success shown, only once the file is saved.
			if(new FileUtils().isFileExist("/工商登记注册/章程-"+companyFlag+".pdf")){
				// Points and the TextView are changed on the UI thread, since views may only be
				// touched from the thread that created them.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PointsManager.getInstance(ChapterDownloadActivity.this).spendPoints(20.0f);
						tv_showMessage.setText("下载"+flag+"的章程成功！");
					}
				});
			}
			super.run();
		}
		
	}

}
