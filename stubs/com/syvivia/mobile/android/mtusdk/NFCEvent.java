// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): NFC card events.
package com.syvivia.mobile.android.mtusdk;

public enum NFCEvent {
    TagRemoved, NFCMifareUltralight, MifareClassic1K, MifareClassic4K, MifareDESFireLight, MifareMini, MifarePlusEV1, MifarePlusEV2, MifarePlusSE, MifarePlusX, MifareDESFireEV1, MifareDESFireEV2, MifareDESFireEV3, mDL, Failed, IOFailed, AuthenticationFailed
}
