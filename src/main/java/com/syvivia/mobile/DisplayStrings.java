package com.syvivia.mobile;

/**
 * Shared display text. The array position must equal the hex label beside each entry.
 */
public class DisplayStrings {
	/**
	 * Inserting or reordering entries shifts every later two-byte ID, such as those in
	 * DeviceUIPageSettings. The array is shared by reference, so changes through UIStringList show
	 * everywhere.
	 */
	public static String[] StringList = {
		/*0x00*/ "(Disabled)",  
        /*0x01*/ "Thank You!",
		/*0x02*/ "See You!",
        /*0x03*/ "Hello!",
        /*0x04*/ "Please Select",
        /*0x05*/ "Please Select An Amount",
        /*0x06*/ "Please Select A Tip Amount",
        /*0x07*/ "Touch Screen To Continue",
        /*0x08*/ "Cancel",
        /*0x09*/ "Service Request",
        /*0x0a*/ "Show More",
        /*0x0b*/ "Options",
        /*0x0c*/ "What is the issue?",
        /*0x0d*/ "Exit",
        /*0x0e*/ "No hot water",
        /*0x0f*/ "Doesn't spin",
        /*0x10*/ "Water leakage",
        /*0x11*/ "Request",
        /*0x12*/ "No heat",
        /*0x13*/ "Washer 1",
        /*0x14*/ "Washer 2",
        /*0x15*/ "Washer 3",
        /*0x16*/ "Washer 4",
        /*0x17*/ "Washer 5",
        /*0x18*/ "Washer 6",
        /*0x19*/ "Washer 7",
        /*0x1a*/ "Washer 8",
        /*0x1b*/ "Washer 9",
        /*0x1c*/ "Washer 10",
        /*0x1d*/ "Dryer 1",
        /*0x1e*/ "Dryer 2",
        /*0x1f*/ "Dryer 3",
        /*0x20*/ "Dryer 4",
        /*0x21*/ "Dryer 5",
        /*0x22*/ "Dryer 6",
        /*0x23*/ "Dryer 7",
        /*0x24*/ "Dryer 8",
        /*0x25*/ "Dryer 9",
        /*0x26*/ "Dryer 10",
        /*0x27*/ "Please select a Machine",
	};
}
