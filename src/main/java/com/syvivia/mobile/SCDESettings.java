/*
 * Callers set the two public fields directly; a new instance has an empty BDK.
 */
package com.syvivia.mobile;

/**
 * Secure card data decryption: off by default; BDK is the base derivation key in hex.
 */
public class SCDESettings {
    public boolean Decrypt = false;
    public String BDK = "";
}
