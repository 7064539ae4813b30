package com.syvivia.mobile;

/**
 * The MQTT reader settings; none is set yet.
 */
public class MQTTSettings {
}
