/*
 * Key levels that choose derivation block count and derived key length.
 */
package com.syvivia.mobile.android.mtaesdukpt;

// -----------------------------------------------------------------------------
public enum KeyType {
    _2TDEA_,
    _3TDEA_,
    _AES128_,
    _AES192_,
    _AES256_
}
