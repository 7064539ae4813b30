// Stand-in for the Flutter host: the engine's messenger. It keeps the channel handlers by name so that
// a host program (the example, the tests) can play the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** Delivers a method call as Dart would; like the host, a thrown exception becomes an error reply. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            // Runs synchronously on the caller's thread, unlike the host's platform-thread
            // dispatch.
            handler.onMethodCall(call, result);
        } catch (Exception e) {
            // Details are null here, where Flutter's channel sends the stack trace.
            result.error("error", e.getMessage(), null);
        }
    }

    /** Starts listening on an event channel as Dart's receiveBroadcastStream would. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onListen(arguments, sink);
    }
}
