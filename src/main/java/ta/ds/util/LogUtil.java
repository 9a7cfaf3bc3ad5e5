/*
 * Logs a Throwable with its stack trace under one fixed tag.
 */
package ta.ds.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "ta.ds";

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
