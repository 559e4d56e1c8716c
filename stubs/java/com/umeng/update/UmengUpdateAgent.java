/* Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server. update()
 * compares the version registered with registerNewVersion (none at first) with the app's installed
 * versionName, numerically part by part ("1.10" > "1.9"). The result is delivered synchronously:
 * the listener, if set, gets status 0 with an UpdateResponse when the registered version is newer,
 * else 1 with null (2 with null when only-Wi-Fi checking is on and the active network is not
 * Wi-Fi); and with auto popup on (the default) an update also shows showUpdateDialog's AlertDialog.
 * Settings are static and last for the process. */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {
    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;
    private static final int STATUS_NONE_WIFI = 2;

    private static boolean updateOnlyWifi;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UpdateResponse newVersion;

    private UmengUpdateAgent() {
    }

    /** Stand-in only: makes version (with its change log) the one the next update() finds; null clears it. */
    public static void registerNewVersion(String version, String log) {
        newVersion = version == null ? null : new UpdateResponse(version, log);
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** null removes the listener. */
    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        int status;
        UpdateResponse response = null;
        if (updateOnlyWifi && !onWifi(context)) {
            status = STATUS_NONE_WIFI;
        } else if (newVersion != null && compareVersions(newVersion.version, installedVersion(context)) > 0) {
            status = STATUS_YES;
            response = newVersion;
        } else {
            status = STATUS_NO;
        }
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        }
        if (status == STATUS_YES && updateAutoPopup) {
            showUpdateDialog(context, response);
        }
    }

    /** context must be able to show a dialog (an Activity). The stand-in has nothing to download, so the dialog only informs. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        if (updateInfo == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + updateInfo.version)
                .setMessage(updateInfo.updateLog == null ? "" : updateInfo.updateLog)
                .setPositiveButton("确定", null)
                .show();
    }

    private static String installedVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "0" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    private static boolean onWifi(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Compares dot-separated versions by the leading number of each part; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? leadingNumber(left[i]) : 0;
            int r = i < right.length ? leadingNumber(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
