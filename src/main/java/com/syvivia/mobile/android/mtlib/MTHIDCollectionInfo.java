package com.syvivia.mobile.android.mtlib;

/**
 * A collection of a HID report descriptor; no field is read yet.
 */
class MTHIDCollectionInfo {
}
