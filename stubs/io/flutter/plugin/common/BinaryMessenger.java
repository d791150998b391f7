// Stand-in (Flutter engine and embedding, not rebuilt: no Dart runs): the messenger: a method call sent on a
// channel goes to the handler registered there, as a call from the app's Dart code would, and the answer
// comes back through its result.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
    }
}
