// Stand-in (Huawei Mobile Services, not rebuilt): the entry to sign-in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import com.huawei.hmf.tasks.Task;

public final class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        // This stub ignores the activity argument, unlike HMS, whose service is built on that
        // activity.
        return new AccountAuthService(params);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return AccountAuthService.signIn(data);
    }
}
