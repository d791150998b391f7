/*
 * Bridges Flutter method-channel calls to Huawei Mobile Services for in-app purchases, account
 * sign-in and app update checks, answering each call's MethodChannel.Result once the matching HMS
 * task or screen finishes. Calls that need a user-facing screen (environment resolution, purchase,
 * ID-token sign-in) park their Result in a pending field and launch an activity with request code
 * 6666, 6667 or 8888. onActivityResult matches the code, answers the parked Result and clears the
 * field. The AccountAuthService made by a sign-in call is kept for later logout and cancelAuth
 * calls, and the upgrade info found by checkUpdate is kept for checkUpdatePop, so those calls only
 * act after their counterpart has run.
 */
package io.flutter.plugins.huawei_plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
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
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered by the plugin as an activity-result listener, so outcomes of the screens this class
 * launches come back through onActivityResult.
 */
public class HuaweiDelegate implements PluginRegistry.ActivityResultListener {
    /**
     * Serves both as the Context for every HMS client and as the host that launches screens; it is
     * fixed at construction, so the plugin builds a new delegate for each attached activity.
     */
    private final Activity activity;
    public HuaweiDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Result of isEnvReady waiting for request code 6666; it is set on every isEnvReady call but
     * read only when the resolution screen was started.
     */
    private MethodChannel.Result pendingResult_isEnvReady;
    /**
     * Result of pay waiting for request code 6667; a second pay call before the first returns
     * overwrites it, so only the latest caller receives the outcome.
     */
    private MethodChannel.Result pendingResult_pay;
    /**
     * Result of loginIdToken waiting for request code 8888.
     */
    private MethodChannel.Result pendingResult_loginIdToken;
    /**
     * Upgrade info from the last checkUpdate that found a newer version; it stays null until then
     * and is not cleared when a later check finds none.
     */
    private ApkUpgradeInfo updateInfo;
    /**
     * Replaced by every loginIdToken or loginSilent call and null before the first, which is why
     * logout and cancelAuth check it.
     */
    private AccountAuthService service;

    /**
     * Without a service it replies "ok" at once; otherwise it replies "ok" when the cancellation
     * task completes, since OnCompleteListener fires on both success and failure.
     */
    public void cancelAuth(final MethodChannel.Result result) {
        if (service == null) {
            result.success("ok");
            return;
        }
        Task<Void> cancelAuthTask = service.cancelAuthorization();
        cancelAuthTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                result.success("ok");
            }
        });
    }

    /**
     * Replies with a String map: "update" "1" plus version, name and version_code when an upgrade
     * is offered, or "update" "0" plus status, rtnCode and rtnMessage otherwise.
     */
    public void checkUpdate(final MethodChannel.Result result) {
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // A null intent sends no reply from this callback.
                if (intent != null) {
                    // Missing extras fall back to 7000, so an intent with no "status" extra yields
                    // "status" "7000".
                    int status = intent.getIntExtra("status", 7000);
                    int rtnCode = intent.getIntExtra("failcause", 7000);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    final Map<String, String> data;
                    // An ApkUpgradeInfo extra means a newer version is available
                    if (info instanceof ApkUpgradeInfo) {
                        ApkUpgradeInfo updateInfo = (ApkUpgradeInfo) info;
                        // Stored on the delegate so a later checkUpdatePop can show the dialog for
                        // this same version.
                        HuaweiDelegate.this.updateInfo = updateInfo;
                        data = new HashMap<String, String>();
                        data.put("update", "1");
                        data.put("version", updateInfo.getVersion_());
                        data.put("name", updateInfo.getName_());
                        // The int version code is concatenated into a String so the map stays
                        // String-to-String for the channel.
                        data.put("version_code", updateInfo.getVersionCode_() + "");
                        if (result != null) {
                            result.success(data);
                        }
                    } else {
                        data = new HashMap<String, String>();
                        data.put("update", "0");
                        data.put("status", status + "");
                        data.put("rtnCode", rtnCode + "");
                        data.put("rtnMessage", rtnMessage);

                        if (result != null) {
                            result.success(data);
                        }
                    }
                }
            }

            // The store callbacks are empty, so these paths send no reply.
            @Override
            public void onMarketInstallInfo(Intent arg0) {
            }

            @Override
            public void onMarketStoreError(int arg0) {
            }

            @Override
            public void onUpdateStoreError(int arg0) {
            }
        });
    }

    /**
     * The dialog appears only after a checkUpdate stored upgrade info; "ok" is sent immediately
     * either way, without waiting for the dialog.
     */
    public void checkUpdatePop(final MethodChannel.Result result){
        if (updateInfo != null) {
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, updateInfo, false);
        }
        result.success("ok");
    }

    /**
     * Consumes the owned purchase identified by the token that pay returns, replying "ok" on
     * success or error code "-1" with the exception as details.
     */
    public void confirm(final MethodChannel.Result result, String token) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(token);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result2) {
                result.success("ok");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                result.error("-1", "\u786e\u8ba4\u652f\u4ed8\u65f6\u53d1\u751f\u9519\u8bef", exception);
            }
        });
    }

    /**
     * On success it replies "ok". On an IapApiException, status 60050 with a resolution launches
     * the resolution screen and the answer comes later from onActivityResult. Status 60050 without
     * a resolution and status 60054 are reported using their own code as the error code, and every
     * other failure as "-1".
     */
    public void isEnvReady(final MethodChannel.Result result) {
        // Parked before the task starts because the resolution path answers from onActivityResult,
        // not from these listeners.
        pendingResult_isEnvReady = result;
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result2) {
                result.success("ok");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // The outcome is delivered to onActivityResult with request code 6666
                                status.startResolutionForResult(activity, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        } else {
                            result.error("60050", "\u672a\u767b\u5f55", e);
                        }
                    } else if (status.getStatusCode() == 60054) {
                        result.error("60054", "\u5f53\u524d\u767b\u5f55\u7684\u534e\u4e3a\u5e10\u53f7\u6240\u5728\u7684\u670d\u52a1\u5730\u4e0d\u652f\u6301\u534e\u4e3a\u652f\u4ed8", e);
                    } else {
                        result.error("-1", "\u672a\u77e5\u9519\u8bef", e);
                    }
                } else {
                    result.error("-1", "\u672a\u77e5\u9519\u8bef", e);
                }
            }
        });
    }

    /**
     * Builds default auth params with an ID token requested, replaces the stored service and parks
     * the Result until request code 8888 returns.
     */
    public void loginIdToken(final MethodChannel.Result result) {
        pendingResult_loginIdToken = result;

        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .createParams();
        service = AccountAuthManager.getService(activity, authParams);
        Intent intent = service.getSignInIntent();
        // The sign-in result is delivered to onActivityResult with request code 8888
        activity.startActivityForResult(intent, 8888);
    }

    /**
     * Signs in without a screen using default params (no setIdToken), so the reply is a JSON
     * string whose idToken may be empty.
     */
    public void loginSilent(final MethodChannel.Result result) {
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        service = AccountAuthManager.getService(activity, authParams);

        Task<AuthAccount> task = service.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                JSONObject data = new JSONObject();
                try {
                    // Null idToken, avatar and email become "" so those keys are always present;
                    // openId and displayName are put as they are, and org.json drops a key whose
                    // value is null.
                    data.put("idToken", authAccount.getIdToken() == null ? "" : authAccount.getIdToken());
                    // The int account flag is sent as a String.
                    data.put("accountFlag", authAccount.getAccountFlag() + "");
                    data.put("openId", authAccount.getOpenId());
                    data.put("displayName", authAccount.getDisplayName());
                    data.put("avatar", authAccount.getAvatarUriString() == null ? "" : authAccount.getAvatarUriString());
                    data.put("email", authAccount.getEmail() == null ? "" : authAccount.getEmail());
                    result.success(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                result.error("-1", "\u767b\u5f55\u5931\u8d25", e);
            }
        });
    }

    /**
     * Behaves like cancelAuth but calls signOut; "ok" is sent whether or not sign-out succeeds.
     */
    public void logout(final MethodChannel.Result result) {
        if (service == null) {
            result.success("ok");
            return;
        }

        Task<Void> logOutTask = service.signOut();
        logOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                result.success("ok");
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6666) {
            if (data != null) {
                // A response code of 0 answers the parked isEnvReady Result with "ok"; any other
                // code, or null data, falls through to an error whose details are the returned
                // intent.
                int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
                if (returnCode == 0) {
                    pendingResult_isEnvReady.success("ok");
                    pendingResult_isEnvReady = null;
                    return true;
                } else {
                    int accountFlag = IapClientHelper.parseAccountFlagFromIntent(data);
                }
            }

            pendingResult_isEnvReady.error("-1", "\u68c0\u6d4b\u73af\u5883\u65f6\u53d1\u751f\u9519\u8bef", data);
            pendingResult_isEnvReady = null;
        } else if (requestCode == 6667) {
            if (data == null) {
                pendingResult_pay.error("-1", "\u652f\u4ed8\u8fd4\u56de\u9519\u8bef", null);
                pendingResult_pay = null;
                return false;
            }
            // Maps the purchase return code: 60000 gives an error with no details, -1 and 60051
            // give {"success": "ORDER_PRODUCT_OWNED"}, 0 gives {"success": "ok", "token": ...},
            // and any other code gives an error.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            switch(purchaseResultInfo.getReturnCode()) {
                case 60000:
                    pendingResult_pay.error("-1", "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", null);
                    pendingResult_pay = null;
                    return false;
                case -1:
                case 60051:
                    // Both codes are reported to the caller as an already owned product
                    Map<String, String> data1 = new HashMap<String, String>();
                    data1.put("success", "ORDER_PRODUCT_OWNED");
                    pendingResult_pay.success(data1);
                    pendingResult_pay = null;
                    return false;
                case 0:
                    // The token is read from the purchase JSON through InAppPurchaseData; it is
                    // the value confirm later takes to consume the purchase.
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                        Map<String, String> tokenData = new HashMap<String, String>();
                        tokenData.put("success", "ok");
                        tokenData.put("token", purchaseToken);
                        pendingResult_pay.success(tokenData);
                        pendingResult_pay = null;
                        return false;
                    } catch (JSONException e) {
                        pendingResult_pay.error("-1", "\u652f\u4ed8\u6210\u529f\uff0c\u89e3\u6790inAppPurchaseData\u65f6\u51fa\u9519", e);
                        pendingResult_pay = null;
                        return false;
                    }
                default:
                    pendingResult_pay.error("-1", "\u7528\u6237\u652f\u4ed8\u65f6\u53d1\u751f\u9519\u8bef", null);
                    pendingResult_pay = null;
                    return false;
            }
        } else if (requestCode == 8888) {
            // Parses the sign-in result; success replies with the same six JSON fields as
            // loginSilent, and failure prints the status code and replies with error "-1".
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount authAccount = authAccountTask.getResult();
                JSONObject json = new JSONObject();
                try {
                    json.put("idToken", authAccount.getIdToken() == null ? "" : authAccount.getIdToken());
                    json.put("accountFlag", authAccount.getAccountFlag() + "");
                    json.put("openId", authAccount.getOpenId());
                    json.put("displayName", authAccount.getDisplayName());
                    json.put("avatar", authAccount.getAvatarUriString() == null ? "" : authAccount.getAvatarUriString());
                    json.put("email", authAccount.getEmail() == null ? "" : authAccount.getEmail());
                    pendingResult_loginIdToken.success(json.toString());
                    pendingResult_loginIdToken = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Exception exception = authAccountTask.getException();
                // The status code is read by casting the task's exception to ApiException.
                String reason = ((ApiException) exception).getStatusCode() + "";
                System.out.println("sign in failed : " + reason);
                pendingResult_loginIdToken.error("-1", "\u7528\u6237\u767b\u5f55\u65f6\u53d1\u751f\u9519\u8bef", null);
                pendingResult_loginIdToken = null;
            }
        }
        return false;
    }

    /**
     * Looks up the product first, then builds a purchase intent from the first returned product's
     * id, the given price type and orderSn. Failures before the purchase screen opens are answered
     * through result directly. The purchase outcome itself arrives later through
     * pendingResult_pay.
     */
    public void pay(final MethodChannel.Result result, String id, final String orderSn, final int priceType) {
        pendingResult_pay = result;

        queryProduct(id, priceType, new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result1) {
                List<ProductInfo> productList = result1.getProductInfoList();

                // An empty product list is reported as an error and no purchase is started.
                if (productList.size() > 0) {
                    PurchaseIntentReq req = new PurchaseIntentReq();
                    req.setProductId(productList.get(0).getProductId());
                    req.setPriceType(priceType);
                    // orderSn travels as the developer payload; queryUnConfirms and
                    // querySubscription read it back as "orderSn".
                    req.setDeveloperPayload(orderSn);

                    Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
                    task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                        @Override
                        public void onSuccess(PurchaseIntentResult purchaseIntentResult) {
                            Status status = purchaseIntentResult.getStatus();
                            if (status.hasResolution()) {
                                try {
                                    // The purchase outcome is delivered to onActivityResult with request code 6667
                                    status.startResolutionForResult(activity, 6667);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            result.error("-1", "\u8c03\u7528\u652f\u4ed8\u65f6\u53d1\u751f\u9519\u8bef", e);
                        }
                    });
                } else {
                    result.error("-1", "\u5546\u54c1\u4e0d\u5b58\u5728", null);
                }
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                result.error("-1", "\u67e5\u8be2\u5546\u54c1\u4fe1\u606f\u65f6\u53d1\u751f\u9519\u8bef", e);
            }
        });
    }

    /**
     * Asks for the one product id at the given price type and hands the task outcome straight to
     * the caller's listeners; pay is its only caller here.
     */
    public void queryProduct(String id, int priceType, OnSuccessListener<ProductInfoResult> success, final OnFailureListener failure) {
        List<String> productIdList = new ArrayList<String>();
        productIdList.add(id);

        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIdList);

        Iap.getIapClient(activity).obtainProductInfo(req).addOnSuccessListener(success)
                .addOnFailureListener(failure);
    }

    /**
     * Copies the ids into a new list for the request and replies with one {price, localPrice, id}
     * map per returned product, in the order the service returns them. For example, if ids ["a",
     * "b"] are both found, the reply holds two maps. An empty result is an error.
     */
    public void queryProducts(final List<String> ids, int priceType, final MethodChannel.Result result) {
        List<String> productIdList = new ArrayList<String>();
        productIdList.addAll(ids);

        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result1) {
                List<ProductInfo> productList = result1.getProductInfoList();

                if (productList.size() > 0) {
                    List<Map<String, String>> productsData = new ArrayList<>();
                    for (int i = 0; i < productList.size(); i++) {
                        ProductInfo p = productList.get(i);
                        Map<String, String> data = new HashMap<>();
                        data.put("price", p.getPrice());
                        data.put("localPrice", p.getOriginalLocalPrice());
                        data.put("id", p.getProductId());
                        productsData.add(data);
                    }
                    result.success(productsData);
                } else {
                    result.error("-1", "\u5546\u54c1\u4e0d\u5b58\u5728", null);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                result.error("-1", "\u67e5\u8be2\u5546\u54c1\u4fe1\u606f\u65f6\u53d1\u751f\u9519\u8bef", e);
            }
        });
    }

    /**
     * Fetches owned purchases at price type 2. Each purchase JSON becomes a String map with
     * orderSn, token, subValid, purchaseState, purchaseTime and expirationDate.
     */
    public void querySubscription(final MethodChannel.Result result) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(2);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result1) {
                List<Map<String, String>> productsData = new ArrayList<>();
                // A null result or null data list still replies with an empty list rather than an
                // error.
                if (result1 != null) {
                    List<String> inAppPurchaseDataList = result1.getInAppPurchaseDataList();
                    if (inAppPurchaseDataList != null) {
                        for (int index = 0; index < inAppPurchaseDataList.size(); index++) {
                            String inAppPurchaseData = result1.getInAppPurchaseDataList().get(index);
                            // Signatures are read from a list indexed in parallel with the
                            // purchase data list.
                            String signature = result1.getInAppSignature().get(index);
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                String orderSn = inAppPurchaseDataBean.getDeveloperPayload();
                                String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();

                                Map<String, String> data = new HashMap<>();
                                data.put("orderSn", orderSn);
                                data.put("token", purchaseToken);
                                data.put("subValid", String.valueOf(inAppPurchaseDataBean.isSubValid()));
                                data.put("purchaseState", String.valueOf(purchaseState));
                                data.put("purchaseTime", String.valueOf(inAppPurchaseDataBean.getPurchaseTime()));
                                data.put("expirationDate", String.valueOf(inAppPurchaseDataBean.getExpirationDate()));
                                productsData.add(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                result.success(productsData);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                result.error("-1", "\u67e5\u8be2\u672a\u786e\u8ba4\u8ba2\u5355\u65f6\u53d1\u751f\u9519\u8bef", e);
            }
        });
    }

    /**
     * Fetches owned purchases at price type 0 and replies with only orderSn and token per entry.
     * The caller can pass each token to confirm.
     */
    public void queryUnConfirms(final MethodChannel.Result result) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result1) {
                List<Map<String, String>> productsData = new ArrayList<>();
                if (result1 != null) {
                    List<String> inAppPurchaseDataList = result1.getInAppPurchaseDataList();
                    if (inAppPurchaseDataList != null) {
                        for (int index = 0; index < inAppPurchaseDataList.size(); index++) {
                            String inAppPurchaseData = result1.getInAppPurchaseDataList().get(index);
                            String signature = result1.getInAppSignature().get(index);
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                String orderSn = inAppPurchaseDataBean.getDeveloperPayload();
                                String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();

                                Map<String, String> data = new HashMap<>();
                                data.put("orderSn", orderSn);
                                data.put("token", purchaseToken);
                                productsData.add(data);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
                result.success(productsData);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                result.error("-1", "\u67e5\u8be2\u672a\u786e\u8ba4\u8ba2\u5355\u65f6\u53d1\u751f\u9519\u8bef", e);
            }
        });
    }
}
