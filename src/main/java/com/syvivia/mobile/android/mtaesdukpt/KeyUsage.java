/*
 * Intended uses of a derived key; AESDUKPT writes each as two bytes in the derivation data, so
 * keys for different uses come from different derivation data.
 */
package com.syvivia.mobile.android.mtaesdukpt;

// -----------------------------------------------------------------------------
public enum KeyUsage {
    _Key_Encryption_Key_,
    _PIN_Encryption_,
    _Message_Authentication_Generation_,
    _Message_Authentication_Verification_,
    _Message_Authentication_Both_Ways_,
    _Data_Encryption_Encrypt_,
    _Data_Encryption_Decrypt_,
    _Data_Encryption_Both_Ways_,
    _Key_Derivation_,
    _Key_Derivation_Initial_Key_
}
