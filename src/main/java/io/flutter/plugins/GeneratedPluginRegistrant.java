package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.huawei_plugin.HuaweiPlugin;

/**
 * Registers the app's plugins with the engine; FlutterActivity calls it when it configures its engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new HuaweiPlugin());
    }
}
