/*
 * Exposes HuaweiDelegate over one method channel, sending each call name to the matching delegate
 * method with arguments read from the call. Attaching to the engine creates the channel. Attaching
 * to an activity creates a fresh delegate bound to that activity and registers it for activity
 * results, and detaching unregisters and drops it. registerWith does the same wiring for
 * Registrar-based registration. Every call except "init" needs an attached activity, because the
 * delegate exists only between attach and detach.
 */
package io.flutter.plugins.huawei_plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * HuaweiPlugin
 */
public final class HuaweiPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    /**
     * The Dart side must open a channel with exactly this name for calls to arrive here.
     */
    private static final String CHANNEL = "plugins.ai123.xyz/huawei_plugin";
    private static final String TAG = "HuaweiPlugin";

    private ActivityPluginBinding activityPluginBinding;
    private HuaweiDelegate delegate;
    private MethodChannel channel;


    /**
     * Creates the channel and the delegate from the Registrar, registering the delegate returned
     * by setupActivity as the result listener.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        HuaweiPlugin plugin = new HuaweiPlugin();
        plugin.setupEngine(registrar.messenger());
        registrar.addActivityResultListener(plugin.setupActivity(registrar.activity()));
    }

    private void setupEngine(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // setupActivity runs before the listener is added, so the newly created delegate is the
        // one registered.
        setupActivity(binding.getActivity());
        activityPluginBinding = binding;
        activityPluginBinding.addActivityResultListener(delegate);
    }

    @Override
    public void onDetachedFromActivity() {
        // Removes the same delegate registered on attach before dropping it, so a stale delegate
        // no longer receives results.
        activityPluginBinding.removeActivityResultListener(delegate);
        activityPluginBinding = null;
        delegate = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // "init" answers a fixed string without touching the delegate, so it works even when no
        // activity is attached.
        if (call.method.equals("init")) {
            System.out.println("huawei plugin init");
            result.success("ooooooooooooo");
        } else if (call.method.equals("isEnvReady")) {
            delegate.isEnvReady(result);
        } else if (call.method.equals("pay")) {
            // id and orderSn are turned into Strings with toString, and priceType is unboxed to
            // int from the argument, so any of the three missing throws.
            delegate.pay(result, call.argument("id").toString(), call.argument("orderSn").toString(), call.argument("priceType"));
        } else if (call.method.equals("confirm")) {
            delegate.confirm(result, call.argument("token").toString());
        } else if (call.method.equals("queryUnConfirms")) {
            delegate.queryUnConfirms(result);
        } else if (call.method.equals("querySubscription")) {
            delegate.querySubscription(result);
        } else if (call.method.equals("queryProducts")) {
            // idList must arrive as a list of strings and priceType as an int.
            delegate.queryProducts(call.argument("idList"), call.argument("priceType"), result);
        } else if (call.method.equals("checkUpdate")) {
            delegate.checkUpdate(result);
        } else if (call.method.equals("checkUpdatePop")) {
            delegate.checkUpdatePop(result);
        } else if (call.method.equals("loginIdToken")) {
            delegate.loginIdToken(result);
        } else if (call.method.equals("logout")) {
            delegate.logout(result);
        } else if (call.method.equals("loginSilent")) {
            delegate.loginSilent(result);
        } else if (call.method.equals("cancelAuth")) {
            delegate.cancelAuth(result);
        } else {
            result.notImplemented();
        }
    }


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        setupEngine(binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change is handled as a full detach, so results parked in the old
        // delegate are not carried over to the one created on reattach.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel object is kept.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * Replaces the delegate with one bound to this activity and returns it so registerWith can
     * register it.
     */
    public HuaweiDelegate setupActivity(Activity activity) {
        delegate = new HuaweiDelegate(activity);
        return delegate;
    }
}
