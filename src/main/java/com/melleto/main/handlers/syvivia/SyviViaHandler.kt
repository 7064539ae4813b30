/*
 * Bridges a Flutter app to the SyviViaLib device library through a method channel for requests and
 * an event channel for a stream of status messages. Each Dart call goes through handleMethodCall,
 * which picks a branch by method name, calls the library and answers through MethodChannel.Result.
 * Scanning and auto-connect run in coroutines on the main dispatcher, because scanDevices turns
 * the library's callback into a suspend function. Library callbacks and the handler's own progress
 * messages all pass through emitEvent. emitEvent forwards them to Dart only while the event sink
 * set by onListen is present.
 */
package com.melleto.main.handlers.syvivia

import android.app.Activity
import android.util.Log
import com.syvivia.mobile.IEventListener
import com.melleto.magteklib.DeviceInfoDto
import com.melleto.magteklib.SyviViaLib
import com.melleto.magteklib.SyviViaResult
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SyviViaHandler(
    flutterEngine: FlutterEngine,
    val activity: Activity
): IEventListener {

    /**
     * One library instance, built from the activity's base context, is shared by every method call
     * and by the listener registration below.
     */
    private val syviViaLib: SyviViaLib = SyviViaLib(activity.baseContext)
    /**
     * Set in onListen and cleared in onCancel; while it is null, emitEvent only logs and drops the
     * event.
     */
    private var syviViaEventSink: EventChannel.EventSink? = null

    init {
        // Every incoming call on this channel is handed to handleMethodCall, which must reply
        // exactly once through result.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "<syvivia>").setMethodCallHandler { call, result ->
            handleMethodCall(call, result)
        }

        EventChannel(flutterEngine.dartExecutor.binaryMessenger, "<syvivia>/events").setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                syviViaEventSink = events
            }

            override fun onCancel(arguments: Any?) {
                syviViaEventSink = null
            }
        })

        // Registers this handler for library callbacks, which reach Dart through onEvent and
        // onError and then emitEvent.
        syviViaLib.setListener(this)
    }

    override fun onEvent(type: String, value: String) {
        emitEvent(type, value)
    }

    override fun onError(code: String, message: String) {
        // Error callbacks are given the type "Error", so emitEvent sends them as stream errors.
        // For example, code "E1" with message "timeout" becomes the value "E1: timeout".
        emitEvent("Error", "$code: $message")
    }

    private fun emitEvent(type: String, value: String) {
        // Logging happens before the sink check, so every event still reaches logcat when no Dart
        // listener is subscribed.
        Log.i("MainActivity", "$type: $value")
        if (syviViaEventSink == null) return

        // emitEvent is also called from the IO coroutine in emulatePayment, so sink calls are
        // posted to the UI thread. The sink is read again with ?. because onCancel may clear it
        // before the posted block runs.
        return activity.runOnUiThread {
            // Only a type equal to "error", ignoring case, becomes a stream error. "DeviceError"
            // and "TransactionError" fall to the else branch and are sent as normal
            // type/value/timestamp maps.
            when (type.lowercase()) {
                "error" -> {
                    syviViaEventSink?.error("ERROR", value, null)
                }
                else -> {
                    syviViaEventSink?.success(
                        mapOf(
                        "type" to type,
                        "value" to value,
                        "timestamp" to System.currentTimeMillis()
                    ))
                }
            }
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method

        if (method == null) {
            result.notImplemented()
            return
        }

        when (method) {
            "getConnectionState" -> {
                // The library's connection-state value is passed to Dart unchanged.
                result.success(syviViaLib.getCurrentConnectionState())
            }
            "getDevice" -> {
                try {
                    val device = syviViaLib.getDevice()
                    result.success(deviceToMap(device))
                } catch (e: Exception) {
                    // A failure here is reported twice: once as a DeviceError event on the stream
                    // and once as an error reply to the caller.
                    emitEvent("DeviceError", e.message ?: "getDevice Unknown error")
                    result.error("DeviceError", e.message, null)
                }
            }
            "getSelectedDevice" -> {
                val device = syviViaLib.getDevice()
                // When no device is present, deviceToMap returns an empty map, so Dart receives {}
                // rather than null.
                result.success(deviceToMap(device))
            }
            "cancelTransaction" -> {
                try {
                    syviViaLib.cancelTransaction()
                    result.success(true)
                } catch (e: Exception) {
                    emitEvent("TransactionError", e.message ?: "cancelTransaction Unknown error")
                    result.error("TransactionError", e.message, null)
                }
            }
            "disconnectDevice", "disconnectSelectedDevice" -> {
                try {
                    syviViaLib.disconnectDevice()
                    result.success(true)
                } catch (e: Exception) {
                    emitEvent("DeviceError", e.message ?: "disconnectDevice Unknown error")
                    result.error("DeviceError", e.message, null)
                }
            }
            "selectDevice" -> {
                // argument<Int> yields null when the "index" key is absent, and that case is
                // rejected below.
                val index = call.argument<Int>("index")

                if (index == null) {
                    emitEvent("DeviceError", "Device index is invalid")
                    result.error("DeviceError", "Device index is invalid", null)
                    return
                }

                val device = selectDevice(index)

                // Unlike getDevice, this reply sends null itself when selection fails, not an
                // empty map.
                result.success(if (device != null) deviceToMap(device) else null)
            }
            "emulatePayment" -> {
                // A missing amount defaults to "0.00" and missing options default to an empty map.
                val amount = call.argument<String>("amount") ?: "0.00"
                val options = call.argument<Map<String, Any>>("options") ?: emptyMap()
                try {
                    // The reply is true as soon as the coroutine is launched, before emulation
                    // runs; an exception thrown by emulatePayment goes out as a TransactionError
                    // event instead.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            syviViaLib.emulatePayment(
                                amount = amount,
                                options = options
                            )
                        } catch (e: Exception) {
                            emitEvent("TransactionError", e.message ?: "emulatePayment Unknown error")
                        }
                    }
                    result.success(true)
                } catch (e: Exception) {
                    result.error("TransactionError", e.message, null)
                }
            }
            "startTransaction" -> {
                val amount = call.argument<String>("amount") ?: "0.00"
                try {
                    // A failure gives a success(false) reply rather than an error reply; the
                    // reason goes out only as a TransactionError event.
                    syviViaLib.startTransaction(amount)
                    result.success(true)
                } catch (e: Exception) {
                    emitEvent("TransactionError", e.message ?: "startTransaction Unknown error")
                    result.success(false)
                }
            }
            "autoConnectDevice" -> {
                // Runs as a coroutine so that the suspending scan and the delays do not block the
                // call. The reply is sent only after the whole sequence finishes, which includes
                // up to 2000 ms of waiting after a connect.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        emitEvent("AutoConnect", "Starting")
                        val device = autoConnectDevice()
                        emitEvent("AutoConnect", "Finish")

                        // A null result, meaning no device was found or selected, reaches Dart as
                        // an empty map.
                        result.success(deviceToMap(device))
                    } catch (e: Exception) {
                        emitEvent("DeviceError", e.message ?: "autoConnectDevice error")
                        result.error("DeviceError", e.message, null)
                    }
                }
            }
            "scanDevices" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val devices = scanDevices()
                        val mapped = devices.map { deviceToMap(it) }
                        result.success(mapped)
                    } catch (e: Exception) {
                        // Scan failures are reported only through the reply, with no event on the
                        // stream.
                        result.error("SCAN_ERROR", e.message, null)
                    }
                }
            }
            "connectDevice", "connectSelectedDevice" -> {
                try {
                    connectDevice()
                    result.success(true)
                } catch (e: Exception) {
                    emitEvent("DeviceError", e.message ?: "connectDevice error")
                    result.error("DeviceError", e.message, null)
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Converts the SyviViaLib callback-based scanDevices into a suspend function.
     * @return List of discovered device DTOs.
     */
    private suspend fun scanDevices(): List<DeviceInfoDto> = suspendCancellableCoroutine { cont ->
        syviViaLib.scanDevices { result ->
            when (result) {
                is SyviViaResult.Success -> {
                    cont.resume(result.value)
                }
                is SyviViaResult.Error -> {
                    // The error's message is used when present, otherwise its code, as the
                    // exception text that the calling branch catches.
                    cont.resumeWithException(Exception(result.message ?: result.code))
                }
            }
        }
    }

    /**
     * Selects a SyviVia device by index.
     * @param index - The index of the device in the list returned by scanDevices
     * @return The selected device DTO, or null
     */
    private fun selectDevice(index: Int): DeviceInfoDto? {
        return syviViaLib.selectDevice(index)
    }

    /**
     * Connect to the currently selected SyviVia device
     */
    private fun connectDevice() {
        syviViaLib.connectDevice()
    }

    /**
     * Reuses the current device, connecting it if needed; otherwise scans and connects to the first device found.
     * @return The device DTO, or null if no devices are found or none could be selected
     */
    private suspend fun autoConnectDevice(): DeviceInfoDto? {
        // If the library already holds a device, that device is reused and no scan is done.
        val device = syviViaLib.getDevice()

        emitEvent("AutoConnect", "Finish - there is a prev device = " + if (device == null) "FALSE" else "TRUE")

        // The short pauses between steps add fixed waits in milliseconds around each stage; they
        // are not tied to any library signal.
        delay(100)

        if (device != null) {
            // A device that is already connected is left as it is.
            if (!syviViaLib.isDeviceConnected()) {
                emitEvent("AutoConnect", "Starting - connect device")
                delay(100)

                connectDevice()

                emitEvent("AutoConnect", "Finish - connected device")
                // Waits 2000 ms after connectDevice returns before the device is handed back.
                delay(2000)
            }

            return device
        }

        emitEvent("AutoConnect", "Starting - scan devices")
        val devices = scanDevices()
        emitEvent("AutoConnect", "Finish - there are " + devices.size + " devices")

        delay(100)

        // device is null on this path, so an empty scan makes the function return null.
        if (devices.isEmpty()) return device

        emitEvent("AutoConnect", "Starting - select device")
        delay(100)

        // Always takes the first entry in the scan order; any other devices found are ignored.
        val selected = selectDevice(0)
        emitEvent("AutoConnect", "Finish - selected device. result:  " + if (selected == null) "FALSE" else "TRUE")
        delay(100)

        // If selection fails, null is returned and no connection is attempted.
        if (selected == null) return selected

        emitEvent("AutoConnect", "Starting - connect device")
        delay(100)

        connectDevice()

        emitEvent("AutoConnect", "Finish - connected device")
        delay(2000)

        return selected
    }

    /**
     * Converts a DeviceInfoDto to a map for Flutter
     */
    private fun deviceToMap(device: DeviceInfoDto?): Map<String, Any?> {
        // Maps null to an empty map, so callers never send null through this helper.
        if (device == null) return emptyMap()

        // Both the "name" key and the "address" key take device.address.
        return mapOf(
            "name" to device.address,
            "address" to device.address,
            "deviceType" to device.deviceType,
            "connectionType" to device.connectionType,
            "connectionState" to device.connectionState
        )
    }
}
