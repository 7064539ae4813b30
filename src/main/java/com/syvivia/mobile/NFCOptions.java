package com.syvivia.mobile;

/**
 * The NFC reading options; none is set yet.
 */
public class NFCOptions {
}
