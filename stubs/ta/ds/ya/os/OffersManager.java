/* Stand-in for the ad SDK's offers wall: it is not the SDK. It says the wall is not available and awards nothing. */
package ta.ds.ya.os;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {

	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void showOffersWall() {
		Toast.makeText(context, "积分墙在此版本不可用", Toast.LENGTH_SHORT).show();
	}
}
