// Stand-in (Huawei Mobile Services, not rebuilt): the update client: the store lists no version until a
// test's own call publishes one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int NO_UPGRADE_INFO = 3;

    private static ApkUpgradeInfo published;

    /** Test setting: the version that the store lists (null: none). */
    public static void publish(ApkUpgradeInfo info) {
        published = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        PackageInfo installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent();
        // The callback runs before this method returns, unlike the real client, which answers
        // later after asking the store.
        if (published != null && published.getVersionCode_() > installed.getLongVersionCode()) {
            intent.putExtra("updatesdk_update_info", published);
        } else {
            intent.putExtra("status", NO_UPGRADE_INFO).putExtra("failcause", 0)
                    .putExtra("failreason", "no version newer than " + installed.versionName);
        }
        callback.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
        // A plain dialog with no download, unlike the real update screen.
        new AlertDialog.Builder(context)
                .setTitle(info.getName_())
                .setMessage("Version " + info.getVersion_() + " is available")
                .setCancelable(!force)
                .show();
    }
}
