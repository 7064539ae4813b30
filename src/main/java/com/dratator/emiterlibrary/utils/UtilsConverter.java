/*
 * Converts a name into a 32-character lowercase hex MD5 digest of the name plus a fixed suffix.
 * The class also forwards encode and decode to a fresh CryptoUseCase.
 */
package com.dratator.emiterlibrary.utils;

import com.dratator.emiterlibrary.domain.useCases.crypto.CryptoUseCase;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilsConverter {
    public static String converterString(String name) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII names depend on the device.
            byte[] bytes = md.digest((name+"SALT_PLACEHOLDER").getBytes());
            BigInteger number = new BigInteger(1, bytes);
            result = number.toString(16);
            // BigInteger drops leading zeros, so the hex text is left-padded back to the full 32
            // characters of a 16-byte digest.
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException ex){
            ex.printStackTrace();
        }
		return result;
    }
    
    public static String decode(String decrypt) {
        CryptoUseCase cryptoUseCase = new CryptoUseCase();
        return cryptoUseCase.decrypt(decrypt);
    }

    public static String encode(String encrypt) {
        CryptoUseCase cryptoUseCase = new CryptoUseCase();
        return cryptoUseCase.encrypt(encrypt);
    }
}
