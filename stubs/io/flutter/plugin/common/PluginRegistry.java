// Stand-in (Flutter engine and embedding, not rebuilt: no Dart runs): PluginRegistry. The older embedding
// hands in a Registrar; the app uses the newer one.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Intent;

public interface PluginRegistry {
    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();

        Registrar addActivityResultListener(ActivityResultListener listener);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
