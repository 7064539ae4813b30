package com.melleto.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.melleto.mobile.MainActivity;

import app.http.ApiRequestTask;
import invoicing.InvoicingService;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Dart side of the app: starts MainActivity on the Android host (Robolectric), sends
 * the method calls of a file (-Dcalls=FILE, one JSON object a line: channel, method, arguments,
 * and optionally wait, milliseconds to keep listening after the reply) and prints each reply and
 * each event. The invoice library talks to the invoicing-service stand-in, started on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DartHost {
    private static final long CALL_TIMEOUT_MS = 30_000;
    private static final String[] EVENT_CHANNELS = {"<syvivia>/events"};

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        InvoicingService service = new InvoicingService(Paths.get("stubs/invoicing"));
        System.setProperty(ApiRequestTask.BASE_URL_PROPERTY, service.baseUrl());
        BinaryMessenger messenger = start();
        for (String channel : EVENT_CHANNELS) {
            messenger.listen(channel, null, new PrintingSink(channel));
        }
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.isBlank()) continue;
            JsonObject call = JsonParser.parseString(line).getAsJsonObject();
            String channel = call.get("channel").getAsString();
            String method = call.get("method").getAsString();
            System.out.println(">> " + channel + " " + method);
            Reply reply = invoke(messenger, channel, method, toCodec(call.get("arguments")), CALL_TIMEOUT_MS);
            System.out.println("<< " + reply);
            if (call.has("wait")) idle(call.get("wait").getAsLong());
        }
        service.stop();
    }

    /** Starts the app as the host does and hands back its engine's messenger. */
    public static BinaryMessenger start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Sends one call and runs the main looper until its reply comes or the time runs out. */
    public static Reply invoke(BinaryMessenger messenger, String channel, String method, Object arguments, long timeoutMs) {
        Reply reply = new Reply();
        messenger.invokeMethod(channel, new MethodCall(method, arguments), reply);
        long end = System.currentTimeMillis() + timeoutMs;
        while (!reply.done() && System.currentTimeMillis() < end) {
            idle(20);
        }
        return reply;
    }

    /** Runs the main looper for about ms milliseconds of real and looper time. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** JSON as Flutter's standard codec delivers it: HashMap, ArrayList, Integer or Long, Double. */
    public static Object toCodec(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toCodec(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) list.add(toCodec(element));
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        BigDecimal number = primitive.getAsBigDecimal();
        if (number.stripTrailingZeros().scale() <= 0 && !primitive.getAsString().contains(".")) {
            long whole = number.longValueExact();
            if (whole == (int) whole) return (int) whole;
            return whole;
        }
        return number.doubleValue();
    }

    /** What the app answered to one call. */
    public static class Reply implements MethodChannel.Result {
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;
        public volatile boolean notImplemented;
        /** Whether the answer came on the main thread, where the host takes replies. */
        public volatile boolean onMainThread;
        private volatile boolean done;

        @Override
        public void success(Object result) {
            value = result;
            onMainThread = Looper.getMainLooper().isCurrentThread();
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            onMainThread = Looper.getMainLooper().isCurrentThread();
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }

        public boolean done() {
            return done;
        }

        @Override
        public String toString() {
            if (!done) return "no reply";
            if (notImplemented) return "not implemented";
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return value instanceof String ? (String) value : new Gson().toJson(value);
        }
    }

    /** Prints each event of a channel. */
    public static class PrintingSink implements EventChannel.EventSink {
        private final String channel;
        public final List<Object> events = new ArrayList<>();

        public PrintingSink(String channel) {
            this.channel = channel;
        }

        @Override
        public void success(Object event) {
            events.add(event);
            System.out.println("** " + channel + " " + new Gson().toJson(event));
        }

        @Override
        public void error(String code, String message, Object details) {
            events.add(code + ": " + message);
            System.out.println("** " + channel + " error " + code + ": " + message);
        }

        @Override
        public void endOfStream() {
            System.out.println("** " + channel + " end");
        }
    }
}
