// Stand-in (Huawei Mobile Services, not rebuilt): the billing client: one store for the whole process, no
// products and unpaid until a test's own call sets it. A resolution's intent carries its screen's outcome;
// the run hands it back.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import com.huawei.hmf.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Unlike the real client, whose purchases live on the store's server, all instances here share one
 * static store, so a purchase made through one client is seen by every other until reset.
 */
public class IapClient {
    public static final int CANCELLED = 60000;
    public static final int PRODUCT_NOT_FOUND = 60001;
    public static final int PRODUCT_OWNED = 60051;
    public static final int NOT_OWNED = 60052;
    private static final String PURCHASE_DATA = "inAppPurchaseData";
    private static final String SIGNATURE = "inAppDataSignature";
    private static final long SUBSCRIPTION_PERIOD = 30L * 24 * 60 * 60 * 1000;

    private static final List<ProductInfo> products = new ArrayList<>();
    private static final List<Map<String, Object>> ownedPurchases = new ArrayList<>();
    private static boolean paying;
    private static int envStatusCode;
    private static boolean envResolution;

    /** Test setting: a product of the store. */
    public static void addProduct(ProductInfo product) {
        products.add(product);
    }

    /** Test setting: whether the checkout pays. */
    public static void setPaying(boolean paying) {
        IapClient.paying = paying;
    }

    /** Test setting: isEnvReady fails with this status code (0: it succeeds), with a resolution or not. */
    public static void setEnvStatus(int statusCode, boolean withResolution) {
        envStatusCode = statusCode;
        envResolution = withResolution;
    }

    /** Test setting: the store as it starts. */
    public static void reset() {
        products.clear();
        ownedPurchases.clear();
        paying = false;
        setEnvStatus(0, false);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (envStatusCode == 0) {
            return new Task<>(new IsEnvReadyResult(), null);
        }
        Intent signIn = new Intent("com.huawei.hms.iap.SIGN_IN").putExtra(IapClientHelper.RETURN_CODE, 0);
        return new Task<>(null, new IapApiException(new Status(envStatusCode, envResolution ? signIn : null)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            ProductInfo product = find(productId, req.getPriceType());
            if (product != null) {
                found.add(product);
            }
        }
        return new Task<>(new ProductInfoResult(found), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (find(req.getProductId(), req.getPriceType()) == null) {
            return new Task<>(null, new IapApiException(new Status(PRODUCT_NOT_FOUND, null)));
        }
        Intent checkout = new Intent("com.huawei.hms.iap.CHECKOUT");
        if (!paying) {
            checkout.putExtra(IapClientHelper.RETURN_CODE, CANCELLED);
        } else if (isOwned(req.getProductId())) {
            checkout.putExtra(IapClientHelper.RETURN_CODE, PRODUCT_OWNED);
        } else {
            String data = new JSONObject(buy(req)).toString();
            checkout.putExtra(IapClientHelper.RETURN_CODE, 0).putExtra(PURCHASE_DATA, data).putExtra(SIGNATURE, sign(data));
        }
        return new Task<>(new PurchaseIntentResult(new Status(0, checkout)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(IapClientHelper.parseRespCodeFromIntent(data),
                data.getStringExtra(PURCHASE_DATA), data.getStringExtra(SIGNATURE));
    }

    /**
     * All matching purchases come back in one result with no continuation token, whereas the real
     * call can return them page by page.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Map<String, Object> purchase : ownedPurchases) {
            if (purchase.get("priceType").equals(req.getPriceType())) {
                String json = new JSONObject(purchase).toString();
                data.add(json);
                signatures.add(sign(json));
            }
        }
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (ownedPurchases.removeIf(purchase -> purchase.get("purchaseToken").equals(req.getPurchaseToken()))) {
            return new Task<>(new ConsumeOwnedPurchaseResult(), null);
        }
        return new Task<>(null, new IapApiException(new Status(NOT_OWNED, null)));
    }

    private static ProductInfo find(String productId, int priceType) {
        for (ProductInfo product : products) {
            if (product.getProductId().equals(productId) && product.getPriceType() == priceType) {
                return product;
            }
        }
        return null;
    }

    private static boolean isOwned(String productId) {
        for (Map<String, Object> purchase : ownedPurchases) {
            if (purchase.get("productId").equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> buy(PurchaseIntentReq req) {
        long now = System.currentTimeMillis();
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", req.getProductId());
        purchase.put("priceType", req.getPriceType());
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        purchase.put("purchaseTime", now);
        purchase.put("developerPayload", req.getDeveloperPayload());
        purchase.put("purchaseState", 0);
        // A subscription here lasts a fixed 30 days and stays valid regardless of time, whereas
        // the real period is set per product in the store.
        if (req.getPriceType() == 2) {
            purchase.put("subIsValid", true);
            purchase.put("expirationDate", now + SUBSCRIPTION_PERIOD);
        }
        ownedPurchases.add(purchase);
        return purchase;
    }

    /** No signing key is rebuilt: the signature is the data's SHA-256 digest. */
    private static String sign(String data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
