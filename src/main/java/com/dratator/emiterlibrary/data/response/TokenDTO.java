/*
 * Token reply holding a code, message, token string and expiration. The constructor sets all four
 * together, or Gson fills them from the matching keys. No setters change them afterward.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class TokenDTO {
    @SerializedName("codigo")
    private String code;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("token")
    private String token;

    /**
     * Expiration is a raw String, so any time check needs parsing by the caller.
     */
    @SerializedName("expiracion")
    private String expiration;

    public TokenDTO(String code, String message, String token, String expiration) {
        this.code = code;
        this.message = message;
        this.token = token;
        this.expiration = expiration;
    }

    public String getCode() {
        return code;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
