// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the ways a card can be read.
package com.syvivia.mobile.android.mtusdk;

public enum PaymentMethod {
    MSR, Contact, Contactless, NFC, ManualEntry
}
