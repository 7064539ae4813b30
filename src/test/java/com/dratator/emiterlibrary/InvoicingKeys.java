package com.dratator.emiterlibrary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** Opens a stored document with certificate_release's private key, as the invoicing service does. */
public class InvoicingKeys {
    static PrivateKey releaseKey() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/invoicing/certificate_release.key")), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** The XML of a stored document: RSA-OAEP blocks of Base64 text, all Base64 encoded. */
    static String decryptDocument(String stored) throws Exception {
        byte[] blocks = Base64.getDecoder().decode(stored.trim());
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, releaseKey());
        StringBuilder base64 = new StringBuilder();
        for (int offset = 0; offset < blocks.length; offset += 256) {
            base64.append(new String(cipher.doFinal(blocks, offset, 256), StandardCharsets.US_ASCII));
        }
        return new String(Base64.getMimeDecoder().decode(base64.toString()), StandardCharsets.UTF_8);
    }
}
