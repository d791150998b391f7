// Stand-in (Huawei Mobile Services, not rebuilt): a purchase, read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        json = new JSONObject(inAppPurchaseData);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public boolean isSubValid() {
        return json.optBoolean("subIsValid");
    }

    public long getExpirationDate() {
        return json.optLong("expirationDate");
    }
}
