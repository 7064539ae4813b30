/*
 * Forwards encrypt, decrypt and encryptXml unchanged to a CryptoRepositoryImpl that it creates
 * itself, adding no logic of its own. Each caller-facing method returns the repository's result
 * directly.
 */
package com.dratator.emiterlibrary.domain.useCases.crypto;

import com.dratator.emiterlibrary.domain.repository.crypto.CryptoRepositoryImpl;

/**
 * Caso de uso para operaciones criptográficas
 */
public class CryptoUseCase {

    /**
     * Each CryptoUseCase owns a separate repository instance; UserRepositoryImpl makes a new one
     * per repository.
     */
    public final CryptoRepositoryImpl repository;

    public CryptoUseCase() {
        this.repository = new CryptoRepositoryImpl();
    }

    /**
     * Cifra texto
     */
    public String encrypt(String text) {
        return repository.encrypt(text);
    }

    /**
     * Descifra texto
     */
    public String decrypt(String encryptedText) {
        return repository.decrypt(encryptedText);
    }

    /**
     * Encripta XML
     */
    public String encryptXml(String xml) {
        return repository.encryptXml(xml);
    }
}
