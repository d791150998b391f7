// Stand-in (Flutter engine and embedding, not rebuilt: no Dart runs): the engine: keeps the plugins and
// attaches them to its messenger and the activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final BinaryMessenger dartExecutor = new BinaryMessenger();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding = new FlutterPlugin.FlutterPluginBinding(dartExecutor);
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private ActivityPluginBinding activityPluginBinding;

    /** The engine's plugin registry: {@link #add} registers one. */
    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
    }

    /** The messenger on which the app's Dart code would send its channel calls. */
    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }

    public void attachToActivity(Activity activity) {
        activityPluginBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityPluginBinding.onActivityResult(requestCode, resultCode, data);
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(pluginBinding);
        }
        activityPluginBinding = null;
    }
}
