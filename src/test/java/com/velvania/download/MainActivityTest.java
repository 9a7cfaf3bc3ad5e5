/*
 * Tests the main screen and the screens its buttons open, each built by Robolectric without a
 * launcher. startMain, open and follow are shared with DownloadTest: open clicks a button, follow
 * takes the intent just started, checks its target class and builds that class from the same
 * intent so its extras reach the new screen. The list tests rely on each row's adapter item being
 * the label sent as intent_companyFlag.
 */
package com.velvania.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import ta.ds.ya.os.PointsManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity startMain() {
		// No intent is passed; setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a main-screen button and starts the screen the app asked for. */
	static <T extends Activity> T open(Activity from, int buttonId, Class<T> type) {
		from.findViewById(buttonId).performClick();
		return follow(from, type);
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from Robolectric's queue and gives null if
		// none was started, which fails on the next line.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Checks the row count and that the last row opens the download screen with its label. */
	private static void assertRowsOpen(Activity list, int rows, Class<? extends Activity> target) {
		ListView listView = (ListView) list.findViewById(R.id.lv_setup);
		assertEquals(rows, listView.getAdapter().getCount());
		// Clicks the last row without a row view, for example position and id 4 when there are 5
		// rows.
		listView.performItemClick(null, rows - 1, rows - 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		// The label sent must equal the adapter's item for that row.
		assertEquals(listView.getAdapter().getItem(rows - 1), intent.getStringExtra("intent_companyFlag"));
	}

	@Test
	public void opensWithTitleUnpaidBalanceAndSixWordedButtons() {
		// Setting 0 makes the label read 0.0 whatever balance an earlier test left in the shared
		// static.
		PointsManager.setPointsForTest(0);
		MainActivity main = startMain();
		assertEquals("工商登记注册模板", main.getTitle());
		assertEquals("积分余额：0.0", ((TextView) main.findViewById(R.id.tv_showpoint)).getText().toString());
		// The buttons are counted among the siblings of the setup button.
		ViewGroup root = (ViewGroup) main.findViewById(R.id.setup).getParent();
		int buttons = 0;
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ImageButton) {
				buttons++;
				// Each ImageButton must be followed directly by a TextView caption with text; a
				// button in last place would overflow the index.
				assertTrue(((TextView) root.getChildAt(i + 1)).getText().length() > 0);
			}
		}
		assertEquals(6, buttons);
	}

	@Test
	public void contactAuthorShowsFeedbackAddress() {
		MainActivity main = startMain();
		// The PopupMenu only supplies an empty Menu for the options to be inflated into; the
		// anchor view is arbitrary.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.tv_showpoint)).getMenu();
		assertTrue(main.onCreateOptionsMenu(menu));
		main.onOptionsItemSelected(menu.findItem(R.id.contactAuthor));
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The options dialog must name the feedback address.
		assertTrue(message.contains("feedback@mail.example"));
	}

	@Test
	public void setupListsFiveForms() {
		assertRowsOpen(open(startMain(), R.id.setup, SetUpActivity.class), 5, DownloadActivity.class);
	}

	@Test
	public void changeListsSixForms() {
		assertRowsOpen(open(startMain(), R.id.change, ChangeActivity.class), 6, DownloadActivity.class);
	}

	@Test
	public void logoutListsThreeForms() {
		assertRowsOpen(open(startMain(), R.id.logout, LogoutActivity.class), 3, DownloadActivity.class);
	}

	@Test
	public void chapterListsSixArticles() {
		assertRowsOpen(open(startMain(), R.id.chapter, ChapterActivity.class), 6, ChapterDownloadActivity.class);
	}

	@Test
	public void rangeOpensItsScreen() {
		RangeActivity range = open(startMain(), R.id.range, RangeActivity.class);
		// Finding adLayout shows activity_range was inflated.
		assertNotNull(range.findViewById(R.id.adLayout));
	}

	@Test
	public void bonusSavesQrCodeAndOpensScanner() throws Exception {
		BonusActivity bonus = open(startMain(), R.id.bt_bonusauthor, BonusActivity.class);
		File folder = new File(Environment.getExternalStorageDirectory(), "工商登记注册");
		// The folder is created here, and must not exist yet, before the click writes into it.
		assertTrue(folder.mkdirs());
		bonus.findViewById(R.id.bonusself).performClick();
		byte[] jpeg = Files.readAllBytes(new File(folder, "微信工商助手二维码.jpeg").toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file must be a JPEG.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		// After saving, the screen opens the scan URI with ACTION_VIEW.
		Intent scan = shadowOf(bonus).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, scan.getAction());
		assertEquals("weixin://dl/scan", scan.getDataString());
	}
}
