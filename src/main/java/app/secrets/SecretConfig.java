/*
 * Static entry points of a licence decoder: load takes a profile name, decryptAes and parseRecord
 * turn a licence into a ParsedConfig, and toText renders byte values as text. The static byte
 * fields are shared by every instance.
 */
package app.secrets;

/**
 * The licence decoder's configuration, loaded by profile. This code base holds no profile secret,
 * so load always fails and every licence stays undecoded: the values below are never set, and the
 * helpers give nothing.
 */
public class SecretConfig {
    public static byte[] sectionMarker;
    public static byte[] emptyArray;
    public static byte[] decodedValue;

    /** Loads the secret of a profile; none exists here. */
    public void load(String profile) throws Exception {
        throw new Exception("No licence profile " + profile);
    }

    /** The bytes as text; "" for null. */
    public static String toText(byte[] value) {
        // Decodes as UTF-8, so bytes that are not valid UTF-8 turn into replacement characters
        // instead of throwing.
        return value == null ? "" : new String(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The licence decrypted with the profile's key; null, since no key is loaded. */
    public static String decryptAes(String license, byte[] key) {
        return null;
    }

    /** The licence record of the decoded items; an empty record, since nothing is decoded. */
    public static ParsedConfig parseRecord(byte[] key, String[] items) {
        return new ParsedConfig();
    }
}
