package com.syvivia.mobile.android.mtlib;

/**
 * The hex and BER-TLV helpers of mtaesdukpt, under this package's name.
 */
public class MTParser extends com.syvivia.mobile.android.mtaesdukpt.MTParser {
}
