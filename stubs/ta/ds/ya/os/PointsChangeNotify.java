/* Stand-in for the ad SDK's balance listener: it is not the SDK. */
package ta.ds.ya.os;

public interface PointsChangeNotify {
	void onPointBalanceChange(float points);
}
