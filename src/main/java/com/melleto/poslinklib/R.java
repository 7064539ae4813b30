package com.melleto.poslinklib;

public final class R {
    private R() {}
}
