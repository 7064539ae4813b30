/*
 * Gson body for sign-in: the fields serialize as usuario and contrasena, are set once in the
 * constructor and have no getters.
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * The sign-in the invoicing service takes: user and password.
 */
public class AuthenticationRequest {
    @SerializedName("usuario")
    private String user;

    @SerializedName("contrasena")
    private String password;

    public AuthenticationRequest(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
