/*
 * Callback with one method that receives a parsed AppUpdateInfo result.
 */
package app.update;

public interface UpdateListener {
    void onUpdateInfo(AppUpdateInfo info);
}
