/*
 * Checks how AppUpdateInfo reads an update answer against the installed version. The tests expect
 * an answer to be taken only when c is 0, d is an object with a non-empty url, and vc exceeds the
 * installed code; otherwise url stays null and the version code stays 0.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed versionCode is 1, from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateInfoTest {

	private static AppUpdateInfo read(String json) {
		return new AppUpdateInfo(RuntimeEnvironment.getApplication(), json);
	}

	@Test
	public void newerVersionFillsAllFields() {
		// vc 2 exceeds the installed 1, so every field is taken.
		AppUpdateInfo info = read("{\"c\":0,\"d\":{\"url\":\"http://files.example/app.apk\",\"vc\":2,\"vn\":\"1.1\",\"tips\":\"fixes\"}}");
		assertEquals("http://files.example/app.apk", info.getUrl());
		assertEquals(2, info.getVersionCode());
		assertEquals("1.1", info.getVersionName());
		assertEquals("fixes", info.getUpdateTips());
	}

	@Test
	public void rejectedAnswersLeaveEveryFieldEmpty() {
		// Each answer breaks one condition: c not 0, no d, empty url, vc equal to the installed 1,
		// an array, non-JSON text, and null.
		String[] answers = {
				"{\"c\":1,\"d\":{\"url\":\"u\",\"vc\":2}}",
				"{\"c\":0}",
				"{\"c\":0,\"d\":{\"url\":\"\",\"vc\":2}}",
				"{\"c\":0,\"d\":{\"url\":\"u\",\"vc\":1}}",
				"[\"not an object\"]",
				"not json",
				null};
		for (String answer : answers) {
			AppUpdateInfo info = read(answer);
			// The answer text is the assertion message, so a failure names its case.
			assertNull(answer, info.getUrl());
			assertEquals(answer, 0, info.getVersionCode());
		}
	}
}
