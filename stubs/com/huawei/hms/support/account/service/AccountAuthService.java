// Stand-in (Huawei Mobile Services, not rebuilt): the account service: one signed-in account for the whole
// process. Whoever plays the sign-in screen adds the account to its intent under the names below and hands
// it back.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import com.huawei.hmf.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountAuthService {
    public static final String OPEN_ID = "openId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String EMAIL = "email";
    public static final String AVATAR = "avatar";
    public static final String ACCOUNT_FLAG = "accountFlag";
    private static final String ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final int SIGN_IN_CANCELLED = 1;
    public static final int NOT_SIGNED_IN = 2;

    private static AuthAccount signedIn;
    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN").putExtra(ID_TOKEN_REQUESTED, params.isIdTokenRequested());
    }

    /** Signs in the account that the sign-in screen handed back in its intent. */
    public static Task<AuthAccount> signIn(Intent data) {
        if (data == null || data.getStringExtra(OPEN_ID) == null) {
            return new Task<>(null, new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        String openId = data.getStringExtra(OPEN_ID);
        String email = data.getStringExtra(EMAIL);
        String idToken = data.getBooleanExtra(ID_TOKEN_REQUESTED, false) ? idToken(openId, email) : null;
        signedIn = new AuthAccount(openId, data.getStringExtra(DISPLAY_NAME), email, data.getStringExtra(AVATAR),
                idToken, data.getIntExtra(ACCOUNT_FLAG, 0));
        return new Task<>(signedIn, null);
    }

    public Task<AuthAccount> silentSignIn() {
        if (signedIn == null) {
            return new Task<>(null, new ApiException(new Status(NOT_SIGNED_IN, null)));
        }
        return new Task<>(signedIn, null);
    }

    public Task<Void> signOut() {
        signedIn = null;
        return new Task<>(null, null);
    }

    public Task<Void> cancelAuthorization() {
        return signOut();
    }

    /** No signing key is rebuilt: the token is the account's claims, unsigned. */
    private static String idToken(String openId, String email) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", openId);
        claims.put("email", email);
        claims.put("iat", System.currentTimeMillis() / 1000);
        return Base64.getUrlEncoder().encodeToString(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8));
    }
}
