/*
 * Stand-in for the ad SDK's manager: it is not the SDK. Online config is read from the JVM system
 * property "onlineconfig.<key>" (e.g. -Donlineconfig.isOpen=1); nothing is set by default.
 */
package ta.ds.ya;

import android.content.Context;

import ta.ds.ya.onlineconfig.OnlineConfigCallBack;

public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	public void init(String appId, String appSecret, boolean testMode, boolean logEnabled) {
	}

	public void asyncGetOnlineConfig(String key, OnlineConfigCallBack callBack) {
		String value = System.getProperty("onlineconfig." + key);
		if (value != null) {
			callBack.onGetOnlineConfigSuccessful(key, value);
		} else {
			callBack.onGetOnlineConfigFailed(key);
		}
	}
}
