/*
 * Tests the blank and points-charged download buttons of DownloadActivity and
 * ChapterDownloadActivity, plus HttpDownloader and FileUtils directly, by clicking views in
 * Robolectric-built activities. Files come from a loopback TemplateServer that maps each requested
 * host and path to a file under a temporary folder, so a test first calls serve to place bytes
 * there. The balance is fixed per test with PointsManager.setPointsForTest and read back after
 * spending. Downloads finish on another thread, so tests poll with awaitFile or awaitText before
 * asserting.
 */
package com.velvania.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ta.ds.ya.os.PointsManager;
import templates.TemplateServer;

/** Downloads through the app's screens from the template server stand-in, reached as a proxy. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Label sent as intent_companyFlag; the path the app fetches for it spells the parentheses
	 * full-width, while the saved name keeps this label's own, as
	 * blankDownloadSavesTheServersBytes checks.
	 */
	private static final String SETUP_LABEL = "有限责任公司(自然人独资)设立";
	private static final String SETUP_PATH = "www.templates.example/download/模板-有限责任公司（自然人独资）设立.pdf";
	/**
	 * Root the server reads from, one subfolder per host name, shared by every test in the class.
	 */
	private static File served;
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		served = Files.createTempDirectory("templates").toFile();
		// Port 0 lets the system pick a free port, read back from the server's address for the
		// proxy setting.
		server = TemplateServer.start(served, 0);
		// Plain-http connections using the default proxy selection now reach the local server
		// whatever host the app names, in absolute form.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
		// Clearing the proxy keeps later classes in the same JVM from routing through a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static byte[] serve(String hostPath) throws Exception {
		// Places the body at served/host/path, the layout TemplateServer looks up.
		File file = new File(served, hostPath);
		file.getParentFile().mkdirs();
		// The nanoTime suffix makes each body unique, so a file left by an earlier test cannot
		// pass a byte comparison.
		byte[] body = ("%PDF " + hostPath + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
		Files.write(file.toPath(), body);
		return body;
	}

	private static File saved(String name) {
		// The app saves into this folder of external storage, naming files from the label.
		return new File(Environment.getExternalStorageDirectory(), "工商登记注册/" + name);
	}

	/** Waits for the download thread to finish writing the expected bytes. */
	private static byte[] awaitFile(File file, int length) throws Exception {
		// Polls at most 200 times at 50 ms, about 10 s, until the file reaches the expected
		// length; on timeout it still reads, so the caller's comparison fails, or readAllBytes
		// throws if no file appeared.
		for (int i = 0; i < 200 && !(file.exists() && file.length() >= length); i++) {
			Thread.sleep(50);
		}
		return Files.readAllBytes(file.toPath());
	}

	/** Runs what the download thread posts back until the text view shows the expected text. */
	private static String awaitText(Activity activity, int id, String expected) throws Exception {
		// Idling the main looper on each pass runs the UI updates the download thread posted;
		// after about 10 s the current text is returned so assertEquals shows the difference.
		for (int i = 0; i < 200 && !expected.equals(text(activity, id)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text(activity, id);
	}

	private static <T extends Activity> T start(Class<T> type, String label) {
		// The extra names the form or articles entry the screen shows and fetches.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("intent_companyFlag", label);
		// setup drives create, start and resume, so views and click listeners exist before any
		// click.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String confirmLatestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, since the positive button dismisses the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets anything the click posted to the main thread run before the caller checks
		// toasts.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void blankDownloadSavesTheServersBytes() throws Exception {
		byte[] body = serve(SETUP_PATH);
		start(DownloadActivity.class, SETUP_LABEL).findViewById(R.id.bt_downloadBlank).performClick();
		// The saved file is named by the label, not the served path, yet must hold exactly the
		// served bytes.
		assertArrayEquals(body, awaitFile(saved("模板-" + SETUP_LABEL + ".pdf"), body.length));
	}

	@Test
	public void paidDownloadSpendsTwentyPoints() throws Exception {
		byte[] body = serve("www.templates.example/download/模板-分公司注销.pdf");
		// 25 points covers the 20-point price once, leaving 5 as asserted below.
		PointsManager.setPointsForTest(25);
		DownloadActivity download = start(DownloadActivity.class, "分公司注销");
		assertEquals("现在在：分公司注销的页面", text(download, R.id.tv_showMessage));
		download.findViewById(R.id.bt_downloadMoudle).performClick();
		// awaitText waits for the success text posted back by the download; the saved bytes are
		// then read directly.
		assertEquals("下载分公司注销的模板表格成功！", awaitText(download, R.id.tv_showMessage, "下载分公司注销的模板表格成功！"));
		assertEquals(5f, PointsManager.getInstance(download).queryPoints(), 0);
		assertArrayEquals(body, Files.readAllBytes(saved("模板-分公司注销.pdf").toPath()));
	}

	@Test
	public void paidDownloadThatFetchesNothingCostsNothing() throws Exception {
		// Neither label below is served, so both fetches get 404; the balance and both opening
		// messages must stay unchanged.
		PointsManager.setPointsForTest(20);
		DownloadActivity download = start(DownloadActivity.class, "变更注册资本（有限责任公司）");
		download.findViewById(R.id.bt_downloadMoudle).performClick();
		ChapterDownloadActivity chapter = start(ChapterDownloadActivity.class, "集团公司章程");
		chapter.findViewById(R.id.bt_downloadchapter).performClick();
		// A fixed wait gives both download threads time to fail, then idling runs anything they
		// posted back.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("现在在：变更注册资本（有限责任公司）的页面", text(download, R.id.tv_showMessage));
		assertEquals("现在在下载章程：集团公司章程的页面", text(chapter, R.id.tv_showchaptermsg));
		assertEquals(20f, PointsManager.getInstance(download).queryPoints(), 0);
	}

	@Test
	public void paidDownloadWithFewPointsOnlyShowsDialog() throws Exception {
		serve(SETUP_PATH);
		// One point short of the 20-point price.
		PointsManager.setPointsForTest(19);
		DownloadActivity download = start(DownloadActivity.class, SETUP_LABEL);
		download.findViewById(R.id.bt_downloadMoudle).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("积分不足20"));
		// The wait gives any started download time to write before checking that no file exists.
		Thread.sleep(500);
		assertFalse(saved("模板-" + SETUP_LABEL + ".pdf").exists());
		assertEquals(19f, PointsManager.getInstance(download).queryPoints(), 0);
	}

	@Test
	public void offersWallShowsOnlyWhenOnlineConfigSaysOne() {
		PointsManager.setPointsForTest(0);
		// Config values paired with the toast count expected after each round; counts accumulate,
		// so only the final 1 adds a toast.
		String[] configs = {"2", null, "1"};
		int[] walls = {0, 0, 1};
		for (int i = 0; i < configs.length; i++) {
			if (configs[i] == null) {
				// Clearing the property makes the config lookup report failure instead of a value.
				System.clearProperty("onlineconfig.isOpen");
			} else {
				System.setProperty("onlineconfig.isOpen", configs[i]);
			}
			// With a zero balance each click raises the short-balance dialog, whose confirmation
			// may show the offers wall.
			start(DownloadActivity.class, SETUP_LABEL).findViewById(R.id.bt_downloadMoudle).performClick();
			confirmLatestDialog();
			assertEquals("isOpen=" + configs[i], walls[i], ShadowToast.shownToastCount());
		}
		// Cleared so later tests see no config value.
		System.clearProperty("onlineconfig.isOpen");
	}

	@Test
	public void openTemplateViewsTheDownloadedPdf() throws Exception {
		DownloadActivity download = start(DownloadActivity.class, SETUP_LABEL);
		download.findViewById(R.id.bt_opendownloadMoudle).performClick();
		// Before any download the open button only toasts that the file is missing.
		assertEquals("检测不到该文件，请连接网络重新下载", ShadowToast.getTextOfLatestToast());
		byte[] body = serve(SETUP_PATH);
		download.findViewById(R.id.bt_downloadBlank).performClick();
		File file = saved("模板-" + SETUP_LABEL + ".pdf");
		awaitFile(file, body.length);
		download.findViewById(R.id.bt_opendownloadMoudle).performClick();
		// The app starts a viewer rather than rendering the PDF; the intent carries the file URI
		// and the PDF MIME type.
		Intent view = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(file), view.getData());
	}

	@Test
	public void articlesDownloadSpendsTwentyPoints() throws Exception {
		// Articles come from the files.example host under chapter/ and are saved with the 章程-
		// prefix.
		byte[] body = serve("files.example/chapter/一人章程.pdf");
		// Exactly the price, so the balance must end at 0.
		PointsManager.setPointsForTest(20);
		ChapterDownloadActivity chapter = start(ChapterDownloadActivity.class, "一人章程");
		assertEquals("现在在下载章程：一人章程的页面", text(chapter, R.id.tv_showchaptermsg));
		chapter.findViewById(R.id.bt_downloadchapter).performClick();
		assertEquals("下载一人章程的章程成功！", awaitText(chapter, R.id.tv_showchaptermsg, "下载一人章程的章程成功！"));
		assertEquals(0f, PointsManager.getInstance(chapter).queryPoints(), 0);
		assertArrayEquals(body, Files.readAllBytes(saved("章程-一人章程.pdf").toPath()));
	}

	@Test
	public void articlesWithFewPointsOfferTheWall() {
		PointsManager.setPointsForTest(10);
		ChapterDownloadActivity chapter = start(ChapterDownloadActivity.class, "一人章程");
		chapter.findViewById(R.id.bt_downloadchapter).performClick();
		assertTrue(confirmLatestDialog().contains("积分不足20"));
		// Unlike the download screen with no isOpen value set, confirming here is expected to show
		// the offers-wall toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(10f, PointsManager.getInstance(chapter).queryPoints(), 0);
	}

	@Test
	public void openArticlesViewsTheSavedPdf() throws Exception {
		ChapterDownloadActivity chapter = start(ChapterDownloadActivity.class, "股份公司章程");
		chapter.findViewById(R.id.bt_openchapter).performClick();
		assertEquals("检测不到该文件，请连接网络重新下载", ShadowToast.getTextOfLatestToast());
		File file = saved("章程-股份公司章程.pdf");
		file.getParentFile().mkdirs();
		// A one-byte file is accepted, so opening is expected to depend on the file existing, not
		// on its contents.
		Files.write(file.toPath(), new byte[] {1});
		chapter.findViewById(R.id.bt_openchapter).performClick();
		Intent view = shadowOf(chapter).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(file), view.getData());
	}

	@Test
	public void mainScreenShowsBalanceSpentElsewhere() throws Exception {
		serve("www.templates.example/download/模板-国有企业分公司（银行等）设立.pdf");
		PointsManager.setPointsForTest(40);
		// Main stays created while the download screen runs, so its balance view can react to
		// spending made there.
		MainActivity main = MainActivityTest.startMain();
		SetUpActivity setup = MainActivityTest.open(main, R.id.setup, SetUpActivity.class);
		((ListView) setup.findViewById(R.id.lv_setup)).performItemClick(null, 4, 4);
		MainActivityTest.follow(setup, DownloadActivity.class).findViewById(R.id.bt_downloadMoudle).performClick();
		// 40 minus the 20-point price leaves 20, shown as a float with one decimal.
		assertEquals("积分余额：20.0", awaitText(main, R.id.tv_showpoint, "积分余额：20.0"));
	}

	@Test
	public void downloaderSkipsExistingFilesAndLeavesNothingOnFailure() throws Exception {
		serve("files.example/chapter/served.pdf");
		File existing = saved("existing.pdf");
		existing.getParentFile().mkdirs();
		Files.write(existing.toPath(), new byte[] {7});
		// The existing file makes downloadFile return 1 and leave its content untouched, although
		// the URL is served.
		assertEquals(1, new HttpDownloader().downloadFile("http://files.example/chapter/served.pdf", "/工商登记注册", "/existing.pdf"));
		assertArrayEquals(new byte[] {7}, Files.readAllBytes(existing.toPath()));
		// A 404 answer must leave no file behind.
		new HttpDownloader().downloadFile("http://files.example/absent.pdf", "/工商登记注册", "/absent.pdf");
		assertFalse(saved("absent.pdf").exists());
		// Yields three bytes and then throws, as a connection dropped mid-transfer would.
		InputStream cut = new InputStream() {
			int left = 3;

			@Override
			public int read() throws IOException {
				if (left-- <= 0) {
					throw new IOException("connection reset");
				}
				return 1;
			}
		};
		// A failed copy is expected to return null and delete the partly written file.
		assertNull(new FileUtils().write2SDFromInput("/工商登记注册", "/partial.pdf", cut));
		assertFalse(saved("partial.pdf").exists());
	}
}
