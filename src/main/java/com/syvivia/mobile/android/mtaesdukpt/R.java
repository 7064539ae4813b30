package com.syvivia.mobile.android.mtaesdukpt;

public final class R {

    /** Private constructor to prevent instantiation. */
    private R() {}
}
