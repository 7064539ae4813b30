/*
 * Holds one login's user, password, ruc and typeRuc as strings that are set only through the
 * constructor. Nothing is validated, so null or empty values reach callers unchanged.
 */
package com.dratator.emiterlibrary.domain.models;

public class Authentication {

    private String user;
    private String password;
    private String ruc;
    private String typeRuc;

    public Authentication(String user, String password, String ruc, String typeRuc) {
        this.user = user;
        this.password = password;
        this.ruc = ruc;
        this.typeRuc = typeRuc;
    }

    public String getPassword() {
        return password;
    }

    public String getRuc() {
        return ruc;
    }

    public String getTypeRuc() {
        return typeRuc;
    }

    public String getUser() {
        return user;
    }
}
