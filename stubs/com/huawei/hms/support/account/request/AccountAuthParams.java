// Stand-in (Huawei Mobile Services, not rebuilt): sign-in parameters: whether an ID token is asked for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    private final boolean idTokenRequested;

    AccountAuthParams(boolean idTokenRequested) {
        this.idTokenRequested = idTokenRequested;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }
}
