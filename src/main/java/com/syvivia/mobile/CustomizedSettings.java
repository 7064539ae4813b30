/*
 * Holds mutable public defaults for tip mode, six tip button display bytes, six tip values, tax
 * rate and an optional right function button option. UIStringList refers to the shared
 * DisplayStrings.StringList array itself, not a copy, so editing its elements changes them for
 * every settings object.
 */
package com.syvivia.mobile;

public class CustomizedSettings {
	public byte TipMode = (byte)0x00;				//Tip Mode
    public byte TipButton1Display = (byte)0x00;
    public byte TipButton2Display = (byte)0x00;
    public byte TipButton3Display = (byte)0x00;
    public byte TipButton4Display = (byte)0x01;
    public byte TipButton5Display = (byte)0x02;
    public byte TipButton6Display = (byte)0x03;
    public String Tip1Value = "0.10";
    public String Tip2Value = "0.15";
    public String Tip3Value = "0.20";
    public String Tip4Value = "";
    public String Tip5Value = "";
    public String Tip6Value = "";
    public String TaxRate = "10.00";				//Value for Tax rate 
    public byte[] PresentCardFunctionalButtonRightOption = null;
	
	// Strings List //
	public String[] UIStringList = DisplayStrings.StringList;

}
