/*
 * Base of all tasks; handleMessage is an empty hook that subclasses override to react to handler
 * messages.
 */
package com.melleto.poslinklib.base;

import android.os.Message;

/**
 * A unit of work that may also receive messages through a PosLinkHandler.
 */
public abstract class BaseTask {

    public void handleMessage(Message msg) {
    }
}
