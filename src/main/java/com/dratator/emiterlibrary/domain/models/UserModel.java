/*
 * Holds one user's data: user name, RUC type and number, a token string and an int count named
 * folios. All of them are set and read through plain accessors with no checks.
 */
package com.dratator.emiterlibrary.domain.models;

public class UserModel {
    private String user;
    private String typeRuc;
    private String ruc;
    private String token;
    /**
     * Stays 0 until setFolios is called; nothing here blocks negative values.
     */
    private int folios;

    public int getFolios() {
        return folios;
    }

    public String getRuc() {
        return ruc;
    }

    public String getToken() {
        return token;
    }

    public String getTypeRuc() {
        return typeRuc;
    }

    public String getUser() {
        return user;
    }

    public void setFolios(int folios) {
        this.folios = folios;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypeRuc(String typeRuc) {
        this.typeRuc = typeRuc;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
