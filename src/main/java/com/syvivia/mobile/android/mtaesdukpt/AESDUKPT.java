/*
 * Derives AES DUKPT keys from a base derivation key, an initial key ID and a transaction counter,
 * and uses an AES-128 key derived this way to decrypt hex data. Host_Derive_Working_Key first
 * turns the base key into an initial key. It then walks the counter's bits to chain intermediate
 * derivation keys, and finally derives the working key from the last of them. Each step builds one
 * or two 16-byte derivation blocks and AES-ECB encrypts them under the current key, placing the
 * outputs side by side to form the next key.
 */
package com.syvivia.mobile.android.mtaesdukpt;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// -----------------------------------------------------------------------------
public class AESDUKPT {
    private static final String TAG = "AESDUKPT";

    private static final byte[] KEK = new byte[17];

    /**
     * Copies with System.arraycopy, but copies nothing and throws nothing when an offset is
     * negative, count is zero or less, or either range runs past its array. In that case the
     * destination keeps its earlier bytes, which are zeros for a freshly allocated array.
     */
    private void blockCopy(byte[] srcBytes, int srcOffset, byte[] dstBytes, int dstOffset, int count) {
        if ((srcOffset < 0) || 
            (dstOffset < 0) ||
            (count <= 0) ||
            ((srcOffset + count) > srcBytes.length) ||
            ((dstOffset + count) > dstBytes.length)) {
            return;
        }

        System.arraycopy(srcBytes, srcOffset, dstBytes, dstOffset, count);
    }

    /**
     * Selects how bytes 8..15 of a derivation block are filled: with the whole 8-byte initial key
     * ID, or with its last 4 bytes followed by the 4-byte counter.
     */
    private enum DerivationPurpose
    {
        _Initial_Key_,
        _Derivation_or_WorkingKey_
    }

    /**
     * Builds one 16-byte derivation block for round i. A value that no switch case matches leaves
     * its bytes zero. For example, AES-256 writes algorithm bytes 00 04 and key length bytes 01 00
     * (256 bits), while AES-128 writes 00 02 and 00 80 (128 bits).
     */
    private byte[] Create_Derivation_Data_Local(
            byte i,                     //round/block number
            DerivationPurpose dataPurpose,
            KeyUsage keyUse,
            KeyType keySecurityLevel,
            byte[] Init_or_KSN,         //Initial Key ID/Initial KSN
            long TranCTR)
    {
        byte[] derivation_data = new byte[16];

        // Layout of one 16-byte derivation data block:
        // DC                  [0]      version indicator, fixed 0x01
        // RN                  [1]      round/block number
        // IC                  [2..3]   key usage
        // l                   [4..5]   algorithm: 0 = 2TDEA, 1 = 3TDEA, 2 = AES128, 3 = AES192, 4 = AES256
        // Key length          [6..7]   derived key length in bits
        // Entity or KSN left  [8..15]  initial key ID, or its last 4 bytes followed by the transaction counter

        // DC
        derivation_data[0] = (byte)0x1;

        // RN
        derivation_data[1] = i;

        // IC (Key Use)
        switch (keyUse) {
            case _Key_Encryption_Key_:
                derivation_data[2] = 0x00;
                derivation_data[3] = 0x02;
                break;
            case _PIN_Encryption_:
                derivation_data[2] = 0x10;
                derivation_data[3] = 0x00;
                break;
            case _Message_Authentication_Generation_:
                derivation_data[2] = 0x20;
                derivation_data[3] = 0x00;
                break;
            case _Message_Authentication_Verification_:
                derivation_data[2] = 0x20;
                derivation_data[3] = 0x01;
                break;
            case _Message_Authentication_Both_Ways_:
                derivation_data[2] = 0x20;
                derivation_data[3] = 0x02;
                break;
            case _Data_Encryption_Encrypt_:
                derivation_data[2] = 0x30;
                derivation_data[3] = 0x00;
                break;
            case _Data_Encryption_Decrypt_:
                derivation_data[2] = 0x30;
                derivation_data[3] = 0x01;
                break;
            case _Data_Encryption_Both_Ways_:
                derivation_data[2] = 0x30;
                derivation_data[3] = 0x02;
                break;
            case _Key_Derivation_:
                derivation_data[2] = (byte)0x80;
                derivation_data[3] = 0x00;
                break;
            case _Key_Derivation_Initial_Key_:
                derivation_data[2] = (byte)0x80;
                derivation_data[3] = 0x01;
                break;
            default:
                break;
        }

        // l
        switch (keySecurityLevel) {
            case _2TDEA_:
                derivation_data[4] = 0x00;
                derivation_data[5] = 0x00;
                break;
            case _AES128_:
                derivation_data[4] = 0x00;
                derivation_data[5] = 0x02;
                break;
            case _3TDEA_:
                derivation_data[4] = 0x00;
                derivation_data[5] = 0x01;
                break;
            case _AES192_:
                derivation_data[4] = 0x00;
                derivation_data[5] = 0x03;
                break;
            case _AES256_:
                derivation_data[4] = 0x00;
                derivation_data[5] = 0x04;
                break;
            default:
                break;
        }

        // Key length
        switch (keySecurityLevel) {
            case _2TDEA_:
                derivation_data[6] = 0x00;
                derivation_data[7] = (byte)0x80;
                break;
            case _AES128_:
                derivation_data[6] = 0x00;
                derivation_data[7] = (byte)0x80;
                break;
            case _3TDEA_:
                derivation_data[6] = 0x00;
                derivation_data[7] = (byte)0xC0;
                break;
            case _AES192_:
                derivation_data[6] = 0x00;
                derivation_data[7] = (byte)0xC0;
                break;
            case _AES256_:
                derivation_data[6] = 0x01;
                derivation_data[7] = 0x00;
                break;
            default:
                break;
        }

        // In the initial-key layout the counter is ignored and bytes 8..15 take the first 8 bytes
        // of Init_or_KSN; an ID shorter than 8 bytes leaves them zero through blockCopy.
        if (dataPurpose == DerivationPurpose._Initial_Key_) {    //Initial_Key_
            // Entity or KSN left
            blockCopy(Init_or_KSN, 0, derivation_data, 8, 8);
        }
        else if (dataPurpose == DerivationPurpose._Derivation_or_WorkingKey_) {    //Derivation or Working Key
            // Entity or KSN left
            blockCopy(Init_or_KSN, 4, derivation_data, 8, 4);

            // The counter is stored big-endian and the casts keep only its low 32 bits, so TranCTR
            // 0x12345 gives TC 00 01 23 45. A counter sign-extended from a negative int still
            // gives its original four bytes.
            byte[] TC = new byte[4];
            // TC optional
            // Derivation_or_WorkingKey_
            TC[3] = (byte)TranCTR;
            TC[2] = (byte)(TranCTR >> 8);
            TC[1] = (byte)(TranCTR >> 16);
            TC[0] = (byte)(TranCTR >> 24);

            blockCopy(TC, 0, derivation_data, 12, 4);
        }

        return derivation_data;
    }

    /**
     * Concatenates one block for 128-bit key levels or two blocks for 192- and 256-bit levels. The
     * blocks differ only in byte 1, which holds 1 or 2, and Derive_Key encrypts exactly this many
     * blocks for the same level.
     */
    private byte[] Create_Derivation_Data(DerivationPurpose dataPurpose, KeyUsage keyUse, KeyType keySecurityLevel, byte[] Init_or_KSN, long TranCTR)
    {
        int totalBlockCount = 0;
        byte[] derivation_data = null;

        //Create_Derivation_Data according to Key Security Level
        switch (keySecurityLevel) {
            case _2TDEA_:
            case _AES128_:
                totalBlockCount = 1;                //for '2-TDEA' and 'AES 128'
                derivation_data = new byte[16];     //byte[] with one 16-byte block
                break;
            case _3TDEA_:
            case _AES192_:
            case _AES256_:
                totalBlockCount = 2;                //for '3-TDEA', 'AES 192' and 'AES 256'
                derivation_data = new byte[32];     //byte[] with two 16-byte blocks
                break;
            default:
                break;
        }

        // i is a byte so it can be stored directly as the round number; block i lands at offset
        // (i-1)*16, so block 2 fills bytes 16..31.
        for (byte i = 1; i <= totalBlockCount; i++) {
            // Create Derivation Data Local (i == round)
            byte[] DerivationDataLocal = Create_Derivation_Data_Local(i, dataPurpose, keyUse, keySecurityLevel, Init_or_KSN, TranCTR);
            blockCopy(DerivationDataLocal, 0, derivation_data, (i - 1) * 16, 16);
        }

        Log.d(TAG, "Create_Derivation_Data: " + MTParser.getHexString(derivation_data));
        return derivation_data;
    }

    /**
     * Returns the derived key length in bits; Derive_Key divides it by 128 and rounds up to get
     * the number of blocks to encrypt, so an unmatched level's 0 gives no blocks.
     */
    private int KeyLength(KeyType keySecurityLevel)
    {
        switch (keySecurityLevel) {
            case _2TDEA_:
                return 128;
            case _3TDEA_:
                return 192;
            case _AES128_:
                return 128;
            case _AES192_:
                return 192;
            case _AES256_:
                return 256;
            default:
                return 0;
        }
    }

    // Key is 128, 192 or 256 bit (16, 24 or 32 bytes)
    private byte[] AESECBEncryptData(byte[] data, byte[] keyData) throws Exception {

        if (keyData.length != 16 && keyData.length != 24 && keyData.length != 32) {
            throw new IllegalArgumentException("Key must be 16, 24 or 32 bytes (AES-128, AES-192 or AES-256)");
        }

        // ECB requires data length to be a multiple of 16 bytes if no padding is used
        if (data.length % 16 != 0) {
            throw new IllegalArgumentException("Data length must be a multiple of 16 bytes when using ECB with no padding.");
        }

        // ECB with no padding encrypts each 16-byte block on its own, so one input block yields
        // exactly one 16-byte output block.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        return cipher.doFinal(data);
    }

    // Key is 128, 192 or 256 bit (16, 24 or 32 bytes)
    // On failure a zero-filled buffer of the padded data length is returned.
    private byte[] AESECBEncryptBytes(byte[] keyBytes, byte[] dataBytes) {
        // The fallback size rounds up to whole blocks: 16 bytes stays 16, while 20 bytes becomes
        // 32.
        byte[] encryptedData = new byte[dataBytes.length % 16 == 0 ? dataBytes.length : (dataBytes.length / 16) * 16 + 16];

        try {
            encryptedData = AESECBEncryptData(dataBytes, keyBytes);
        }
        catch (Exception e) {
            ;
        }

        return encryptedData;
    }

    /**
     * Produces a key of numBytes by encrypting each 16-byte block of data under keyData and
     * copying the outputs in order. For AES-192 both blocks are encrypted but only the first 8
     * bytes of the second are kept, so bytes 0..15 come from block 1 and bytes 16..23 from block
     * 2, giving 24. For 3TDEA both blocks are kept whole, giving 32 bytes. Every level uses
     * AES-ECB, so keyData must be 16, 24 or 32 bytes, or the zero-filled fallback becomes the
     * output.
     */
    private byte[] Derive_Key(byte[] keyData, KeyType keySecurityLevel, byte[] data) {
        // num_of_l  = total number of derivation_data blocks 
        int numBlocks = 0;
        int numBytes = 0;

        // ECB requires data length to be a multiple of 16 bytes if no padding is used
        byte[] derivationDataBuf = new byte[16];

        // Set derivedKeyDataLength!
        switch (keySecurityLevel) {
            case _2TDEA_:
                numBytes = 16;
                break;
            case _3TDEA_:
                numBytes = 32;
                break;
            case _AES128_:
                numBytes = 16;
                break;
            case _AES192_:
                numBytes = 24;
                break;
            case _AES256_:
                numBytes = 32;
                break;
            default:
                // An unmatched level keeps the input key's length.
                numBytes = keyData.length;
                break;
        }
        byte[] derivedKey = new byte[numBytes];

        // bits / 128 rounded up: 128 -> 1, 192 -> 2 (1.5), 256 -> 2.
        double nl = (double) KeyLength(keySecurityLevel) / 128;
        numBlocks = (int) Math.ceil(nl);

        int i = 1;
        while (i <= numBlocks) {
            int offset = (i - 1) * 16;
            // The same buffer is reused each round; if data holds fewer than offset+16 bytes,
            // blockCopy skips and the previous round's bytes remain.
            blockCopy(data, offset, derivationDataBuf, 0, 16);
            // Forces byte 1 to the round number, matching what Create_Derivation_Data already
            // wrote for that block.
            derivationDataBuf[1] = (byte) i;
            Log.d(TAG, "derivationDataBuf = " + MTParser.getHexString(derivationDataBuf));
            byte[] encryptedData = AESECBEncryptBytes(keyData, derivationDataBuf);
            if (i == 2 && keySecurityLevel == KeyType._AES192_) {
                blockCopy(encryptedData, 0, derivedKey, offset, 8);
            }
            else {
                blockCopy(encryptedData, 0, derivedKey, offset, 16);
            }
            i++;
        }

        return derivedKey;
    }

    /**
     * Encrypts derivation data built from the initial key ID under the base key to get the initial
     * key; the counter argument 0 is unused by the initial-key layout.
     */
    private byte[] Derive_Initial_Key(byte[] bdk, KeyType keySecurityLevel, byte[] initialKeyID)
    {
        // DerivationPurpose == _Initial_Key_
        byte[] derivationData = Create_Derivation_Data(DerivationPurpose._Initial_Key_, KeyUsage._Key_Derivation_Initial_Key_, keySecurityLevel, initialKeyID, 0);
        Log.d(TAG, "derivationData = " + MTParser.getHexString(derivationData));
        return Derive_Key(bdk, keySecurityLevel, derivationData);
    }

    /**
     * derivedKeySecurityLevel sets the size of the initial key and of every intermediate key,
     * while workingKeySecurityLevel applies only to the final key.
     */
    public byte[] Host_Derive_Working_Key(byte[] bdk,
                                          KeyType derivedKeySecurityLevel,    //derived key of the initial key
                                          KeyUsage workingKeyType,
                                          KeyType workingKeySecurityLevel,    //working key of the intermediate derivation key
                                          byte[] initialKeyID,
                                          long transactionCounter)   {
        Log.d(TAG, "Host_Derive_Working_Key");

        //Derived key from initial key
        Log.d(TAG, "Derived Key Type = " + derivedKeySecurityLevel.toString());
        Log.d(TAG, "Working Key Usage = " + workingKeyType.toString());
        Log.d(TAG, "Working Key Type = " + workingKeySecurityLevel.toString());

        Log.d(TAG, "Initial Key ID = " + MTParser.getHexString(initialKeyID));
        Log.d(TAG, "Transaction Counter = " + transactionCounter);

        // DerivationPurpose == _Initial_Key_
        Log.d(TAG, "Derive_Initial_Key");
        byte[] intermediateDerivationKey = Derive_Initial_Key(bdk, derivedKeySecurityLevel, initialKeyID);

        // workingCounter gathers the counter's set bits from the most significant bit down, so
        // each intermediate key depends on the counter prefix reached so far.
        long workingCounter = 0;
        long mask = 0x80000000L;
        byte[] keyData = null;

        // Derive Intermediate Keys
        Log.d(TAG, "Derive Intermediate Derivation Keys from the Initial Key:");
        // mask starts at bit 31 and is shifted right until it reaches 0 after 32 rounds, so bits
        // above 31 are ignored. For counter 5 (binary 101), derivations run at round 30 with
        // workingCounter 4 and at round 32 with workingCounter 5. A counter of 0 runs none, so the
        // working key comes straight from the initial key.
        for (int i = 1; mask > 0; i++) {
            if( (mask & transactionCounter) != 0)
            {
                Log.d(TAG, "Round = " + i);
                workingCounter = workingCounter | mask;
                Log.d(TAG, "Working Counter = " + workingCounter);
                //DerivationPurpose == _Derivation_or_WorkingKey_
                keyData = Create_Derivation_Data(DerivationPurpose._Derivation_or_WorkingKey_, KeyUsage._Key_Derivation_, derivedKeySecurityLevel, initialKeyID, workingCounter);
                Log.d(TAG, "Derivation Data = " + MTParser.getHexString(keyData));
                //DerivationPurpose == _Derivation_or_WorkingKey_, output == next intermediate derivation key
                intermediateDerivationKey = Derive_Key(intermediateDerivationKey, derivedKeySecurityLevel, keyData);
            }
            mask = mask >> 1;
        }

        // Derive working key from last IDK
        Log.d(TAG, "Derive working key (" + workingKeyType.toString() + "-" + workingKeySecurityLevel.toString() + ") from the last Intermediate Derivation Key:");
        // The final block carries the requested usage and level, plus the full counter, whose low
        // 32 bits equal workingCounter after the loop.
        keyData = Create_Derivation_Data(DerivationPurpose._Derivation_or_WorkingKey_, workingKeyType, workingKeySecurityLevel, initialKeyID, transactionCounter);
        Log.d(TAG, "Key Derivation Data = " + MTParser.getHexString(keyData));
        //DerivationPurpose == _Derivation_or_WorkingKey_, output == working key
        byte[] workingKey = Derive_Key(intermediateDerivationKey, workingKeySecurityLevel, keyData);
        Log.d(TAG, "- Host_Derive_Working_Key");

        return workingKey;
    }

    private enum AESError
    {
        keyLengthError,
        encryptionError
    }

    // ***************************************************************************************
    // NoPadding requires data to be multiples of 16 bytes
    public byte[] AES128CBCDecrypt(byte[] data, byte[] dukptKey, byte[] IV) {
        // Validate key length
        if (dukptKey.length != 16) {
            throw new IllegalArgumentException("Key must be 16 bytes for AES-128.");
        }

        if (IV.length != 16) {
            throw new IllegalArgumentException("IV must be 16 bytes.");
        }

        // Wrong key or IV lengths throw before this block. Any cipher failure inside it, such as
        // data whose length is not a multiple of 16 under NoPadding, returns null instead of
        // throwing.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            SecretKeySpec keySpec = new SecretKeySpec(dukptKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(data);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Derives an AES-128 data-encryption key from the hex base key and the hex KSN, decrypts the
     * hex data with CBC, and returns the plaintext as hex. Any exception on the way leaves the
     * empty string as the result.
     */
    public String AES128DukptDecrypt(String encryptedDataString,
                                     String ksn,
                                     String bdk) {
        String decryptedHexString = "";

        try {
            byte[] bdkBytes = MTParser.getByteArrayFromHexString(bdk);
            MTKSN mtksn = new MTKSN(ksn);
            byte[] initialKeyId = mtksn.initialIDBytes();
            // The counter arrives as an int, so a value with its top bit set turns negative when
            // widened to long; derivation reads only the low 32 bits, so the keys are unaffected.
            long transactionCount = mtksn.transactionCounter();
            byte[] dukptKey2 = Host_Derive_Working_Key(bdkBytes,
                                                       KeyType._AES128_,
                                                       KeyUsage._Data_Encryption_Both_Ways_,
                                                       KeyType._AES128_,
                                                       initialKeyId,
                                                       transactionCount);
            byte[] dataButes = MTParser.getByteArrayFromHexString(encryptedDataString);
            // A single 16-byte block of zeros, the exact IV length AES128CBCDecrypt accepts.
            byte[] zeroIVBytes = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            byte[] decryptedBytes = AES128CBCDecrypt(dataButes, dukptKey2, zeroIVBytes);
            decryptedHexString = MTParser.getHexString(decryptedBytes);
        }
        catch(Exception e) {
            // do nothing
        }
        return decryptedHexString;
    }
}
