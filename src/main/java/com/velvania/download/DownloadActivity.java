/*
 * Shows one registration form picked on an earlier screen and lets the user download it or open it
 * as a PDF. The form's text arrives as the intent_companyFlag extra. onCreate, the download and
 * open handlers and the download thread each read it again from the activity's intent. The
 * download buttons start a MyDownload_Thread, which maps that text to a URL and saves the file
 * through HttpDownloader into the 工商登记注册 folder of external storage. The open button rebuilds the
 * same path and hands the file to a PDF viewer. The points-gated button either downloads or offers
 * the ad offer wall, depending on the online config flag.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import ta.ds.ya.AdManager;
import ta.ds.ya.onlineconfig.OnlineConfigCallBack;
import ta.ds.ya.os.OffersManager;
import ta.ds.ya.os.PointsManager;

public class DownloadActivity extends Activity {

	private ImageButton bt_downloadBlank;

	private ImageButton bt_downloadMoudle;

	private ImageButton bt_downloadChapter;

	private ImageButton bt_openMoudle;

	private TextView tv_showMessage;

	/**
	 * Snapshot of the user's points, taken when the activity object is constructed; the module
	 * button's 20-point check compares against this value.
	 */
	float points = PointsManager.getInstance(this).queryPoints();

	/**
	 * Static, so it is shared by every instance and outlives this activity. It starts false, is
	 * changed only by the online config callback below, and is read when the low-points dialog's
	 * OK button is pressed.
	 */
	public static boolean isAdCanShow = false;

	private String[] blank_URLdata = {
			""};

	private String[] setup_URLdataM = {
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%88%E8%87%AA%E7%84%B6%E4%BA%BA%E7%8B%AC%E8%B5%84%EF%BC%89%E8%AE%BE%E7%AB%8B.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%88%E8%87%AA%E7%84%B6%E4%BA%BA%E6%8A%95%E8%B5%84%E6%88%96%E6%8E%A7%E8%82%A1%EF%BC%89%E8%AE%BE%E7%AB%8B.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E8%82%A1%E4%BB%BD%E5%85%AC%E5%8F%B8%EF%BC%88%E9%9D%9E%E4%B8%8A%E5%B8%82%EF%BC%89%E8%AE%BE%E7%AB%8B.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%E5%88%86%E5%85%AC%E5%8F%B8%E8%AE%BE%E7%AB%8B.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E5%9B%BD%E6%9C%89%E4%BC%81%E4%B8%9A%E5%88%86%E5%85%AC%E5%8F%B8%EF%BC%88%E9%93%B6%E8%A1%8C%E7%AD%89%EF%BC%89%E8%AE%BE%E7%AB%8B.pdf"};

	private String[] change_URLdataM = {
			"http://www.templates.example/change/%E6%A8%A1%E6%9D%BF-%E5%8F%98%E6%9B%B4%E7%BB%8F%E8%90%A5%E8%8C%83%E5%9B%B4%EF%BC%88%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%89.pdf",
			"http://www.templates.example/change/%E6%A8%A1%E6%9D%BF-%E5%8F%98%E6%9B%B4%E5%85%AC%E5%8F%B8%E5%9C%B0%E5%9D%80%EF%BC%88%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%89.pdf",
			"http://www.templates.example/change/%E6%A8%A1%E6%9D%BF-%E5%8F%98%E6%9B%B4%E5%85%AC%E5%8F%B8%E5%90%8D%E7%A7%B0%EF%BC%88%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%89.pdf",
			"http://www.templates.example/change/%E6%A8%A1%E6%9D%BF-%E5%8F%98%E6%9B%B4%E6%B3%95%E5%AE%9A%E4%BB%A3%E8%A1%A8%E4%BA%BA%EF%BC%88%E6%9C%89%E9%99%90%E8%B4%A3%E4%BB%BB%E5%85%AC%E5%8F%B8%EF%BC%89.pdf"};

	private String[] logout_URLdataM = {
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E4%B8%80%E4%BA%BA%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8%E6%B3%A8%E9%94%80.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E4%BA%8C%E4%BA%BA%EF%BC%88%E5%A4%9A%E4%BA%BA%EF%BC%89%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8%E6%B3%A8%E9%94%80.pdf",
			"http://www.templates.example/download/%E6%A8%A1%E6%9D%BF-%E5%88%86%E5%85%AC%E5%8F%B8%E6%B3%A8%E9%94%80.pdf"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);

		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false, true);

		// 异步获取参数值
		AdManager.getInstance(this).asyncGetOnlineConfig("isOpen",
				new OnlineConfigCallBack() {

					@Override
					public void onGetOnlineConfigSuccessful(String key, String value) {
						if (key.equals("isOpen")) {
							// Only "1" turns the offer wall on and only "2" turns it off; any
							// other value, or a failed request, leaves the flag unchanged (false
							// on first launch).
							if (value.equals("1")) {
								isAdCanShow = true;
							} else if (value.equals("2")) {
								isAdCanShow = false;
							}
						}

					}

					@Override
					public void onGetOnlineConfigFailed(String key) {

					}
				});
		bt_downloadBlank = (ImageButton) findViewById(R.id.bt_downloadBlank);
		bt_downloadMoudle = (ImageButton) findViewById(R.id.bt_downloadMoudle);
		bt_downloadChapter = (ImageButton) findViewById(R.id.bt_chapter);
		bt_openMoudle = (ImageButton) findViewById(R.id.bt_opendownloadMoudle);

		tv_showMessage = (TextView) findViewById(R.id.tv_showMessage);

		Intent intent = getIntent();
		// getExtras() is used without a null check, so this activity expects to be started with
		// the intent_companyFlag extra, as LogoutActivity does.
		tv_showMessage.setText("现在在："
				+ intent.getExtras().getString("intent_companyFlag") + "的页面");
		// 实现点击 空白模板的下载事件
		bt_downloadBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = getIntent();
				String companyFlag = intent.getExtras().getString(
						"intent_companyFlag");

				// paid stays false, so this button downloads without the 20-point check and spends
				// nothing; the thread finds the URL from the intent, and the constructor argument
				// appears only in the paid success message.
				MyDownload_Thread t = new MyDownload_Thread(companyFlag);
				t.start();
			}
		});
		// 实现点击打开 ChapterActivity 的事件
		bt_downloadChapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(DownloadActivity.this,
						ChapterActivity.class);
				startActivity(intent);
			}
		});

		// 实现点击上面模板的下载事件
		bt_downloadMoudle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 20 or more points (e.g. 25) the file is downloaded and the thread later
				// spends 20; with fewer (e.g. 19.5) a dialog appears instead and nothing is
				// downloaded.
				if (points >= 20) {
					Intent intent = getIntent();
					String companyFlag = intent.getExtras().getString(
							"intent_companyFlag");
					System.out.println(companyFlag);

					MyDownload_Thread t = new MyDownload_Thread(
							companyFlag);
					// Set before start() so the worker thread is guaranteed to see it when run()
					// reaches the paid check.
					t.paid = true;
					t.start();
				}else
				{
					 AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				      DownloadActivity.this);
				      alertDialog.setMessage("您的积分不足20，请点击确定免费赚取积分");
				     alertDialog.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				       // The offer wall opens only when online config has enabled it; otherwise
				       // pressing OK just closes the dialog.
				       if (isAdCanShow) {
				        OffersManager.getInstance(DownloadActivity.this).showOffersWall();
				       }
				      }
				     });
				     alertDialog.show();
				}
			}
		});

		// 实现点击打开模板的事件
		bt_openMoudle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = getIntent();
				String companyFlag = intent.getExtras().getString("intent_companyFlag");
				// Rebuilds the exact name the download thread saves under, the 工商登记注册 folder plus
				// 模板-<flag>.pdf, so the flag text must match the download file names character for
				// character.
				File file = new File(Environment.getExternalStorageDirectory() + "/工商登记注册/模板-"+companyFlag+".pdf");
				if (file.exists()) {
					Uri path = Uri.fromFile(file);
					Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(path, "application/pdf");
					pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// startActivity throws ActivityNotFoundException when no installed app handles
					// application/pdf; that case becomes a toast instead of a crash.
					try {
						startActivity(pdfIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(DownloadActivity.this, "请先安装一个pdf浏览器",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(DownloadActivity.this, "检测不到该文件，请连接网络重新下载",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Maps each known flag to one URL entry and one file name. A flag that matches no branch
	 * downloads nothing. Each array index is tied to its flag text, so the URL arrays must keep
	 * their order. A paid download spends its 20 points and reports success only once the file is
	 * saved.
	 */
	class MyDownload_Thread extends Thread {
		private String flag;

		boolean paid;

		public MyDownload_Thread(String flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			// The form text is read from the activity's intent rather than from the flag field, so
			// every branch below compares against the same extra that the open button uses.
			Intent intent = getIntent();
			String companyFlag = intent.getExtras().getString(
					"intent_companyFlag");
			HttpDownloader httpDownloader = new HttpDownloader();

			// 下载各类模板
			if (companyFlag.equals("有限责任公司(自然人独资)设立")) {
				httpDownloader
						.downloadFile(setup_URLdataM[0], "/工商登记注册",
								"/模板-有限责任公司(自然人独资)设立"
										+ ".pdf");
			}

			if (companyFlag.equals("有限责任公司(自然人投资或控股)设立")) {
				httpDownloader
						.downloadFile(setup_URLdataM[1], "/工商登记注册",
								"/模板-有限责任公司(自然人投资或控股)设立"
										+ ".pdf");
			}

			if (companyFlag.equals("股份公司(非上市)设立")) {
				httpDownloader
						.downloadFile(setup_URLdataM[2], "/工商登记注册",
								"/模板-股份公司(非上市)设立"
										+ ".pdf");
			}

			if (companyFlag.equals("有限责任公司分公司设立")) {
				httpDownloader
						.downloadFile(setup_URLdataM[3], "/工商登记注册",
								"/模板-有限责任公司分公司设立"
										+ ".pdf");
			}

			if (companyFlag.equals("国有企业分公司(银行等)设立")) {
				httpDownloader
						.downloadFile(setup_URLdataM[4], "/工商登记注册",
								"/模板-国有企业分公司(银行等)设立"
										+ ".pdf");
			}
			
			// Deregistration forms use logout_URLdataM, whose index order matches the list order
			// in LogoutActivity.
			if (companyFlag.equals("一人有限公司注销")) {
				httpDownloader
						.downloadFile(logout_URLdataM[0], "/工商登记注册",
								"/模板-一人有限公司注销"
										+ ".pdf");
			}
			
			if (companyFlag.equals("二人（多人）有限公司注销")) {
				httpDownloader
						.downloadFile(logout_URLdataM[1], "/工商登记注册",
								"/模板-二人（多人）有限公司注销"
										+ ".pdf");
			}
			
			if (companyFlag.equals("分公司注销")) {
				httpDownloader
						.downloadFile(logout_URLdataM[2], "/工商登记注册",
								"/模板-分公司注销"
										+ ".pdf");
			}
			
			// Change forms use change_URLdataM, indexed 0 to 3 in the order of these branches.
			if (companyFlag.equals("变更经营范围（有限责任公司）")) {
				httpDownloader
						.downloadFile(change_URLdataM[0], "/工商登记注册",
								"/模板-变更经营范围（有限责任公司）"
										+ ".pdf");
			}
			
			if (companyFlag.equals("变更公司地址（有限责任公司）")) {
				httpDownloader
						.downloadFile(change_URLdataM[1], "/工商登记注册",
								"/模板-变更公司地址（有限责任公司）"
										+ ".pdf");
			}
			
			if (companyFlag.equals("变更公司名称（有限责任公司）")) {
				httpDownloader
						.downloadFile(change_URLdataM[2], "/工商登记注册",
								"/模板-变更公司名称（有限责任公司）"
										+ ".pdf");
			}
			
			if (companyFlag.equals("变更法定代表人（有限责任公司）")) {
				httpDownloader
						.downloadFile(change_URLdataM[3], "/工商登记注册",
								"/模板-变更法定代表人（有限责任公司）"
										+ ".pdf");
			}

			// Runs after all branches and checks the same relative path that FileUtils resolves
			// under external storage. Spending points and setting the TextView go through
			// runOnUiThread because views may only be changed on the main thread.
			if (paid && new FileUtils().isFileExist("/工商登记注册/模板-" + companyFlag + ".pdf")) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						//消耗20积分
						PointsManager.getInstance(DownloadActivity.this).spendPoints(20.0F);
						tv_showMessage.setText("下载" + flag + "的模板表格成功！");
					}
				});
			}
			super.run();
		}

	}

}
