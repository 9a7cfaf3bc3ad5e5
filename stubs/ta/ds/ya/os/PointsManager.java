/*
 * Stand-in for the ad SDK's points manager: it is not the SDK. The balance lives in this process,
 * starts at 0 and is never raised by the app; only a test's own call to setPointsForTest does.
 */
package ta.ds.ya.os;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointsManager {

	private static final PointsManager INSTANCE = new PointsManager();

	private static float points = 0;

	private final List<PointsChangeNotify> notifies = new CopyOnWriteArrayList<PointsChangeNotify>();

	/** Touches no Context: activities call this from field initialisers. */
	public static PointsManager getInstance(Context context) {
		return INSTANCE;
	}

	/** For tests only: the app never awards points. */
	public static void setPointsForTest(float balance) {
		points = balance;
	}

	public float queryPoints() {
		return points;
	}

	/** Deducts only when the balance covers the amount, and says whether it did. */
	public boolean spendPoints(float amount) {
		if (amount > points) {
			return false;
		}
		points -= amount;
		for (PointsChangeNotify notify : notifies) {
			notify.onPointBalanceChange(points);
		}
		return true;
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}
}
