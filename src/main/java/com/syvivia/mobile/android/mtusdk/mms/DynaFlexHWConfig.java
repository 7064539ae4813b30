/*
 * Decodes a DynaFlex hardware configuration into one public byte per component, read from fixed
 * positions in a byte array that is either given directly or converted from a hex string. The
 * layout depends on the first byte: version 1 has no bar code byte, so every field after
 * Contactless sits one position earlier than in other versions. Parsing stops without error at the
 * first index the input lacks, and fields not yet reached keep their zero value.
 */
package com.syvivia.mobile.android.mtusdk.mms;

import com.syvivia.mobile.android.mtusdk.common.TLVParser;

/**
 * DynaFlex Hardware Configuration class
 */
public class DynaFlexHWConfig {
    public byte Version;
    public byte SystemCoreLength;
    public byte SOC;
    public byte ExtFlash;
    public byte ExtRAM;
    public byte ExtEEPROM;
    public byte Processor;
    public byte ReaderLength;
    public byte MSR;
    public byte Chip;
    public byte Contactless;
    public byte BarCode;
    public byte PowerLength;
    public byte Battery;
    public byte PMIC;
    public byte CommLength;
    public byte USB;
    public byte RS232;
    public byte Ethernet;
    public byte Wifi;
    public byte BLE;
    public byte UILength;
    public byte LCD;
    public byte Touch;
    public byte LED;
    public byte Buzzer;
    public byte Button;
    /**
     * Holds the same array passed to Init, not a copy.
     */
    byte[] Config;

    /**
     * Constructor
     *
     * @param config DynaFlex hardware configuration string
     */
    public DynaFlexHWConfig(String config) {
        Version = 0;
        SystemCoreLength = 0;
        SOC = 0;
        ExtFlash = 0;
        ExtRAM = 0;
        ExtEEPROM = 0;
        Processor = 0;
        ReaderLength = 0;
        MSR = 0;
        Chip = 0;
        Contactless = 0;
        BarCode = 0;
        PowerLength = 0;
        Battery = 0;
        PMIC = 0;
        CommLength = 0;
        USB = 0;
        RS232 = 0;
        Ethernet = 0;
        Wifi = 0;
        BLE = 0;
        UILength = 0;
        LCD = 0;
        Touch = 0;
        LED = 0;
        Buzzer = 0;
        Button = 0;

        // The hex text is converted to raw bytes first, so both constructors share one parser.
        Init(TLVParser.getByteArrayFromHexString(config));
    }

    /**
     * Constructor
     *
     * @param config DynaFlex hardware configuration byte string
     */
    public DynaFlexHWConfig(byte[] config) {
        Init(config);
    }

    private void Init(byte[] config) {
        Config = config;

        // A short or null array throws inside this block and is swallowed. For example, an 8-byte
        // array fills Version through ReaderLength and leaves MSR and the fields after it at zero.
        try {
            Version = Config[0];
            SystemCoreLength = Config[1];
            SOC = Config[2];
            ExtFlash = Config[3];
            ExtRAM = Config[4];
            ExtEEPROM = Config[5];
            Processor = Config[6];
            ReaderLength = Config[7];
            MSR = Config[8];
            Chip = Config[9];
            Contactless = Config[10];
            // With Version 1, byte 11 is PowerLength and BarCode stays zero. With any other
            // version, byte 11 is BarCode and PowerLength moves to byte 12.
            BarCode = (Version == 1 ? 0 : Config[11]);
            PowerLength = (Version == 1 ? Config[11] : Config[12]);
            Battery = (Version == 1 ? Config[12] : Config[13]);
            PMIC = (Version == 1 ? Config[13] : Config[14]);

            CommLength = (Version == 1 ? Config[14] : Config[15]);
            USB = (Version == 1 ? Config[15] : Config[16]);
            RS232 = (Version == 1 ? Config[16] : Config[17]);
            Ethernet = (Version == 1 ? Config[17] : Config[18]);
            Wifi = (Version == 1 ? Config[18] : Config[19]);
            BLE = (Version == 1 ? Config[19] : Config[20]);

            UILength = (Version == 1 ? Config[20] : Config[21]);
            LCD = (Version == 1 ? Config[21] : Config[22]);
            Touch = (Version == 1 ? Config[22] : Config[23]);
            LED = (Version == 1 ? Config[23] : Config[24]);
            Buzzer = (Version == 1 ? Config[24] : Config[25]);
            // A full read needs 26 bytes for version 1 and 27 for other versions.
            Button = (Version == 1 ? Config[25] : Config[26]);
        } catch (Exception exc1) {
        }
    }
}
