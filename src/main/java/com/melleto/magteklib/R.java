package com.melleto.magteklib;

public final class R {
    private R() {}
}
