/*
 * Implements two schemes. encrypt and decrypt form a matched AES/ECB pair over Base64 text, and
 * their key is derived only from the device's Build.ID. encryptXml applies RSA-OAEP with the
 * public key of an X.509 certificate bundled as a raw resource. The AES key is rebuilt the same
 * way on every call, so the two methods must keep identical derivation steps. No method throws:
 * the AES methods return an empty string on failure and encryptXml returns null.
 */
package com.dratator.emiterlibrary.domain.repository.crypto;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.dratator.emiterlibrary.R;
import com.dratator.emiterlibrary.utils.ContextInfinite;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utilidad para encriptar y desencriptar cadenas utilizando diferentes algoritmos y modos
 * de cifrado, incluyendo RSA y AES.
 */
public class CryptoRepositoryImpl implements CryptoRepository {

    /**
     * Desencripta una cadena de texto utilizando el algoritmo AES.
     *
     * @param text Texto encriptado que se desea desencriptar.
     * @return Texto desencriptado o cadena vacía si ocurre un error.
     */
    @Override
    public String decrypt(String text) {
        // Stays empty if key derivation, Base64 decoding or decryption fails, so an empty result
        // is returned both on failure and for an empty plaintext.
        String decodedString = "";
        try  {
            SecretKeySpec key = null;
            try {
                String algorithm = "AES";

                StringBuilder builder = new StringBuilder(Build.ID);
                // The key material is Build.ID followed by its reverse; reverse mutates only
                // builder, not Build.ID, so for an ID of ABC this gives ABCCBA.
                String priKey = Build.ID + builder.reverse().toString();

                byte[] priKeyBytes = priKey.getBytes("UTF-8");
                byte[] digestData = MessageDigest.getInstance("SHA-1").digest(priKeyBytes);
                // SHA-1 yields 20 bytes, and keeping the first 16 gives an AES-128 key; this must
                // match encrypt byte for byte or the padding check fails on decryption.
                byte[] algorithmKeyByte = Arrays.copyOf(digestData, 16);

                key = new SecretKeySpec(algorithmKeyByte, algorithm);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Must mirror the transformation in encrypt; JCA transformation names are matched
            // case-insensitively, so PKCS5PADDING and PKCS5Padding select the same padding.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Decoding with DEFAULT accepts the line breaks that encrypt's DEFAULT encoding
            // inserts.
            byte[] decodedBytes = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            // Uses the platform default charset, matching text.getBytes() in encrypt.
            decodedString = new String(decodedBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodedString;
    }

    /**
     * Encripta una cadena de texto utilizando el algoritmo AES.
     *
     * @param text Texto que se desea encriptar.
     * @return Texto encriptado o cadena vacía si ocurre un error.
     */
    @Override
    public String encrypt(String text) {
        String encriptString = "";
        try {
            SecretKeySpec key = null;
            try {
                String algorithm = "AES";

                StringBuilder builder = new StringBuilder(Build.ID);
                String priKey = Build.ID + builder.reverse().toString();

                byte[] priKeyBytes = priKey.getBytes("UTF-8");
                byte[] digestData = MessageDigest.getInstance("SHA-1").digest(priKeyBytes);
                byte[] algorithmKeyByte = Arrays.copyOf(digestData, 16);

                key = new SecretKeySpec(algorithmKeyByte, algorithm);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // ECB with PKCS5 padding rounds the output up to 16-byte blocks, so a 5-byte input
            // gives one 16-byte block; because there is no IV, equal inputs always give equal
            // output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedBytes = cipher.doFinal(text.getBytes());
            // DEFAULT wraps lines every 76 characters, unlike the single-line NO_WRAP output of
            // encryptXml.
            encriptString = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encriptString;
    }

    /**
     * Cifra un XML utilizando el algoritmo RSA con el modo OAEPWithSHA-1AndMGF1Padding.
     *
     * @param xmlData XML que se desea cifrar.
     * @return XML cifrado en formato Base64.
     */
    @Override
    public String encryptXml(String xmlData) {
        try {
            KeyStore keyStoreCert = KeyStore.getInstance("PKCS12");
            Cipher cipher = null;
            PublicKey publicKey = null;
            Context context = ContextInfinite.getAppContext();
            // Without an application context the raw certificate cannot be opened, so the method
            // returns null instead of throwing.
            if (context == null) return null;

            InputStream certsmConnasea = context.getResources().openRawResource(R.raw.certificate_release);
            // Only this certificate's public key is used, so the result can be opened only with
            // the matching private key.
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(certsmConnasea);
            certsmConnasea.close();
            if (certificate == null) return null;
            publicKey = certificate.getPublicKey();
            cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] bytes = xmlData.getBytes();
            // Reserves 384 bits of the modulus for OAEP overhead, which with SHA-1 needs 42 bytes;
            // a 2048-bit key gives (2048-384)/8 = 208-byte chunks, below the 214-byte OAEP limit.
            int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() - 384) / 8;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Each chunk goes through its own doFinal, which resets the cipher for the next one.
            // Every encrypted chunk is as long as the modulus, so a 500-byte XML under a 2048-bit
            // key becomes chunks of 208, 208 and 84 bytes, which encrypt to 768 bytes. An empty
            // XML encodes to an empty string.
            for (int offset = 0; offset < bytes.length; offset += blockSize) {
                int inputLen = Math.min(blockSize, bytes.length - offset);
                byte[] chunk = Arrays.copyOfRange(bytes, offset, offset + inputLen);
                byte[] encryptedChunk = cipher.doFinal(chunk);
                baos.write(encryptedChunk);
            }
            // NO_WRAP keeps the whole result on a single line.
            String encryptedXML = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

            return encryptedXML;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
