/*
 * Static factories wrap an Alipay authorization code in an AlipayCredential, typed as
 * AGConnectAuthCredential.
 */
package com.huawei.agconnect.auth;

import n0.AlipayCredential;

public class AlipayAuthProvider {
    public static AGConnectAuthCredential credentialWithAuthCode(String authCode) {
        return new AlipayCredential(authCode);
    }

    /**
     * Same as the one-argument form, but also hands the sandbox flag to the credential.
     */
    public static AGConnectAuthCredential credentialWithAuthCode(String authCode, boolean isSandbox) {
        return new AlipayCredential(authCode, isSandbox);
    }
}
