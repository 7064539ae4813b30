package com.syvivia.mobile.android.mtlib;

/**
 * A field of a HID report; no field is read yet.
 */
class MTHIDFieldInfo {
}
