// Stand-in (Huawei Mobile Services, not rebuilt): the entry to the app store.
package com.huawei.hms.jos;

import android.app.Activity;

public final class JosApps {
    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
