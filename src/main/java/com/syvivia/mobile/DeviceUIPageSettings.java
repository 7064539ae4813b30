/*
 * Holds mutable public defaults describing one device screen page: option, timeout, title and
 * button text IDs, five text lines, six button amounts, three function buttons with colors, and an
 * image. Text IDs are two-byte arrays, and null marks one that is unset. UIStringList points at
 * the shared DisplayStrings.StringList array, not a copy.
 */
package com.syvivia.mobile;

public class DeviceUIPageSettings {
	public byte PageOption = (byte)0x01;
	public byte Timeout = (byte)0x00;
	public byte[] TitleTextStringID = {(byte)0x00, (byte)0x0c};
	public String LineText1 = "";
	public String LineText2 = "";
	public String LineText3 = "";
	public String LineText4 = "";
	public String LineText5 = "";
    public byte[] ButtonTextStringID1 = {(byte)0x00, (byte)0x0e};
    public byte[] ButtonTextStringID2 = {(byte)0x00, (byte)0x0f};
    public byte[] ButtonTextStringID3 = {(byte)0x00, (byte)0x10};
    /**
     * Only buttons 1 to 3 have a text ID by default; 4 to 6 start unset.
     */
    public byte[] ButtonTextStringID4 = null;
    public byte[] ButtonTextStringID5 = null;
    public byte[] ButtonTextStringID6 = null;
    public String ButtonAmountString1 = "";
    public String ButtonAmountString2 = "";
    public String ButtonAmountString3 = "";
    public String ButtonAmountString4 = "";
    public String ButtonAmountString5 = "";
    public String ButtonAmountString6 = "";
    public byte[] FButtonLeftTextStringID = {(byte)0x00, (byte)0x08};
    public byte FButtonLeftColor = 0;
    /**
     * Of the three function buttons only the left one has a default text ID.
     */
    public byte[] FButtonMiddleTextStringID = null;
    public byte FButtonMiddleColor = 0;
    public byte[] FButtonRightTextStringID = null;
    public byte FButtonRightColor = 0;
    public String ImageFileName = "";
    /**
     * Image position and data start null; only ImageFileName has an empty-string default.
     */
    public byte[] ImageXPosition = null;
    public byte[] ImageYPosition = null;
    public byte[] ImageData = null;
													
	
	// Strings List //
	public String[] UIStringList = DisplayStrings.StringList;

}
