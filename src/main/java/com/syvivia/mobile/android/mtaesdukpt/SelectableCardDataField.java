/*
 * Names each card data field SelectableCardData can fill and record as present.
 */
package com.syvivia.mobile.android.mtaesdukpt;

/**
* Secure Card Data Fields
*/

public enum SelectableCardDataField
{
    cardHolderName,
    expirationDate,
    serviceCode,
    track1DiscretionaryData,
    track2DiscretionaryData,
    pan
}
