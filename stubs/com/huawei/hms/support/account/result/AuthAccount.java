// Stand-in (Huawei Mobile Services, not rebuilt): a signed-in account.
package com.huawei.hms.support.account.result;

/**
 * Holds six fields only; the HMS class also carries union ID, authorization code and access token.
 */
public class AuthAccount {
    private final String openId;
    private final String displayName;
    private final String email;
    private final String avatarUriString;
    private final String idToken;
    private final int accountFlag;

    public AuthAccount(String openId, String displayName, String email, String avatarUriString, String idToken, int accountFlag) {
        this.openId = openId;
        this.displayName = displayName;
        this.email = email;
        this.avatarUriString = avatarUriString;
        this.idToken = idToken;
        this.accountFlag = accountFlag;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getIdToken() {
        return idToken;
    }

    public int getAccountFlag() {
        return accountFlag;
    }
}
