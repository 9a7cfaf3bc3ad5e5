/* Stand-in for the ad SDK's online-config callback: it is not the SDK. */
package ta.ds.ya.onlineconfig;

public interface OnlineConfigCallBack {
	void onGetOnlineConfigSuccessful(String key, String value);

	void onGetOnlineConfigFailed(String key);
}
