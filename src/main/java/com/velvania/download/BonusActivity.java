package com.velvania.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.io.FileOutputStream;

//手机推广模块
public class BonusActivity extends Activity {
	private ImageButton bonusself;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus);
		bonusself=(ImageButton) this.findViewById(R.id.bonusself);
		
		bonusself.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//另存为二维码图片
				String filepath=Environment.getExternalStorageDirectory().toString();//得到的是根路径
				String filePathname="";
				FileOutputStream fos_jpg=null;
				try {
					// FileOutputStream does not create missing folders, so the folder is made first.
					new FileUtils().createSDDir("/工商登记注册");
					// Files go under the external storage root, so a root of /sdcard gives
					// /sdcard/工商登记注册/微信工商助手二维码.jpeg, and an existing file of that name is
					// overwritten.
					filePathname=filepath+"/工商登记注册"+"/微信工商助手二维码.jpeg";
					fos_jpg=new FileOutputStream(filePathname);
					BitmapDrawable bitmapDrawable=(BitmapDrawable) BonusActivity.this.getResources().getDrawable(R.drawable.weixin);
					// Quality 50 on JPEG's 0–100 scale keeps the file small.
					bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, fos_jpg);
					fos_jpg.close();
				} catch (IOException e1) {
					// A failed save is only logged, and the scan link below is still tried.
					e1.printStackTrace();
				}
				//打开微信扫一扫
                try {				
					Intent intent_WXQRcode = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/scan"));
                    startActivity(intent_WXQRcode);
                } catch (Exception e) {
                    // Reached when no app handles the weixin scheme, because startActivity then
                    // throws ActivityNotFoundException.
                    Toast.makeText(BonusActivity.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                } 
			    
			}
		});
	}
	
	
}
