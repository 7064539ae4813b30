/*
 * Declares a pair of text encryption and decryption methods, plus a separate method for encrypting
 * XML.
 */
package com.dratator.emiterlibrary.domain.repository.crypto;

public interface CryptoRepository {
    String encrypt(String text);
    String decrypt(String text);
    String encryptXml(String text);
}
