package com.syvivia.mobile.android.mtlib;

/**
 *
 * This class represents the MTHIDReportInfo data structure object.
 *
 */
class MTHIDReportInfo {

	/**
	 * Instantiates an object which represents the MTHIDReportInfo data structure.  
	 * 
	 * @param Type report type
	 * @param Id report id
	 * @param Collection collection the report belongs to
	 */
	public MTHIDReportInfo(int Type, int Id, MTHIDCollectionInfo Collection) {
		super();
		this.m_Type = Type;
		this.m_Id = Id;
		this.m_Collection = Collection;
	}


	/**
	 * The constructor leaves m_Size and m_MaxField at 0.
	 */
	int                 m_Size;
	int                 m_MaxField;
	int 				m_Type;
	int 				m_Id;
	/**
	 * Fixed 256 slots per instance, null until filled, so field indexes must stay within 0 to 255.
	 */
	MTHIDFieldInfo[]    m_Fields = new MTHIDFieldInfo[256];
	
	MTHIDCollectionInfo m_Collection;

}
