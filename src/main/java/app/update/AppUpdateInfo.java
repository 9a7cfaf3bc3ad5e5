/*
 * Parses an update-check JSON response into a version code, version name, tips text and download
 * URL. The fields stay at their defaults unless the response passes every check and offers a newer
 * version. A null URL therefore means no usable update was found.
 */
package app.update;

import android.content.Context;

import org.json.JSONObject;

import ta.ds.util.AppUtil;
import ta.ds.util.JsonUtil;
import ta.ds.util.LogUtil;
import ta.ds.util.StringUtil;

public class AppUpdateInfo {

    private int versionCode;
    private String versionName;
    private String updateTips;
    private String url;

    public AppUpdateInfo(Context context, String respString) {
        try {
            if (!StringUtil.isEmpty(respString)){
                JSONObject jsonObject = JsonUtil.parse(respString);
                if (jsonObject == null) return;

                // A missing "c" key defaults to 0, so it counts as success.
                int status = JsonUtil.optInt(jsonObject,"c",0);
                if (status != 0) return;

                JSONObject data = JsonUtil.optJSONObject(jsonObject,"d",null);
                if (data == null) return;

                String url = JsonUtil.optString(data,"url",null);
                if (StringUtil.isEmpty(url)) return;

                // Only newer versions than the installed one are taken
                int vc = JsonUtil.optInt(data,"vc",0);
                // For example, with installed code 12, a "vc" of 12 is rejected and 13 is
                // accepted. A missing "vc" reads as 0.
                if (vc <= AppUtil.getVersionCode(context)) return;

                String vn = JsonUtil.optString(data,"vn",null);
                String tips = JsonUtil.optString(data,"tips",null);

                // These setters run only after every check, so a rejected response leaves all
                // fields unset.
                setUpdateTips(tips);
                setUrl(url);
                setVersionCode(vc);
                setVersionName(vn);
            }
        } catch (Throwable e) {
            // Any parse or lookup error is logged and swallowed, which leaves the object empty.
            LogUtil.logError(e);
        }
    }

    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
