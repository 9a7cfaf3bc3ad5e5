/*
 * Reads the app's own versionCode from the package manager, logging any lookup failure before
 * falling back.
 */
package ta.ds.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/** The installed versionCode, or 0 when the package can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError(e);
			return 0;
		}
	}
}
