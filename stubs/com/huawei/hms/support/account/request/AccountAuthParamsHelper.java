// Stand-in (Huawei Mobile Services, not rebuilt): builds sign-in parameters.
package com.huawei.hms.support.account.request;

/**
 * Keeps only the ID-token flag, unlike HMS's helper.
 */
public class AccountAuthParamsHelper {
    private boolean idTokenRequested;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        idTokenRequested = params.isIdTokenRequested();
    }

    public AccountAuthParamsHelper setIdToken() {
        idTokenRequested = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idTokenRequested);
    }
}
