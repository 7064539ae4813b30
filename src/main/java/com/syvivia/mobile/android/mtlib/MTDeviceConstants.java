/*
 * Gathers the fixed identifiers that the rest of the library compares against or sends: USB vendor
 * and product IDs, Bluetooth service and characteristic UUIDs, raw command bytes with hex-string
 * twins, and sentinel numbers for battery level and swipe count. The class has no methods and is
 * never instantiated for state; every value is a public static field set once when the class
 * initializes. Initialization runs top to bottom, so derived fields such as the product-ID list
 * and the parsed UUIDs read the values declared above them.
 */
package com.syvivia.mobile.android.mtlib;

import java.util.UUID;

/**
 * All fields are static and non-final, so any caller can reassign one, and the new value is seen
 * process-wide by every later reader.
 */
public class MTDeviceConstants
{

    /**
     * Stored as a signed short; 0x0801 is 2049, well inside the positive range, so comparisons
     * against a USB descriptor's vendor ID need no sign handling.
     */
    public static short   VID_SYVIVIA               = 0x0801;

    /**
     * Each product ID here is below 0x8000, so all of them stay positive when held in a short.
     */
    public static short   PID_KB                   = 0x0001;
    public static short   PID_SWIPE                = 0x0011;
    public static short   PID_INSERT               = 0x0013;
    public static short   PID_AUDIO                = 0x0017;
    public static short   PID_EMV_SWIPE            = 0x0019;
    public static short   PID_EMV                  = 0x001A;
    public static short   PID_TDYNAMO              = 0x001C;
    public static short   PID_KDYNAMO              = 0x001D;
    public static short   PID_DYNAWAVE             = 0x001E;
    public static short   PID_IDYNAMO6             = 0x001F;
    public static short   PID_IDYNAMO5G3           = 0x0020;
    public static short   PID_IDYNAMO5G3_KB        = 0x0021;

    public static short   PID_BOOTLOADER           = 0x0012;
    /**
     * 0x5357 is 21335 and still fits a positive short.
     */
    public static short   PID_ODM_BOOTLOADER       = 0x5357;

    /**
     * The array copies the field values at class initialization, so reassigning a PID field later
     * does not change this list. It also holds 0x0002, 0x0003 and 0x5357 as bare literals; the
     * last equals PID_ODM_BOOTLOADER today but is not tied to it.
     */
    public static short[] PID_SCRA                 = {PID_KB, PID_SWIPE, PID_INSERT, PID_AUDIO, PID_EMV_SWIPE, PID_EMV, PID_TDYNAMO, PID_KDYNAMO, PID_DYNAWAVE,
                                                PID_IDYNAMO6, PID_IDYNAMO5G3, PID_IDYNAMO5G3_KB, 0x0002, 0x0003, PID_BOOTLOADER, 0x5357};

    /**
     * This is the standard Bluetooth Serial Port Profile UUID, used when opening an RFCOMM socket
     * to a classic Bluetooth device.
     */
    public static String SCRA_BLUETOOTH_DEVICE_SPP_SERVICE             = "00001101-0000-1000-8000-00805F9B34FB";
    public static String SCRA_BLE_DEVICE_INTERFACE                     = "781aee18-7733-4ce4-add0-91f41c67b592";
    /**
     * 0x180A inside the Bluetooth base UUID is the standard Device Information Service.
     */
    public static String SCRA_BLE_DEVICE_INFORMATION_SERVICE           = "0000180a-0000-1000-8000-00805f9b34fb";

    /**
     * The three reader services share one prefix and differ only in the trailing digits (0102,
     * 0103, 0104). The four characteristics below use 0200 to 0203 under the same prefix.
     */
    public static String SCRA_BLE_DEVICE_READER_SERVICE                = "0508e6f8-ad82-898f-f843-e3410cb60102";
    public static String SCRA_BLE_EMV_DEVICE_READER_SERVICE            = "0508e6f8-ad82-898f-f843-e3410cb60103";
    public static String SCRA_BLE_EMV_T_DEVICE_READER_SERVICE          = "0508e6f8-ad82-898f-f843-e3410cb60104";
    public static String SCRA_BLE_DEVICE_COMMAND_DATA                  = "0508e6f8-ad82-898f-f843-e3410cb60200";
    public static String SCRA_BLE_DEVICE_CARD_DATA                     = "0508e6f8-ad82-898f-f843-e3410cb60201";
    public static String SCRA_BLE_DEVICE_NOTIFY_DATA                   = "0508e6f8-ad82-898f-f843-e3410cb60202";
    public static String SCRA_BLE_DEVICE_READ_STATUS                   = "0508e6f8-ad82-898f-f843-e3410cb60203";

    /**
     * These are 16-bit IDs expanded into the Bluetooth base UUID; 0x2902 is the standard Client
     * Characteristic Configuration descriptor, written to turn notifications on.
     */
    public static String SCRA_RFDUINO_READER_SERVICE                   = "00002220-0000-1000-8000-00805f9b34fb";
    public static String SCRA_RFDUINO_NOTIFY_DATA                      = "00002221-0000-1000-8000-00805f9b34fb";
    public static String SCRA_RFDUINO_CLIENT_CONFIGURATION             = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * UUID.fromString needs the string declared above; a forward reference by simple name would
     * not compile. A malformed string makes fromString throw IllegalArgumentException, which fails
     * class initialization with ExceptionInInitializerError and leaves every constant in the class
     * unusable.
     */
    public static UUID   UUID_SCRA_RFDUINO_READER_SERVICE              = UUID.fromString(SCRA_RFDUINO_READER_SERVICE);
    public static UUID   UUID_SCRA_RFDUINO_NOTIFY_DATA                 = UUID.fromString(SCRA_RFDUINO_NOTIFY_DATA);
    public static UUID   UUID_SCRA_RFDUINO_CLIENT_CONFIGURATION        = UUID.fromString(SCRA_RFDUINO_CLIENT_CONFIGURATION);


    /**
     * Parsed once from the string field; reassigning the string afterwards leaves this UUID
     * unchanged.
     */
    public static UUID   UUID_SCRA_BLUETOOTH_DEVICE_SPP_SERVICE        = UUID.fromString(SCRA_BLUETOOTH_DEVICE_SPP_SERVICE);

    public static UUID   UUID_SCRA_BLE_DEVICE_INTERFACE                = UUID.fromString(SCRA_BLE_DEVICE_INTERFACE);
    public static UUID   UUID_SCRA_BLE_DEVICE_READER_SERVICE           = UUID.fromString(SCRA_BLE_DEVICE_READER_SERVICE);
    public static UUID   UUID_SCRA_BLE_EMV_DEVICE_READER_SERVICE       = UUID.fromString(SCRA_BLE_EMV_DEVICE_READER_SERVICE);
    public static UUID   UUID_SCRA_BLE_EMV_T_DEVICE_READER_SERVICE     = UUID.fromString(SCRA_BLE_EMV_T_DEVICE_READER_SERVICE);
    public static UUID   UUID_SCRA_BLE_DEVICE_INFORMATION_SERVICE      = UUID.fromString(SCRA_BLE_DEVICE_INFORMATION_SERVICE);

    public static UUID   UUID_SCRA_BLE_DEVICE_COMMAND_DATA             = UUID.fromString(SCRA_BLE_DEVICE_COMMAND_DATA);
    public static UUID   UUID_SCRA_BLE_DEVICE_CARD_DATA                = UUID.fromString(SCRA_BLE_DEVICE_CARD_DATA);
    public static UUID   UUID_SCRA_BLE_DEVICE_NOTIFY_DATA              = UUID.fromString(SCRA_BLE_DEVICE_NOTIFY_DATA);
    public static UUID   UUID_SCRA_BLE_DEVICE_READ_STATUS              = UUID.fromString(SCRA_BLE_DEVICE_READ_STATUS);

    /**
     * This family reuses the SCRA prefix but takes service 0101 and characteristics 0220 to 0223,
     * so its UUIDs do not overlap the ones above.
     */
    public static String PPSCRA_BLE_DEVICE_READER_SERVICE              = "0508e6f8-ad82-898f-f843-e3410cb60101";
    public static String PPSCRA_BLE_DEVICE_NOTIFY_WRITEDATA            = "0508e6f8-ad82-898f-f843-e3410cb60220";
    public static String PPSCRA_BLE_DEVICE_WRITE_DATA                  = "0508e6f8-ad82-898f-f843-e3410cb60221";
    public static String PPSCRA_BLE_DEVICE_NOTIFY_DATA                 = "0508e6f8-ad82-898f-f843-e3410cb60222";
    public static String PPSCRA_BLE_DEVICE_READ_DATA                   = "0508e6f8-ad82-898f-f843-e3410cb60223";

    /**
     * Like the SCRA UUIDs, these are fixed at class initialization from the strings just above.
     */
    public static UUID   UUID_PPSCRA_BLE_DEVICE_READER_SERVICE         = UUID.fromString(PPSCRA_BLE_DEVICE_READER_SERVICE);
    public static UUID   UUID_PPSCRA_BLE_DEVICE_NOTIFY_WRITEDATA       = UUID.fromString(PPSCRA_BLE_DEVICE_NOTIFY_WRITEDATA);
    public static UUID   UUID_PPSCRA_BLE_DEVICE_WRITE_DATA             = UUID.fromString(PPSCRA_BLE_DEVICE_WRITE_DATA);
    public static UUID   UUID_PPSCRA_BLE_DEVICE_NOTIFY_DATA            = UUID.fromString(PPSCRA_BLE_DEVICE_NOTIFY_DATA);
    public static UUID   UUID_PPSCRA_BLE_DEVICE_READ_DATA              = UUID.fromString(PPSCRA_BLE_DEVICE_READ_DATA);


    /**
     * Each command array is one shared instance; a write into its elements through any reference
     * changes the bytes that every later sender uses.
     */
    public static byte[]  SCRA_DEVICE_COMMAND_GET_BATTERY_LEVEL             = {(byte)0x45, (byte)0x00};               //Get Battery Level
    public static byte[]  SCRA_DEVICE_COMMAND_RESET                         = {(byte)0x02, (byte)0x00};               //Reset the device
    /**
     * The three set variants below share their first six bytes and differ only in the final byte,
     * 0x00, 0x01 or 0x02, which picks the mode named in each trailing comment.
     */
    public static byte[]  SCRA_DEVICE_COMMAND_GET_INTERFACE_TYPE            = {(byte)0x46, (byte)0x04, (byte)0x01,
                                                                         (byte)0x00, (byte)0x00, (byte)0x11};  //Get interface type
    public static byte[]  SCRA_DEVICE_COMMAND_SET_INTERFACE_TYPE_HID        = {(byte)0x46, (byte)0x05, (byte)0x01,
                                                                         (byte)0x00, (byte)0x01, (byte)0x11,
                                                                         (byte)0x00};           //Set interface type - HID
    public static byte[]  SCRA_DEVICE_COMMAND_SET_INTERFACE_TYEP_KEYBOARD_EMULATION  = {(byte)0x46, (byte)0x05, (byte)0x01,
                                                                         (byte)0x00, (byte)0x01, (byte)0x11,
                                                                         (byte)0x01};           //Set interface type - Keyboard emulation
    public static byte[]  SCRA_DEVICE_COMMAND_SET_INTERFACE_TYPE_GATT       = {(byte)0x46, (byte)0x05, (byte)0x01,
                                                                         (byte)0x00, (byte)0x01, (byte)0x11,
                                                                         (byte)0x02};           //Set interface type - Gatt
    public static byte[]  SCRA_DEVICE_GET_LED_FUNCTIONALITY_CONTROL         = {(byte)0x46, (byte)0x04, (byte)0x01,
                                                                         (byte)0x00, (byte)0x00, (byte)0x13};  //Get LED Functionality Control
    public static byte[]  SCRA_DEVICE_SET_LED_FUNCTIONALITY_CONTROL_OFF     = {(byte)0x46, (byte)0x05, (byte)0x01,
                                                                         (byte)0x00, (byte)0x01, (byte)0x13,
                                                                         (byte)0x00};           //Set LED Functionality Control - turn off
    public static byte[]  SCRA_DEVICE_SET_LED_FUNCTIONALITY_CONTROL_ON      = {(byte)0x46, (byte)0x05, (byte)0x01,
                                                                         (byte)0x00, (byte)0x01, (byte)0x13,
                                                                         (byte)0x01};           //Set LED Functionality Control - turn on
    /**
     * The set variants that follow start with 0x01 where this get form starts with 0x00, then
     * append one byte: 0x00 for USB, 0x01 for BLE.
     */
    public static byte[]  SCRA_DEVICE_GET_CARD_SWIPE_OUTPUT_CHANNEL         = {(byte)0x00, (byte)0x01, (byte)0x5F};

    public static byte[]  SCRA_DEVICE_SET_CARD_SWIPE_OUTPUT_CHANNEL_USB     = {(byte)0x01, (byte)0x01, (byte)0x5F,
                                                                         (byte)0x00};

    public static byte[]  SCRA_DEVICE_SET_CARD_SWIPE_OUTPUT_CHANNEL_BLE     = {(byte)0x01, (byte)0x01, (byte)0x5F,
                                                                         (byte)0x01};

    /**
     * This is a separate two-byte command family from the three-byte one above; its set forms
     * append 0x00 for USB or 0x01 for Bluetooth.
     */
    public static byte[]  SCRA_DEVICE_GET_CARD_SWIPE_OUTPUT_CHANNE          = {(byte)0x48, (byte)0x00};
    public static byte[]  SCRA_DEVICE_SET_CARD_SWIPE_OUTPUT_CHANNEL_OVERRIDE_USB    = {(byte)0x48, (byte)0x01,
                                                                         (byte)0x00};           //USB
    public static byte[]  SCRA_DEVICE_SET_CARD_SWIPE_OUTPUT_CHANNEL_OVERRIDE_BLE    = {(byte)0x48, (byte)0x01,
                                                                         (byte)0x01};           //Bluetooth

    /**
     * The five-byte disconnect command is shorter than the six-byte get commands that follow it.
     */
    public static byte[]  SCRA_DEVICE_COMMAND_BLE_DISCONNECT                = {(byte)0x46, (byte)0x03, (byte)0x01,
                                                                         (byte)0x00, (byte)0x0B};  //Disconnect BLE
    public static byte[]  SCRA_DEVICE_COMMAND_BLE_GET_BATTERY_LEVEL         = {(byte)0x46, (byte)0x04, (byte)0x01,
                                                                         (byte)0x00, (byte)0x00, (byte)0x05};  //Get BLE Battery Level
    public static byte[]  SCRA_DEVICE_COMMAND_BLE_GET_DEVICE_NAME           = {(byte)0x46, (byte)0x04, (byte)0x01,
                                                                         (byte)0x00, (byte)0x00, (byte)0x02};  //Get BLE device name

    /**
     * These three-byte arrays have hex-string twins further down: 000100 and 000103.
     */
    public static byte[]  SCRA_DEVICE_COMMAND_GET_FIRMWARE_ID               = {(byte)0x00, (byte)0x01, (byte)0x00};
    public static byte[]  SCRA_DEVICE_COMMAND_GET_DEVICE_SN                 = {(byte)0x00, (byte)0x01, (byte)0x03};
    /**
     * No byte-array form of this command is kept in this class.
     */
    public static String  SCRA_DEVICE_COMMAND_STRING_AUDIO_DISCOVERY              = "C10206C20503840900";

    /**
     * Each string is the uppercase hex of a byte array above; for example, the bytes 0x46, 0x04,
     * 0x01, 0x00, 0x00, 0x05 of SCRA_DEVICE_COMMAND_BLE_GET_BATTERY_LEVEL spell 460401000005.
     * Editing one form does not update the other.
     */
    public static String SCRA_DEVICE_COMMAND_STRING_BLE_GET_BATTERY_LEVEL   = "460401000005";
    public static String SCRA_DEVICE_COMMAND_STRING_BLE_GET_INTERFACE_TYPE  = "460401000011";
    public static String SCRA_DEVICE_COMMAND_STRING_GET_FIRMWARE_ID         = "000100";
    public static String SCRA_DEVICE_COMMAND_STRING_GET_DEVICE_SN           = "000103";
    /**
     * These strings match the byte arrays SCRA_DEVICE_SET_CARD_SWIPE_OUTPUT_CHANNEL_OVERRIDE_USB
     * and _BLE byte for byte.
     */
    public static String SCRA_DEVICE_COMMAND_STRING_SET_CARD_SWIPE_OUTPUT_CHANNEL_OVERRIDE_USB = "480100";
    public static String SCRA_DEVICE_COMMAND_STRING_SET_CARD_SWIPE_OUTPUT_CHANNEL_OVERRIDE_BLE = "480101";
    /**
     * These LED strings start with 0x4D and have no byte-array counterpart; the LED functionality
     * arrays above use a different six- and seven-byte form.
     */
    public static String SCRA_DEVICE_COMMAND_STRING_SET_LED_OFF             = "4D0100";
    public static String SCRA_DEVICE_COMMAND_STRING_SET_LED_ON              = "4D0101";

    /**
     * -1 lies outside the MIN to MAX range of 0 to 100, so a reported level below
     * BATTERY_LEVEL_MIN marks the value as unavailable rather than as an empty battery.
     */
    public static long   BATTERY_LEVEL_NA                   = -1;
    public static long   BATTERY_LEVEL_MIN                  = 0;
    public static long   BATTERY_LEVEL_MAX                  = 100;
    /**
     * Like BATTERY_LEVEL_NA, -1 marks a swipe count that was not obtained, since a real count
     * cannot be negative.
     */
    public static long   SWIPE_COUNT_NA                     = -1;

}
