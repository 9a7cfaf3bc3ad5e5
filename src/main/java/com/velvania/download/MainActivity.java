/*
 * Shows a home screen whose six image buttons each open a different screen, plus a label with the
 * current points balance. onCreate wires each button to a small inner listener that starts its
 * target activity with an "intent_integer" extra. The label is filled once from PointsManager and
 * then updated through the PointsChangeNotify callback, which is registered in onCreate and
 * removed in onDestroy.
 */
package com.velvania.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ta.ds.ya.os.PointsChangeNotify;
import ta.ds.ya.os.PointsManager;

/**
 * PackageName:com.velvania.download FileName:MainActivity
 * 
 */
public class MainActivity extends Activity implements PointsChangeNotify {
	private ImageButton bt_setup, bt_change, bt_logout, bt_chapter, bt_range,
			bt_bonusauthor;
	private TextView tv_showPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// These lookups must come after setContentView, because findViewById searches the inflated
		// layout; earlier calls would return null and the setOnClickListener calls below would
		// throw.
		bt_setup = (ImageButton) findViewById(R.id.setup);
		bt_change = (ImageButton) findViewById(R.id.change);
		bt_logout = (ImageButton) findViewById(R.id.logout);
		bt_chapter = (ImageButton) findViewById(R.id.chapter);
		bt_range = (ImageButton) findViewById(R.id.range);
		bt_bonusauthor = (ImageButton) findViewById(R.id.bt_bonusauthor);
		tv_showPoint = (TextView) findViewById(R.id.tv_showpoint);

		bt_setup.setOnClickListener(new AccessSetupListener());
		bt_change.setOnClickListener(new AccessChangeListener());
		bt_logout.setOnClickListener(new AccessLogoutListener());
		bt_chapter.setOnClickListener(new AccessChapterListener());
		bt_range.setOnClickListener(new AccessRangeListener());
		bt_bonusauthor.setOnClickListener(new BonusAuthorListener());

		// The balance is read once here; later changes arrive in onPointBalanceChange. A float
		// always prints with a decimal point, so 12 points shows as 12.0 after the label.
		float points = PointsManager.getInstance(this).queryPoints();
		tv_showPoint.setText("积分余额：" + points);
		// This registration is paired with unRegisterNotify in onDestroy on the same instance, so
		// it does not outlive the activity.
		PointsManager.getInstance(this).registerNotify(this);

	}

	@Override
	protected void onDestroy() {
		PointsManager.getInstance(this).unRegisterNotify(this);
		super.onDestroy();
	}

	/**
	 * Each listener is a non-static inner class so it can pass MainActivity.this as the Intent
	 * context; the six differ only in target class and extra value.
	 */
	class AccessSetupListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, SetUpActivity.class);

			// All six listeners use the key intent_integer, with values 100 through 600 in steps
			// of 100 in button order, so a receiver reading it gets one distinct number per
			// button.
			intent.putExtra("intent_integer", 100);

			startActivity(intent);
		}

	}

	class AccessChangeListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, ChangeActivity.class);
			intent.putExtra("intent_integer", 200);
			startActivity(intent);
		}
	}

	class AccessLogoutListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, LogoutActivity.class);
			intent.putExtra("intent_integer", 300);
			startActivity(intent);

		}

	}

	class AccessChapterListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, ChapterActivity.class);
			intent.putExtra("intent_integer", 400);
			startActivity(intent);

		}

	}

	class AccessRangeListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, RangeActivity.class);
			intent.putExtra("intent_integer", 500);
			startActivity(intent);

		}

	}

	class BonusAuthorListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(MainActivity.this, BonusActivity.class);
			intent.putExtra("intent_integer", 600);
			startActivity(intent);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Only this item is handled, and the dialog is shown without any buttons set.
		case R.id.contactAuthor:
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					MainActivity.this);
			dialog.setMessage("意见及建议请发邮件（Email）至feedback@mail.example");
			dialog.show();
			break;

		default:
			break;
		}

		// Returns true even for ids that fall to the default branch, so every selection counts as
		// consumed and none is passed on to the superclass.
		return true;
	}

	/**
	 * Uses the same label prefix as onCreate, so the text looks the same before and after an
	 * update.
	 */
	public void onPointBalanceChange(float points) {

		tv_showPoint.setText("积分余额：" + points);

	}

}
