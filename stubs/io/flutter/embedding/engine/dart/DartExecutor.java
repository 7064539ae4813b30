// Stand-in for the Flutter host: the Dart executor, here only the holder of the messenger.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Takes no constructor arguments, unlike Flutter's.
 */
public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
