/*
 * Gson-mapped state and message under the same JSON keys; the constructor sets both, and
 * afterwards only state can be changed.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the service accepted the e-mails, with its message.
 */
public class EmailState {
    @SerializedName("state")
    private boolean state;

    @SerializedName("message")
    private String message;

    public EmailState(boolean state, String message) {
        this.state = state;
        this.message = message;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
