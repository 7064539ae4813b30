/*
 * MQTT is the only kind, so every connection type value is MQTT.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

/**
 * The kinds of connection to a device service.
 */
public enum MMXConnectionType {
    MQTT
}
