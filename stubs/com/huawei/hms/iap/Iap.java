// Stand-in (Huawei Mobile Services, not rebuilt): the entry to in-app purchases.
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
