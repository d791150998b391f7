// Stand-in (Huawei Mobile Services, not rebuilt): reads the intents that billing's screens hand back.
package com.huawei.hms.iap.util;

import android.content.Intent;

public final class IapClientHelper {
    public static final String RETURN_CODE = "returnCode";
    public static final String ACCOUNT_FLAG = "accountFlag";
    /** The code read from an intent that carries none: the screen did not finish. */
    public static final int NO_RETURN_CODE = 1;

    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra(RETURN_CODE, NO_RETURN_CODE);
    }

    public static int parseAccountFlagFromIntent(Intent data) {
        return data.getIntExtra(ACCOUNT_FLAG, 0);
    }
}
