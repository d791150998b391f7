package xyz.ai123.myp2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job as the app's Dart code asks for it on the plugin's channel, with MainActivity started from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The launcher activity started in startApp; call casts it to MainActivity to reach its
     * engine.
     */
    private Activity activity;

    /**
     * The activity class comes from the app's launcher intent rather than a fixed name. setup()
     * takes it through create, start and resume, so the engine and plugin are attached before any
     * call is sent.
     */
    @Before
    public void startApp() throws ClassNotFoundException {
        // IapClient keeps its products and purchases in static fields that outlive a test in the
        // same process, so they are emptied, and the store is set to unpaid with a ready
        // environment.
        IapClient.reset();
        // With no version published, checkAppUpdate reports none until a test publishes one.
        AppUpdateClient.publish(null);
        new AccountAuthService(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).signOut();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A null launch intent would fail here with NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void appStartsAndAnswersInit() {
        Answer answer = call("init", null);
        // Printed before the assertion so the actual answer shows in the test output even when the
        // assertion fails.
        System.out.println("init answered: " + answer.value);
        assertEquals("ooooooooooooo", answer.value);
    }

    @Test
    public void isEnvReadyAnswersOkOrTheStatusOrGoesThroughItsResolution() {
        // reset left the environment status at 0, so isEnvReady succeeds.
        assertEquals("ok", call("isEnvReady", null).value);
        // A failure with no resolution comes back as the status code in text: 60054 and 60050 pass
        // through unchanged, while 60001 (IapClient's PRODUCT_NOT_FOUND) comes back as -1.
        IapClient.setEnvStatus(60054, false);
        assertEquals("60054", call("isEnvReady", null).errorCode);
        IapClient.setEnvStatus(60050, false);
        assertEquals("60050", call("isEnvReady", null).errorCode);
        IapClient.setEnvStatus(60001, false);
        assertEquals("-1", call("isEnvReady", null).errorCode);

        // With a resolution, the plugin starts the status's intent for request code 6666 and
        // leaves the call unanswered until that screen returns.
        IapClient.setEnvStatus(60050, true);
        Answer signedIn = call("isEnvReady", null);
        // Null because nothing has answered yet; playScreen then checks that the count becomes
        // exactly one.
        assertNull(signedIn.value);
        assertEquals("ok", playScreen(6666, true, signedIn).value);
        assertEquals("-1", playScreen(6666, false, call("isEnvReady", null)).errorCode);
    }

    @Test
    public void queryProductsListsThoseOfThePriceType() {
        // Only products of the requested price type come back, so vip (type 1) drops out of a
        // type-0 query. The rest keep the order of idList, and localPrice carries
        // getOriginalLocalPrice.
        IapClient.addProduct(new ProductInfo("gold", 0, "6.00", "600"));
        IapClient.addProduct(new ProductInfo("silver", 0, "3.00", "300"));
        IapClient.addProduct(new ProductInfo("vip", 1, "30.00", "3000"));
        assertEquals(Arrays.asList(args("id", "gold", "price", "6.00", "localPrice", "600"), args("id", "silver", "price", "3.00", "localPrice", "300")),
                call("queryProducts", args("idList", Arrays.asList("gold", "silver", "vip"), "priceType", 0)).value);
        // Finding no product answers error -1 rather than an empty list.
        assertEquals("-1", call("queryProducts", args("idList", Arrays.asList("copper"), "priceType", 0)).errorCode);
    }

    @Test
    public void payIsCancelledUnpaidAndGivesATokenOncePaid() {
        IapClient.addProduct(new ProductInfo("gold", 0, "6.00", "600"));
        // Unpaid by default, the checkout intent carries CANCELLED, and pay answers success with a
        // fixed message string, not an error.
        assertEquals("\u7528\u6237\u53d6\u6d88\u652f\u4ed8", pay("gold", "order-1", 0).value);

        IapClient.setPaying(true);
        // A paid checkout answers a map holding success "ok" and the purchase token, a random UUID
        // whose text is 36 characters.
        Map<?, ?> paid = (Map<?, ?>) pay("gold", "order-2", 0).value;
        assertEquals("ok", paid.get("success"));
        assertEquals(36, paid.get("token").toString().length());
        // gold is owned after order-2, so the checkout carries PRODUCT_OWNED, and pay answers
        // success with that status's name.
        assertEquals(Collections.singletonMap("success", "ORDER_PRODUCT_OWNED"), pay("gold", "order-3", 0).value);
        // An unknown product fails at createPurchaseIntent before any screen opens, so call (not
        // pay) gets its answer at once, again as success with a fixed message string.
        assertEquals("\u5546\u54c1\u4e0d\u5b58\u5728", call("pay", args("id", "copper", "orderSn", "order-4", "priceType", 0)).value);
    }

    @Test
    public void confirmTakesAPurchaseOffTheUnconfirmedOnes() {
        IapClient.addProduct(new ProductInfo("gold", 0, "6.00", "600"));
        IapClient.setPaying(true);
        Object token = ((Map<?, ?>) pay("gold", "order-1", 0).value).get("token");
        // The orderSn given to pay comes back paired with the purchase's token.
        assertEquals(Collections.singletonList(args("orderSn", "order-1", "token", token)), call("queryUnConfirms", null).value);

        assertEquals("ok", call("confirm", args("token", token)).value);
        assertEquals(Collections.emptyList(), call("queryUnConfirms", null).value);
        assertEquals("-1", call("confirm", args("token", token)).errorCode);
    }

    @Test
    public void querySubscriptionListsSubscriptionsOnly() {
        IapClient.addProduct(new ProductInfo("gold", 0, "6.00", "600"));
        IapClient.addProduct(new ProductInfo("month", 2, "12.00", "1200"));
        IapClient.setPaying(true);
        // A consumable (type 0) and a subscription (type 2) are both bought, and only the
        // subscription is listed.
        pay("gold", "order-1", 0);
        Object token = ((Map<?, ?>) pay("month", "order-2", 2).value).get("token");

        List<?> subscriptions = (List<?>) call("querySubscription", null).value;
        assertEquals(1, subscriptions.size());
        Map<?, ?> subscription = (Map<?, ?>) subscriptions.get(0);
        assertEquals("order-2", subscription.get("orderSn"));
        assertEquals(token, subscription.get("token"));
        // Every field reaches Dart as a string, including the flags and the millisecond times.
        assertEquals("true", subscription.get("subValid"));
        assertEquals("0", subscription.get("purchaseState"));
        long purchaseTime = Long.parseLong(subscription.get("purchaseTime").toString());
        assertTrue(Long.parseLong(subscription.get("expirationDate").toString()) > purchaseTime);
    }

    @Test
    public void loginIdTokenAnswersTheAccountEnteredOrAnError() throws Exception {
        // The account arrives as a JSON string whose names and avatar are the extras that signIn
        // put on the sign-in intent.
        JSONObject account = new JSONObject(signIn().value.toString());
        assertEquals("open-1", account.getString("openId"));
        assertEquals("Li Lei", account.getString("displayName"));
        assertEquals("lilei@example.com", account.getString("email"));
        assertEquals("content://avatar/1", account.getString("avatar"));
        assertEquals("0", account.getString("accountFlag"));
        assertFalse(account.getString("idToken").isEmpty());

        // Cancelling the sign-in screen (code 8888) answers -1.
        assertEquals("-1", playScreen(8888, false, call("loginIdToken", null)).errorCode);
    }

    @Test
    public void loginSilentAnswersTheSignedInAccount() throws Exception {
        // No account is signed in after startApp, so loginSilent fails with -1.
        assertEquals("-1", call("loginSilent", null).errorCode);
        signIn();
        assertEquals("open-1", new JSONObject(call("loginSilent", null).value.toString()).getString("openId"));
    }

    @Test
    public void logoutAndCancelAuthForgetTheAccount() {
        // Both answer ok even when no account is signed in.
        assertEquals("ok", call("logout", null).value);
        assertEquals("ok", call("cancelAuth", null).value);
        // Each of the two, after a fresh sign-in, leaves loginSilent failing.
        for (String method : Arrays.asList("logout", "cancelAuth")) {
            signIn();
            assertEquals("ok", call(method, null).value);
            assertEquals("-1", call("loginSilent", null).errorCode);
        }
    }

    @Test
    public void checkUpdateFindsOnlyANewerVersion() {
        Map<?, ?> none = (Map<?, ?>) call("checkUpdate", null).value;
        assertEquals("0", none.get("update"));
        assertEquals(String.valueOf(AppUpdateClient.NO_UPGRADE_INFO), none.get("status"));
        // Version code 1 is not newer and 2 is, which means the installed app's version code must
        // be 1 for these assertions to hold.
        AppUpdateClient.publish(new ApkUpgradeInfo("myp2c", "1.0", 1));
        assertEquals("0", ((Map<?, ?>) call("checkUpdate", null).value).get("update"));

        AppUpdateClient.publish(new ApkUpgradeInfo("myp2c", "1.1", 2));
        assertEquals(args("update", "1", "version", "1.1", "name", "myp2c", "version_code", "2"), call("checkUpdate", null).value);
    }

    @Test
    public void checkUpdatePopShowsTheUpdateFoundBefore() {
        // checkUpdatePop shows only an update that an earlier checkUpdate found. Before one it
        // still answers ok but shows no dialog.
        AppUpdateClient.publish(new ApkUpgradeInfo("myp2c", "1.1", 2));
        assertEquals("ok", call("checkUpdatePop", null).value);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        call("checkUpdate", null);
        assertEquals("ok", call("checkUpdatePop", null).value);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("myp2c", shadowOf(dialog).getTitle().toString());
    }

    /**
     * A fresh channel on the engine's Dart executor, under the plugin's channel name, plays the
     * Dart side: invokeMethod reaches the plugin's handler and the reply lands in the Answer. A
     * reply that comes later leaves the returned Answer empty.
     */
    private Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        new MethodChannel(((MainActivity) activity).getFlutterEngine().getDartExecutor(), "plugins.ai123.xyz/huawei_plugin")
                .invokeMethod(method, arguments, answer);
        return answer;
    }

    /** Plays the screen last started for the request: hands its intent back, or closes it with none. */
    private Answer playScreen(int requestCode, boolean finished, Answer pending) {
        // Takes the screen off Robolectric's queue, so each started screen is played once and in
        // order. The request-code check ties it to the expected flow.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, finished ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                finished ? started.intent : null);
        // The pending call must be answered by this result exactly once: not before it and not
        // twice.
        assertEquals(1, pending.answers);
        return pending;
    }

    private Answer signIn() {
        Answer answer = call("loginIdToken", null);
        // peek leaves the started intent queued so playScreen can still take it. The extras go
        // onto that same intent, which playScreen then hands back.
        shadowOf(activity).peekNextStartedActivityForResult().intent.putExtra(AccountAuthService.OPEN_ID, "open-1")
                .putExtra(AccountAuthService.DISPLAY_NAME, "Li Lei").putExtra(AccountAuthService.EMAIL, "lilei@example.com")
                .putExtra(AccountAuthService.AVATAR, "content://avatar/1");
        return playScreen(8888, true, answer);
    }

    private Answer pay(String id, String orderSn, int priceType) {
        return playScreen(6667, true, call("pay", args("id", id, "orderSn", orderSn, "priceType", priceType)));
    }

    /** A map of the keys and values given in turn, as the app's Dart code sends arguments. */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Entries are read two at a time. An odd count throws ArrayIndexOutOfBoundsException, and
        // a key that is not a String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return args;
    }

    /** What the plugin answered on the channel: a value, or an error's code with its message as the value. */
    private static class Answer implements MethodChannel.Result {
        Object value;
        String errorCode;
        /**
         * Counts every reply of any kind, so playScreen can check that a pending call got exactly
         * one.
         */
        int answers;

        @Override
        public void success(Object result) {
            value = result;
            answers++;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            value = message;
            answers++;
        }

        @Override
        public void notImplemented() {
            // Sets no value or code, so only answers tells this reply apart from none at all.
            answers++;
        }
    }
}
