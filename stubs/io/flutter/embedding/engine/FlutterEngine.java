// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: no Dart VM, only the messenger the channels use.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
    }
}
