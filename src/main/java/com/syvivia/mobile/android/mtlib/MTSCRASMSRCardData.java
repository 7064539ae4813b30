package com.syvivia.mobile.android.mtlib;

import android.util.Log;

/**
 * Implements Secure Card Reader Authenticator (SCRA)/Secure Magnetic Stripe Reader (SMSR) card data parsing
 * processor class.
 */
public class MTSCRASMSRCardData implements IMTCardData, IMTCardDataHandler
{
    private static final String TAG = "MTSCRASMSRCardData";
    /**
     * Chosen from field 0 of the message. FormatNA stands both for no message yet and for an
     * unrecognized code, and makes every field getter return "".
     */
    private enum FORMATCODE {
    	FormatNA,      			// N/A format code
    	FormatM001,    			// m001 format code
    	FormatM002,    			// m002 format code
    	FormatQ001,				// Qwantum Card Data
    	FormatQ002,				// Qwantum Buffer
    	FormatQ003,				// Customer Message
    };
    
	private byte[] mSOM;
	private byte[] mEOM;
	private byte mFS;

    private String m_smsrString;
	private String [] m_smsrArray;

	private byte[] m_smsrData;
	private boolean m_smsrReady;
	
	private static byte[] SOM_DEFAULT = null;
	private static byte[] EOM_DEFAULT = {0x0D};
	private static byte FS_DEFAULT = (byte)'|';
	

	private String m_formatCodeString = "";
	private FORMATCODE m_formatCode = FORMATCODE.FormatNA;

	/**
	 * Field 0 of every message is its format code, and the per-format indexes below count from
	 * there.
	 */
	private static int FORMATCODE_INDEX = 0;
	private static String FORMATCODE_M001 = "M001";
	private static String FORMATCODE_M002 = "M002";
	private static String FORMATCODE_Q001 = "Q001";
	private static String FORMATCODE_Q002 = "Q002";
	private static String FORMATCODE_Q003 = "Q003";


	// Field indexes of an M001 message
	private static int M001_TRACK1_MASKED_DATA_INDEX = 1;
	private static int M001_TRACK2_MASKED_DATA_INDEX = 2;
	private static int M001_TRACK3_MASKED_DATA_INDEX = 3;
	private static int M001_TRACK1_ENCRYPTED_DATA_INDEX = 4;
	private static int M001_TRACK2_ENCRYPTED_DATA_INDEX = 5;
	private static int M001_TRACK3_ENCRYPTED_DATA_INDEX = 6;
	private static int M001_MP_STATUS = 7;
	private static int M001_ENCRYPTED_MP_DATA = 8;
	private static int M001_ENCRYPTED_SESSION_ID = 9;
	private static int M001_MSR_DUKPT_KEY_SERIAL_NUMBER = 10;
	private static int M001_MSR_DUKPT_KEY_INFO = 11;
	private static int M001_MP_DUKPT_KEY_SERIAL_NUMBER = 12;
	private static int M001_MP_DUKPT_KEY_INFO = 13;
	private static int M001_DEVICE_SERIAL_NUMBER = 14;
	private static int M001_MAC_DUKPT_KEY_INFO = 15;
	private static int M001_MAC_MESSAGE_LENGTH = 16;
	private static int M001_MAC = 17;

	// Field indexes of an M002 message
	private static int M002_TRACK1_MASKED_DATA_INDEX = 1;
	private static int M002_TRACK2_MASKED_DATA_INDEX = 2;
	private static int M002_TRACK3_MASKED_DATA_INDEX = 3;
	private static int M002_TRACK1_ENCRYPTED_DATA_INDEX = 4;
	private static int M002_TRACK2_ENCRYPTED_DATA_INDEX = 5;
	private static int M002_TRACK3_ENCRYPTED_DATA_INDEX = 6;
	private static int M002_MP_STATUS = 7;
	private static int M002_ENCRYPTED_MP_DATA = 8;
	private static int M002_ENCRYPTED_SESSION_ID = 9;
	private static int M002_MSR_DUKPT_KEY_SERIAL_NUMBER = 10;
	private static int M002_MSR_DUKPT_KEY_INFO = 11;
	private static int M002_MP_DUKPT_KEY_SERIAL_NUMBER = 12;
	private static int M002_MP_DUKPT_KEY_INFO = 13;
	private static int M002_DEVICE_SERIAL_NUMBER = 14;
	private static int M002_MAC_DUKPT_KEY_INFO = 15;
	private static int M002_MAC_MESSAGE_LENGTH = 16;
	private static int M002_MAC = 17;
	/**
	 * Fields 18 to 20 exist only in M002. Fields 1 to 17 sit at the same positions as in M001.
	 */
	private static int M002_ENCRYPTED_SCDE = 18;
	private static int M002_SCDE_DUKPT_KEY_SERIAL_NUMBER = 19;
	private static int M002_SCDE_DUKPT_KEY_INFO = 20;
	
    // Field indexes of a Q001 (Qwantum card data) message
	private static int Q001_TOKEN_DUKPT_KEY_SERIAL_NUMBER = 1;
	private static int Q001_TOKEN_DUKPT_KEY_INFO = 2;
	private static int Q001_QWANTUM_STATUS = 3;
	private static int Q001_QWANTUM_TOKEN = 4;
	private static int Q001_ENCRYPTED_SESSION_ID = 5;
	private static int Q001_QWANTUM_CARD_ID = 6;
	private static int Q001_DEVICE_SERIAL_NUMBER = 7;
	private static int Q001_MAC_DUKPT_KEY_INFO = 8;
	private static int Q001_MAC_MESSAGE_LENGTH = 9;
    private static int Q001_MAC = 10;

    // Field indexes of a Q002 (Qwantum buffer) message
	private static int Q002_TOKEN_DUKPT_KEY_SERIAL_NUMBER = 1;
	private static int Q002_TOKEN_DUKPT_KEY_INFO = 2;
	private static int Q002_ENCRYPTED_SESSION_ID = 3;
	private static int Q002_ENCRYPTED_QWANTUM_DATA_BUFFER = 4;
	private static int Q002_DEVICE_SERIAL_NUMBER = 5;
	private static int Q002_MAC_DUKPT_KEY_INFO = 6;
	private static int Q002_MAC_MESSAGE_LENGTH = 7;
	private static int Q002_MAC = 8;

    // Field indexes of a Q003 (customer message) message
	private static int Q003_CUSTOMER_MESSAGE_CODE = 1;
	private static int Q003_CUSTOMER_MESSAGE_TEXT = 2;

	/**
	 * Class constructor.
	 */
	public MTSCRASMSRCardData()
	{
		// Defaults: no SOM, so the text starts at byte 0; the EOM is a carriage return; FS is '|'.
		setSOM(SOM_DEFAULT);
		setEOM(EOM_DEFAULT);
		setFS(FS_DEFAULT);
		clearData();
	}

	/**
	 * Implementation of <code>indexOf</code> for byte array.
	 *
	 * @param data - Array of bytes to parse
	 * @param key - Specify the key (array of bytes) to parse for
	 *
	 * @return Returns the index of the first occurrence of <code>key</code>, 0 if <code>key</code> is <code>null</code>,
	 *  -1 if the <code>key</code> is not found or <code>data</code> is empty
	 */
	private int findKey(byte[] data, byte[] key)
	{
		// Null or empty data returns -1 even when key is null.
		int keyIndex = -1;
		if((data != null) && (data.length > 0))
		{
			if(key == null)
			{
				keyIndex = 0;
			}
			else
			{
				int dataLength = data.length;
				int keyLength = key.length;
				int i = 0;
				int j;
				boolean keyMatch = true;
				// The bound stops where the key would run past the end of data. Example: 10 data
				// bytes and a 3-byte key try start positions 0 to 7. A key longer than data skips
				// the loop and returns -1, and an empty key matches at 0.
				for (i=0 ; i < (dataLength+1-keyLength) ; i++)
				{
					keyMatch = true;
					for (j=0 ; j < keyLength ; j++)
					{
						if (data[i+j] != key[j])
						{
							keyMatch = false;
							break;
						}
					}
					if (keyMatch)
					{
						keyIndex = i;
						break;
					}
				}
			}
		}
		return keyIndex;
	}

    /**
     * Set the <code>SOM</code>.
     *
     * @param som - Sets the <code>som</code> to search for when processing a response message from the device, set <code>null</code> to start at position 0 in the message received from the device
     */
	@Override
	public void setSOM(byte[] som)
	{
		mSOM = som;
	}

    /**
     * Set the <code>EOM</code>.
     *
     * @param eom - Sets the <code>eom</code> to search for when processing a response message from the device, set <code>null</code> to parse to the end of the message received from the device
     */
	@Override
	public void setEOM(byte[] eom)
	{
		mEOM = eom;
	}

    /**
     * Set the <code>FS</code> field separator.
     *
     * @param fs - Sets the <code>fs</code> to search as a field separator
     */
	@Override
	public void setFS(byte fs)
	{
		mFS = fs;
	}

    /**
     * Clears the internal data buffers.
     */
	@Override
	public void clearData()
	{
		m_smsrData = null;

		// Reset to "" rather than null. isDataReady stays false until the next setData or a
		// completed handleData.
		m_smsrString = "";
		
		m_smsrArray = null;
		
		m_smsrReady = false;

		m_formatCodeString = "";
		m_formatCode = FORMATCODE.FormatNA;
	}

    /**
     * Retrieves the state of the card data object.
     *
     * @return Returns <code>true</code> if card data is available, <code>false</code> if not
     */
	@Override
	public boolean isDataReady()
	{
		// True after any setData call, even with no data, or once handleData holds the full
		// message.
		return m_smsrReady;
  	}

    /**
     * Parses the data buffer and extracts each of the card data fields.
     *
     * @see setData
     */
	protected void parseSMSRData()
	{
		if (this.m_smsrData != null)
		{
			int dataLength = this.m_smsrData.length;

			// Buffers shorter than 3 bytes are not parsed, and the string, field array and format
			// code from the previous parse stay in place.
			if (dataLength >= 3)
			{
				// Both searches start at byte 0. An EOM found before the SOM fails the order test,
				// and the whole buffer is used instead. With the defaults (no SOM, EOM 0x0D) the
				// text runs from byte 0 up to the first carriage return.
				int startIndex = this.findKey(m_smsrData, this.mSOM);
				int endIndex = this.findKey(m_smsrData, this.mEOM);
				if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex)
				{
					// After these two lines endIndex holds the text length, not a position.
					// Example: a 2-byte SOM at 0 and the EOM at 10 give text starting at 2 that is
					// 10 - 2 = 8 bytes long.
					startIndex = startIndex + ((this.mSOM != null) ? (this.mSOM.length) : 0);
					endIndex = endIndex - startIndex;
					// Bytes are decoded with the platform default charset.
					this.m_smsrString = new String(m_smsrData, startIndex, endIndex);
				}
				else
				{
					// With no usable SOM/EOM pair, the whole buffer, including any trailing EOM
					// bytes, becomes the message text.
					this.m_smsrString = new String(m_smsrData, 0, dataLength);
				}
				// Splits on '|' whatever setFS was given. The '|' is escaped because split takes a
				// regular expression, in which it means alternation. Trailing empty fields are
				// dropped; getFieldValue covers this by returning "" past the end.
				this.m_smsrArray = this.m_smsrString.split("\\|");

				// Here split never returns an empty array. Even an empty message text yields one
				// empty field 0, which matches no format code.
				if (this.m_smsrArray.length > 0)
				{
					// determine format code
					this.m_formatCode = FORMATCODE.FormatNA;	
					// The format code is field 0, matched case-insensitively. Any other value
					// leaves FormatNA, for which every field getter returns "".
					this.m_formatCodeString = this.m_smsrArray[FORMATCODE_INDEX];
					if(this.m_formatCodeString.equalsIgnoreCase(FORMATCODE_M001))
					{
						this.m_formatCode = FORMATCODE.FormatM001;	
					}
					else if(this.m_formatCodeString.equalsIgnoreCase(FORMATCODE_M002))
					{
						this.m_formatCode = FORMATCODE.FormatM002;	
					}
					else if(this.m_formatCodeString.equalsIgnoreCase(FORMATCODE_Q001))
					{
						this.m_formatCode = FORMATCODE.FormatQ001;	
					}
					else if(this.m_formatCodeString.equalsIgnoreCase(FORMATCODE_Q002))
					{
						this.m_formatCode = FORMATCODE.FormatQ002;	
					}
					else if(this.m_formatCodeString.equalsIgnoreCase(FORMATCODE_Q003))
					{
						this.m_formatCode = FORMATCODE.FormatQ003;	
					}
				}
			}			
		}
	}

    /**
     * Sets the data buffer.
     *
     * @param data - Data buffer
     *
     * @see parseSMSRData
     */
	@Override
	public void setData(byte[] data)
	{
		// store SMSR data
		m_smsrData = null;
		// The ready flag is raised even for null or empty data, in which case nothing is parsed.
		m_smsrReady = true;

		if(data != null)
		{
			int dataLength = data.length;
			if (dataLength > 0)
			{
				// The bytes are copied, so later changes to the caller's array do not reach the
				// stored buffer.
				m_smsrData = new byte[dataLength];
				System.arraycopy(data, 0, m_smsrData, 0, dataLength);

				// parse SMSR response
				this.parseSMSRData();
			}
		}
	}

    /**
     * Sets the threshold of data before data collection is available. Not used by this class.
     *
     * @param totalLength - Size of data to receive before completing data collection
     */
	@Override
	public void setDataThreshold(int totalLength)
	{
	}

    /**
     * Assemble the package of data buffers.
     *
     * @param data - Buffers of data to be assembled
     *
     * @see parseSMSRData
     */
	@Override
	public void handleData(byte[] data)
	{
		// Each packet starts with a 7-byte header. Byte 0 (packetSequence) is checked against the
		// packet length. Bytes 1-2 give this payload's offset and bytes 5-6 the total message
		// length, both big-endian. Bytes 3-4 are not read. totalLength stays 0 unless the header
		// checks pass, which keeps the completion test below from firing.
		int totalLength = 0;
		if ((data != null) && (data.length > 0))
		{
			int dataLength = data.length;
			// The payload is whatever follows the header, so a packet needs at least 8 bytes to
			// add anything.
			int smsrDataLength = dataLength - 7;

			byte packetSequence = data[0];

			// packetSequence is a signed byte, so a value of 0x80 or above is negative and always
			// passes this length test.
			if (smsrDataLength > 0 && dataLength-1 >= packetSequence)
			{
				byte bytePacketNumberHi = data[1];
				byte bytePacketNumberLo = data[2];
				// Only the low byte is masked. The high byte is sign-extended, so a high byte of
				// 0x80 or above gives a negative offset. Example: 0x01, 0x2C gives 256 + 44 = 300.
				int packetOffset = (bytePacketNumberHi << 8) + (bytePacketNumberLo & 0xFF);

				byte byteTotalLengthHi = data[5];
				byte byteTotalLengthLo = data[6];
				// Same layout as the offset, e.g. 0x00, 0x64 gives 100. It is taken from the
				// latest packet whose header passed, even if that packet's payload is not used.
				totalLength = (byteTotalLengthHi << 8) + (byteTotalLengthLo & 0xFF);

				Log.i(TAG,"** totalLength=" + totalLength);
				Log.i(TAG,"** offset=" + packetOffset);
				Log.i(TAG,"** dataLen=" + dataLength);
				Log.i(TAG,"** payloadLen=" + smsrDataLength);

				// Offset 0 always starts a new message and drops whatever was gathered before.
				if (packetOffset == 0)
				{
					m_smsrData = new byte[smsrDataLength];
					System.arraycopy(data, 7, m_smsrData, 0, smsrDataLength);
				}
				else if (m_smsrData != null && packetOffset == m_smsrData.length)
				{
					// A packet is appended only when its offset equals the number of bytes already
					// held. Duplicate, out-of-order or skipped packets are dropped without error.
					// Example: with 300 bytes held, a packet at offset 300 carrying 50 bytes grows
					// the buffer to 350.
					int smsrDataLen = m_smsrData.length;
					byte[] mergeData = new byte[smsrDataLen+smsrDataLength];
					System.arraycopy(m_smsrData, 0, mergeData, 0, smsrDataLen);
					System.arraycopy(data, 7, mergeData, smsrDataLen, smsrDataLength);
					m_smsrData = mergeData;
					Log.i(TAG,"** smsrDataLength=" + m_smsrData.length);
				}

			}
		}
		
		// Runs after every call, including one whose payload was dropped. Once the buffer holds at
		// least totalLength bytes the message is marked ready and parsed. Each later packet that
		// passes the header checks parses it again.
		if((totalLength > 0) && (m_smsrData != null) && (m_smsrData.length >= totalLength))
		{
			m_smsrReady = true;
			parseSMSRData();
		}
	}

    /**
     * Retrieves the raw data buffer.
     *
     * @return Retrieved binary data
     */
	@Override
	public byte[] getData()
	{
		return m_smsrData;
	}

    /**
     * Clears the internal data buffers.
     *
     * @see clearData
     */
	@Override
	public void clearBuffers()
	{
		this.clearData();
	}

    /**
     * Gets the field value at <code>index</code>.
     *
     * @param index - Index of the data to retrieve
     *
     * @return Retrieved string data of the entry at <code>index</code>
     */
	protected String getFieldValue(int index)
	{
		String fieldValue = "";
		// The catch covers m_smsrArray still being null before any parse, and a negative index.
		// Both return "".
		try
		{
			if (m_smsrArray.length > index)
			{
				fieldValue = m_smsrArray[index];
			}
		}
		catch (Exception e) {}

		return fieldValue;
	}

    /**
     * Retrieves the Track 1, Track 2 and Track 3 masked data joined as a <code>String</code>.
     *
     * @return Retrieved masked data of all tracks
     */
	@Override
	public String getMaskedTracks()
	{
		// The three tracks are joined with no separator. Formats other than M001 and M002 give "".
		return this.getTrack1Masked() + this.getTrack2Masked() + this.getTrack3Masked();
	}

    /**
     * Retrieves the Track 1 data as a <code>String</code>.
     *
     * @return Retrieved Track 1 data
     */
	@Override
	public String getTrack1()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK1_ENCRYPTED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK1_ENCRYPTED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the Track 2 data as a <code>String</code>.
     *
     * @return Retrieved Track 2 data
     */
	@Override
	public String getTrack2()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK2_ENCRYPTED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK2_ENCRYPTED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the Track 3 data as a <code>String</code>.
     *
     * @return Retrieved Track 3 data
     */
	@Override
	public String getTrack3()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK3_ENCRYPTED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK3_ENCRYPTED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the Track 1 masked data as a <code>String</code>.
     *
     * @return Retrieved Track 1 masked data
     */
	@Override
	public String getTrack1Masked()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK1_MASKED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK1_MASKED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the Track 2 masked data as a <code>String</code>.
     *
     * @return Retrieved Track 2 masked data
     */
	@Override
	public String getTrack2Masked()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK2_MASKED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK2_MASKED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the Track 3 masked data as a <code>String</code>.
     *
     * @return Retrieved Track 3 masked data
     */
	@Override
	public String getTrack3Masked()
	{
		String track = "";
		switch(m_formatCode)
		{
			case FormatM001:
				track = getFieldValue(M001_TRACK3_MASKED_DATA_INDEX);
				break;
			case FormatM002:
				track = getFieldValue(M002_TRACK3_MASKED_DATA_INDEX);
				break;
		}
		return track;
	}

    /**
     * Retrieves the MagnePrint&reg; data as a <code>String</code>.
     *
     * @return Retrieved MagnePrint&reg; data
     */
	@Override
	public String getMagnePrint()
	{
		String magnePrint = "";
		switch(m_formatCode)
		{
			case FormatM001:
				magnePrint = getFieldValue(M001_ENCRYPTED_MP_DATA);
				break;
			case FormatM002:
				magnePrint = getFieldValue(M002_ENCRYPTED_MP_DATA);
				break;
		}
		return magnePrint;
	}

    /**
     * Retrieves the MagnePrint&reg; status as a <code>String</code>.
     *
     * @return Retrieved MagnePrint&reg; status
     */
	@Override
	public String getMagnePrintStatus()
	{
		String magnePrintStatus = "";
		switch(m_formatCode)
		{
			case FormatM001:
				magnePrintStatus = getFieldValue(M001_MP_STATUS);
				break;
			case FormatM002:
				magnePrintStatus = getFieldValue(M002_MP_STATUS);
				break;
		}
		return magnePrintStatus;
	}

    /**
     * Retrieves the device serial number as a <code>String</code>.
     *
     * @return Retrieved device serial number
     */
	@Override
	public String getDeviceSerial()
	{
		String deviceSerial = "";
		// Q003 has no serial number field and falls through to "".
		switch(m_formatCode)
		{
			case FormatM001:
				deviceSerial = getFieldValue(M001_DEVICE_SERIAL_NUMBER);
				break;
			case FormatM002:
				deviceSerial = getFieldValue(M002_DEVICE_SERIAL_NUMBER);
				break;
			case FormatQ001:
				deviceSerial = getFieldValue(Q001_DEVICE_SERIAL_NUMBER);
				break;
			case FormatQ002:
				deviceSerial = getFieldValue(Q002_DEVICE_SERIAL_NUMBER);
				break;
		}
		return deviceSerial;
	}

    /**
     * Retrieves the session ID as a <code>String</code>.
     *
     * @return Retrieved session ID
     */
	@Override
	public String getSessionID()
	{
		// Q003 has no session ID field and falls through to "".
		String sessionID = "";
		switch(m_formatCode)
		{
			case FormatM001:
				sessionID = getFieldValue(M001_ENCRYPTED_SESSION_ID);
				break;
			case FormatM002:
				sessionID = getFieldValue(M002_ENCRYPTED_SESSION_ID);
				break;
			case FormatQ001:
				sessionID = getFieldValue(Q001_ENCRYPTED_SESSION_ID);
				break;
			case FormatQ002:
				sessionID = getFieldValue(Q002_ENCRYPTED_SESSION_ID);
				break;
		}
		return sessionID;
	}

    /**
     * Retrieves the KSN as a <code>String</code>.
     *
     * @return Retrieved KSN
     */
	@Override
	public String getKSN()
	{
		String ksn = "";
		switch(m_formatCode)
		{
			case FormatM001:
				// Reads the same field as getMSRDUKPTKeySerialNumber.
				ksn = getFieldValue(M001_MSR_DUKPT_KEY_SERIAL_NUMBER);
				break;
			case FormatM002:
				ksn = getFieldValue(M002_MSR_DUKPT_KEY_SERIAL_NUMBER);
				break;
		}
		return ksn;
	}

    /**
     * Retrieves the device name as a <code>String</code>. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getDeviceName()
	{
		String deviceName = "";
		return deviceName;
	}

    /**
     * Retrieves the battery level of the device.
     *
     * @return Battery level
     */
	@Override
	public long getBatteryLevel()
	{
		// This value is a constant and is never read from the message.
		long batteryLevel = MTDeviceConstants.BATTERY_LEVEL_NA;

		return batteryLevel;
	}

    /**
     * Retrieves the swipe count of the device.
     *
     * @return Swipe count
     */
	@Override
	public long getSwipeCount()
	{
		long swipeCount = MTDeviceConstants.SWIPE_COUNT_NA;

		return swipeCount;
	}

    /**
     * Retrieves whether the device supports MagnePrint&reg;. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapMagnePrint()
	{
		String capMagnePrint = "";
		return capMagnePrint;
	}

    /**
     * Retrieves the encryption method for MagnePrint&reg; support as a <code>String</code>. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapMagnePrintEncryption()
	{
		String capMagnePrintEncryption = "";
		return capMagnePrintEncryption;
	}

    /**
     * Retrieves whether the device supports MagneSafe&trade; V2.0 encryption. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapMagneSafe20Encryption()
	{
		String capMagneSafe20Encryption = "";
		return capMagneSafe20Encryption;
	}

    /**
     * Retrieves the encryption method for magnetic stripe reader support as a <code>String</code>. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapMagStripeEncryption()
	{
		String capMagStripeEncryption = "";
		return capMagStripeEncryption;
	}

    /**
     * Retrieves whether the device supports magnetic stripe reader. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapMSR()
	{
		String capMSR = "";
		return capMSR;
	}

    /**
     * Retrieves whether the device supports track1 and/or track2. Not available here, always empty.
     *
     * @return Empty string
     */
	@Override
	public String getCapTracks()
	{
		String capTracks = "";
		return capTracks;
	}

    /**
     * Retrieves the card expiration date as a <code>String</code>.
     *
     * @return Retrieved card expiration date
     */
	@Override
	public String getCardExpDate()
	{
		String cardExpDate = "";

		String additionalInfo = this.getAdditionalInfo();
		if(additionalInfo.length() > 6)
		{
			// The first 4 characters of the additional info. Example: "1234567" gives "1234" here
			// and "567" as the service code. Six characters or fewer give "".
			cardExpDate = additionalInfo.substring(0, 4);
		}

		return cardExpDate;
	}

    /**
     * Retrieves the IIN from the card as a <code>String</code>.
     *
     * @return Retrieved IIN from the card
     */
	@Override
	public String getCardIIN()
	{
		String cardIIN = "";

		String maskedPAN = this.getMaskedPAN();
		// The first 6 characters of the PAN as it appears in the masked track, or "" if it is
		// shorter.
		if(maskedPAN.length() >= 6)
		{
			cardIIN = maskedPAN.substring(0, 6);
		}

		return cardIIN;
	}

    /**
     * Retrieves the last four from the card as a <code>String</code>.
     *
     * @return Retrieved last four from the card
     */
	@Override
	public String getCardLast4()
	{
		String cardLast4 = "";
		String maskedPAN = this.getMaskedPAN();
		if(maskedPAN.length() >= 4)
		{
			cardLast4 = maskedPAN.substring(maskedPAN.length() - 4);
		}
		return cardLast4;
	}

    /**
     * Retrieves the name of the cardholder from the card as a <code>String</code>.
     *
     * @return Retrieved name from the cardholder
     */
	@Override
	public String getCardName()
	{
		return this.getNameFromMaskedTrack1();
	}

    /**
     * Retrieves the credit card PAN as a <code>String</code>.
     *
     * @return Retrieved credit card PAN
     */
	@Override
	public String getCardPAN()
	{
		return getMaskedPAN();
	}

    /**
     * Retrieves the PAN length = number of digits on the face of the credit card.
     *
     * @return Retrieved length of the credit card PAN
     */
	@Override
	public int getCardPANLength()
	{
		int panLength = 0;

		String maskedPAN = this.getMaskedPAN();
		// A PAN shorter than 3 characters reports a length of 0.
		if(maskedPAN.length() >= 3)
		{
			panLength = maskedPAN.length();
		}

		return panLength;
	}

    /**
     * Retrieves the service code of the card as a <code>String</code>.
     *
     * @return Retrieved service code of the card
     */
	@Override
	public String getCardServiceCode()
	{
		String cardServiceCode = "";

		String additionalInfo = this.getAdditionalInfo();
		if(additionalInfo.length() > 6)
		{
			// Everything after the first 4 characters, which is 3 characters for the 7-character
			// field either track yields.
			cardServiceCode = additionalInfo.substring(4);
		}
		return cardServiceCode;
	}

    /**
     * Retrieves the status of the swiped card as a <code>String</code>.
     *
     * @return Retrieved status of the swiped card
     */
	@Override
	public String getCardStatus()
	{
		String cardStatus = "";
		return cardStatus;
	}

    /**
     * Retrieves HashCode value as a <code>String</code>.
     *
     * @return Retrieved HashCode value
     */
	@Override
	public String getHashCode()
	{
		String hashCode = "";
		return hashCode;
	}

    /**
     * Retrieves device configuration value as a <code>String</code>.
     *
     * @return Retrieved device configuration value
     */
	@Override
	public String getDeviceConfig(String string1)
	{
		String deviceConfig = "";
		return deviceConfig;
	}

    /**
     * Retrieves device encryption status value as a <code>String</code>.
     *
     * @return Retrieved device encryption status value
     */
	@Override
	public String getEncryptionStatus()
	{
		String encryptionStatus = "";
		return encryptionStatus;
	}

    /**
     * Retrieves firmware value as a <code>String</code>.
     *
     * @return Retrieved firmware value
     */
	@Override
	public String getFirmware()
	{
		String firmware = "";
		return firmware;
	}

    /**
     * Retrieves device serial value as a <code>String</code>.
     *
     * @return Retrieved device serial value
     */
	@Override
	public String getSyviViaDeviceSerial()
	{
		String syviViaDeviceSerial = "";
		return syviViaDeviceSerial;
	}

    /**
     * Retrieves response type value as a <code>String</code>.
     *
     * @return Retrieved response type value
     */
	@Override
	public String getResponseType()
	{
		String responseType = "";
		return responseType;
	}

    /**
     * Retrieves tag value as a <code>String</code>.
     *
     * @return Retrieved tag value
     */
	@Override
	public String getTagValue(String string1, String string2)
	{
		String tlvVersion = "";
		return tlvVersion;
	}

    /**
     * Retrieves the TLV version as a <code>String</code>.
     *
     * @return Retrieved TLV version
     */
	@Override
	public String getTLVVersion()
	{
		String tlvVersion = "";
		return tlvVersion;
	}

	/**
	 * Gets the decode status of the tracks.
	 *
	 * @return String of two digits for each of track 1, 2 and 3:
	 * "01" if the track equals its "E" marker ("%E?" for track 1, ";E?" for track 2, "+E?" or ";E?" for track 3),
	 * "00" otherwise; empty string on failure.
	 */
	@Override
	public String getTrackDecodeStatus()
    {
		String trackStatus = "";
		try
		{
			// The masked track fields carry the error markers. Example: track 1 equal to "%E?"
			// with the other tracks anything else gives "010000".
			String track1 = this.getTrack1Masked();
			String track2 = this.getTrack2Masked();
			String track3 = this.getTrack3Masked();
			String t1Status = "00";
			String t2Status = "00";
			String t3Status = "00";
			if(track1.equalsIgnoreCase("%E?"))
			{
				t1Status = "01";
			}
			else if(track1.equalsIgnoreCase(""))
			{
				t1Status = "00";
			}

			if(track2.equalsIgnoreCase(";E?"))
			{
				t2Status = "01";
			}
			else if(track2.equalsIgnoreCase(""))
			{
				t2Status = "00";
			}

			if(track3.equalsIgnoreCase("+E?") || track3.equalsIgnoreCase(";E?"))
			{
				t3Status = "01";
			}
			else if(track3.equalsIgnoreCase(""))
			{
				t3Status = "00";
			}

			trackStatus = t1Status + t2Status + t3Status;
		}
		catch (Exception e){}

        return trackStatus;
    }

	private String getMaskedPAN()
	{
		String cardPAN = "";

		// Track 2 is preferred. A result of only whitespace counts as empty and falls back to
		// track 1.
		cardPAN = this.getPANFromMaskedTrack2();
		if (cardPAN.trim().length() == 0 ) // empty
		{
			cardPAN = this.getPANFromMaskedTrack1();
		}
		return cardPAN;
	}

	private String getNameFromMaskedTrack1()
	{
		String cardName = "";
		try
		{
	      	String maskTr1 = this.getTrack1Masked();

	      	if(maskTr1.length() > 0)
	      	{
			      int index1 = -1;
			      int index2 = -1;
			      
			      index1 = maskTr1.indexOf("^");

			      if(index1 != -1)
			      {
			      	// The name is the text between the first and second '^'. With only one '^', ""
			      	// is returned.
			      	index2 = maskTr1.indexOf("^", index1 + 1);
			      }
			      
			      if((index1 != -1) && (index2 != -1))
			      {
			      	cardName = maskTr1.substring(index1 + 1, index2);
			      }
		      
	      	}		    
		}
		catch(Exception e)
		{
			
		}
		return cardName;
	}

	private String getPANFromMaskedTrack1()
	{
		String cardPAN = "";
		try
		{
	      	String maskTr1 = this.getTrack1Masked();
	      	if(maskTr1.length() > 0)
	      	{
			      int index1 = -1;
			      int index2 = -1;
			      
			      index1 = maskTr1.indexOf("%");
			      index2 = maskTr1.indexOf("^");

			      if((index1 != -1) && (index2 != -1))
			      {
			      	// The +2 skips the '%' and the single character after it, so "%Bxxxx^..."
			      	// yields "xxxx". If '^' comes before that position, substring throws and "" is
			      	// returned.
			      	cardPAN = maskTr1.substring(index1 + 2, index2);
			      }
	      	}		    
		}
		catch(Exception e)
		{
			
		}
		return cardPAN;
	}

	private String getPANFromMaskedTrack2()
	{
		String cardPAN = "";
		try
		{
			String maskTr2 = this.getTrack2Masked();
	      	if(maskTr2.length() > 0)
	      	{
			     
			      int index1 = -1;
			      int index2 = -1;
			      
			      index1 = maskTr2.indexOf(";");
			      index2 = maskTr2.indexOf("=");
			      if((index1 != -1) && (index2 != -1))
			      {
			      	// The text between the first ';' and the first '='. If '=' comes first,
			      	// substring throws and "" is returned.
			      	cardPAN = maskTr2.substring(index1 + 1, index2);
			      }
	      	}		    
		}
		catch(Exception e)
		{
			
		}
		return cardPAN;
	}

	private String getAdditionalInfo()
	{
		String addInfo = "";
		// Track 2 is preferred here too, with the same whitespace test before falling back to
		// track 1.
		addInfo = this.getAdditionalInfoFromMaskedTrack2();
		if (addInfo.trim().length() == 0) // empty
		{
			addInfo = this.getAdditionalInfoFromMaskedTrack1();
		}
		return addInfo;
	}

	private String getAdditionalInfoFromMaskedTrack1()
	{
		String addInfo = "";
		try
		{
	      	String maskTr1 = this.getTrack1Masked();
	      	if(maskTr1.length() > 0)
	      	{
		      	String[] nameArray = maskTr1.split("\\^");
			      	
		      	if((nameArray != null) && (nameArray.length > 2))
		      	{
		      		if(nameArray[2].length() >= 7)
		      		{
			      		// Takes the first 7 characters of the third '^'-separated field, when it
			      		// has at least 7.
			      		addInfo = nameArray[2].substring(0, 7);
		      		}
		        }
	      	}		     
		}
		catch(Exception e)
		{
			
		}
		return addInfo;
	}

	private String getAdditionalInfoFromMaskedTrack2()
	{
		String addInfo = "";

		try
		{
	      	String maskTr2 = this.getTrack2Masked();
	      	int index1 = -1;
	      	if(maskTr2.length() > 0)
	      	{
	      		index1 = maskTr2.indexOf("=");
	      		if(index1 != -1)
	      		{
	      			// Takes exactly the 7 characters after the first '='. If fewer follow,
	      			// substring throws and "" is returned. Example: ";xxxx=1234567..." gives
	      			// "1234567".
	      			addInfo = maskTr2.substring(index1 + 1, index1 + 8);
	      		}
	      	}
		}
		catch(Exception e)
		{
			
		}

		return addInfo;
	}
		
	private String DFM_vFixCheckDigit(byte[] buffer, int nLength, byte nOffset)
	{
		byte length = (byte) nLength;
		int checkIndex = length - 1; // position of the check digit
		byte nSum = (byte)(buffer[checkIndex] - 0x30);
		int index = length - 2;

		// Luhn sum: walking down to index 0, digits are alternately doubled and added as is
		while (true)
		{
			byte position = (byte) index;
			byte temp = (byte) ((byte)(buffer[position] - 0x30) * 2);
			if (temp > 9)
			{
				nSum++;
				temp -= 10;
			}
			nSum += temp;
			if (position == 0)
			{
				break;
			}
			position--;
			index = position;
			nSum += (buffer[index] - 0x30);
			if (index == 0)
			{
				break;
			}
			index--;
		}

		byte nCheck = (byte)(nSum % 10);

		if (nCheck != 0)
		{
			nCheck = (byte)( 10 - nCheck);
			if ( (checkIndex - nOffset ) %2 > 0)
			{
				if (nCheck % 2 > 0)
				{
					nCheck += 0x09;
				}
				
				nCheck = (byte)(nCheck/2);
			}
		}

		if(nCheck != 0)
		{
			buffer[nOffset] = (byte)(nCheck+0x30);
		}
		return MTParser.getTextString(buffer, 0, buffer.length);
	}

    /**
     * Retrieves the TLV payload for use in TLV style event handler.
     *
     * @return TLV payload
     */
	@Override
	public String getTLVPayload()
	{
		return MTPayloadBuilder.buildTLVPayload(this);
	}

    /**
     * Retrieves the message ID as <code>String</code>.
     *
     * @return Message ID
     */
	@Override
	public String getMessageID()
	{
		// Field 0 as received, including an unrecognized code, in its original case. Returns ""
		// before any parse.
		return m_formatCodeString;
	}


    /**
     * Retrieves <code>true</code> if the track is a Qwantum payment card.
     *
     * @return <code>true</code> if Qwantum Card Data Format
     */
	@Override
	public boolean isQwantumCard()
	{
		// Only Q001; Q002 and Q003 are reported by isQwantumBuffer and isCustomerMessage.
		return (m_formatCode == FORMATCODE.FormatQ001);
	}


    /**
     * Retrieves <code>true</code> if this is Qwantum data.
     *
     * @return <code>true</code> if Qwantum Buffer Data Format
     */
	@Override
	public boolean isQwantumBuffer()
	{
		return (m_formatCode == FORMATCODE.FormatQ002);
	}
	
    /**
     * Retrieves <code>true</code> if this is Customer Message data.
     *
     * @return <code>true</code> if Customer Message Data Format
     */
	@Override
	public boolean isCustomerMessage()
	{
		return (m_formatCode == FORMATCODE.FormatQ003);
	}

    /**
     * Retrieves the key serial number used to DUKPT encrypt MSR data as <code>String</code>.
     *
     * @return Key serial number used to DUKPT encrypt MSR data.
     */
	@Override
	public String getMSRDUKPTKeySerialNumber()
	{
		String msrDUKPTKeySerialNumber = "";
		switch(m_formatCode)
		{
			case FormatM001:
				msrDUKPTKeySerialNumber = getFieldValue(M001_MSR_DUKPT_KEY_SERIAL_NUMBER);
				break;
			case FormatM002:
				msrDUKPTKeySerialNumber = getFieldValue(M002_MSR_DUKPT_KEY_SERIAL_NUMBER);
				break;
		}
		return msrDUKPTKeySerialNumber;
	}

	
    /**
     * Retrieves the key info used to DUKPT encrypt MSR data as <code>String</code>.
     *
     * @return Key info used to DUKPT encrypt MSR data.
     */
	@Override
	public String getMSRDUKPTKeyInfo()
	{
		String msrDUKPTKeyInfo = "";
		switch(m_formatCode)
		{
			case FormatM001:
				msrDUKPTKeyInfo = getFieldValue(M001_MSR_DUKPT_KEY_INFO);
				break;
			case FormatM002:
				msrDUKPTKeyInfo = getFieldValue(M002_MSR_DUKPT_KEY_INFO);
				break;
		}
		return msrDUKPTKeyInfo;
	}

	
    /**
     * Retrieves the key serial number used to DUKPT encrypt MagnePrint&reg; data as <code>String</code>.
     *
     * @return Key serial number used to DUKPT encrypt MagnePrint&reg; data.
     */
	@Override
	public String getMPDUKPTKeySerialNumber()
	{
		String mpDUKPTKeySerialNumber = "";
		switch(m_formatCode)
		{
			case FormatM001:
				mpDUKPTKeySerialNumber = getFieldValue(M001_MP_DUKPT_KEY_SERIAL_NUMBER);
				break;
			case FormatM002:
				mpDUKPTKeySerialNumber = getFieldValue(M002_MP_DUKPT_KEY_SERIAL_NUMBER);
				break;
		}
		return mpDUKPTKeySerialNumber;
	}

	
    /**
     * Retrieves the key info used to DUKPT encrypt MagnePrint&reg; data as <code>String</code>.
     *
     * @return Key info used to DUKPT encrypt MagnePrint&reg; data.
     */
	@Override
	public String getMPDUKPTKeyInfo()
	{
		String mpDUKPTKeyInfo = "";
		switch(m_formatCode)
		{
			case FormatM001:
				mpDUKPTKeyInfo = getFieldValue(M001_MP_DUKPT_KEY_INFO);
				break;
			case FormatM002:
				mpDUKPTKeyInfo = getFieldValue(M002_MP_DUKPT_KEY_INFO);
				break;
		}
		return mpDUKPTKeyInfo;
	}

	
    /**
     * Retrieves the key serial number used to DUKPT encrypt the Qwantum data as <code>String</code>.  Applies to messages whose <code><i>1st field</i></code> is <code>"Q001"</code> or <code>"Q002"</code>.
     *
     * @return Key serial number used to DUKPT encrypt the Qwantum data.
     */
	@Override
	public String getTokenDUKPTKeySerialNumber()
	{
		String keySerialNumber = "";
		switch(m_formatCode)
		{
			case FormatQ001:
				keySerialNumber = getFieldValue(Q001_TOKEN_DUKPT_KEY_SERIAL_NUMBER);
				break;
			case FormatQ002:
				keySerialNumber = getFieldValue(Q002_TOKEN_DUKPT_KEY_SERIAL_NUMBER);
				break;
		}
		return keySerialNumber;
	}

	
    /**
     * Retrieves the key info used to DUKPT encrypt the Qwantum data as <code>String</code>.  Applies to messages whose <code><i>1st field</i></code> is <code>"Q001"</code> or <code>"Q002"</code>.
     *
     * @return Key info used to DUKPT encrypt the Qwantum data.
     */
	@Override
	public String getTokenDUKPTKeyInfo()
	{
		String keyInfo = "";
		switch(m_formatCode)
		{
			case FormatQ001:
				keyInfo = getFieldValue(Q001_TOKEN_DUKPT_KEY_INFO);
				break;
			case FormatQ002:
				keyInfo = getFieldValue(Q002_TOKEN_DUKPT_KEY_INFO);
				break;
		}
		return keyInfo;
	}

	
    /**
     * Retrieves the Qwantum Token Status from the Qwantum card as <code>String</code>.  Applies to Qwantum Card only (<code><i>1st field</i></code> of the SCRA/SMSR response is <code>"Q001"</code>).
     *
     * @return Status from the Qwantum Token.
     */
	@Override
	public String getQwantumStatus()
	{
		String status = "";
		switch(m_formatCode)
		{
			case FormatQ001:
				status = getFieldValue(Q001_QWANTUM_STATUS);
				break;
		}
		return status;
	}

	
    /**
     * Retrieves the Qwantum Token from the Qwantum card as <code>String</code>.  Applies to Qwantum Card only (<code><i>1st field</i></code> of the SCRA/SMSR response is <code>"Q001"</code>).
     *
     * @return Qwantum Token from the Qwantum card.
     */
	@Override
	public String getQwantumToken()
	{
		String token = "";
		switch(m_formatCode)
		{
			case FormatQ001:
				token = getFieldValue(Q001_QWANTUM_TOKEN);
				break;
		}
		return token;
	}

	
    /**
     * Retrieves the Qwantum Card ID from the Qwantum card as <code>String</code>.  Applies to Qwantum Card only (<code><i>1st field</i></code> of the SCRA/SMSR response is <code>"Q001"</code>).
     *
     * @return Qwantum Card ID from the Qwantum card.
     */
	@Override
	public String getQwantumCardID()
	{
		String cardID = "";
		switch(m_formatCode)
		{
			case FormatQ001:
				cardID = getFieldValue(Q001_QWANTUM_CARD_ID);
				break;
		}
		return cardID;
	}

	
	/**
	 * Gets Qwantum Data Buffer. Applies to Qwantum Data Buffer only (<i>1st field</i> of message is "Q002").
	 *
	 * @return Qwantum Data Buffer is returned.
	 */
	@Override
	public String getEncryptedQwantumDataBuffer()
	{
		String dBuffer = "";
		switch(m_formatCode)
		{
			case FormatQ002:
				dBuffer = getFieldValue(Q002_ENCRYPTED_QWANTUM_DATA_BUFFER);
				break;
		}
		return dBuffer;
	}


    /**
     * Retrieves the key info used to DUKPT encrypt MAC data as <code>String</code>.
     *
     * @return Key info used to DUKPT encrypt MAC data.
     */
	@Override
	public String getMACDUKPTKeyInfo()
	{
		String macDUKPTKeyInfo = "";
		switch(m_formatCode)
		{
			case FormatM001:
				macDUKPTKeyInfo = getFieldValue(M001_MAC_DUKPT_KEY_INFO);
				break;
			case FormatM002:
				macDUKPTKeyInfo = getFieldValue(M002_MAC_DUKPT_KEY_INFO);
				break;
			case FormatQ001:
				macDUKPTKeyInfo = getFieldValue(Q001_MAC_DUKPT_KEY_INFO);
				break;
			case FormatQ002:
				macDUKPTKeyInfo = getFieldValue(Q002_MAC_DUKPT_KEY_INFO);
				break;
		}
		return macDUKPTKeyInfo;
	}

	
    /**
     * Retrieves the MAC Message Length as <code>String</code>.
     *
     * @return MAC Message Length
     */
	@Override
	public String getMACMessageLength()
	{
		String macMessageLength = "";
		switch(m_formatCode)
		{
			case FormatM001:
				macMessageLength = getFieldValue(M001_MAC_MESSAGE_LENGTH);
				break;
			case FormatM002:
				macMessageLength = getFieldValue(M002_MAC_MESSAGE_LENGTH);
				break;
			case FormatQ001:
				macMessageLength = getFieldValue(Q001_MAC_MESSAGE_LENGTH);
				break;
			case FormatQ002:
				macMessageLength = getFieldValue(Q002_MAC_MESSAGE_LENGTH);
				break;
		}
		return macMessageLength;
	}

	
	 /**
	 * Retrieves MAC as <code>String</code>.
	 *
	 * @return MAC
	 */
	@Override
	public String getMAC()
	{
		String getMAC = "";
		switch(m_formatCode)
		{
			case FormatM001:
				getMAC = getFieldValue(M001_MAC);
				break;
			case FormatM002:
				getMAC = getFieldValue(M002_MAC);
				break;
			case FormatQ001:
				getMAC = getFieldValue(Q001_MAC);
				break;
			case FormatQ002:
				getMAC = getFieldValue(Q002_MAC);
				break;
		}
		return getMAC;
	}

	
    /**
     * Retrieves the Customer Message Code from the Qwantum Customer Message field as <code>String</code>.
     *
     * @return Customer Message Code from the Customer Message field.
     */
	@Override
	public String getCustomerMessageCode()
	{
		String customerMessageCode = "";
		switch(m_formatCode)
		{
			case FormatQ003:
				customerMessageCode = getFieldValue(Q003_CUSTOMER_MESSAGE_CODE);
				break;
		}
		return customerMessageCode;
	}

	
    /**
     * Retrieves the Customer Message Text from the Qwantum Customer Message field as <code>String</code>.
     *
     * @return Customer Message Text from the Customer Message field.
     */
	@Override
	public String getCustomerMessageText()
	{
		String customerMessageText = "";
		switch(m_formatCode)
		{
			case FormatQ003:
				customerMessageText = getFieldValue(Q003_CUSTOMER_MESSAGE_TEXT);
				break;
		}
		return customerMessageText;
	}



    /**
     * Retrieves Encrypted Smart Card Data Encryption field from SCRA data as <code>String</code>.
     *
     * @return Encrypted Smart Card Data Encryption field from SCRA data.
     */
	@Override
	public String getEncryptedSCDE()
	{
		String encryptedSCDE = "";
		switch(m_formatCode)
		{
			case FormatM002:
				encryptedSCDE = getFieldValue(M002_ENCRYPTED_SCDE);
				break;
		}
		return encryptedSCDE;
	}

	

	@Override
	public String getSCDEDUKPTKeySerialNumber()
	{
		String scdeDUKPTKeySerialNumber = "";
		switch(m_formatCode)
		{
			case FormatM002:
				scdeDUKPTKeySerialNumber = getFieldValue(M002_SCDE_DUKPT_KEY_SERIAL_NUMBER);
				break;
		}
		return scdeDUKPTKeySerialNumber;
	}
	

	
	@Override
	public String getSCDEDUKPTKeyInfo()
	{
		String scdeDUKPTKeyInfo = "";
		switch(m_formatCode)
		{
			case FormatM002:
				scdeDUKPTKeyInfo = getFieldValue(M002_SCDE_DUKPT_KEY_INFO);
				break;
		}
		return scdeDUKPTKeyInfo;
	}
	

	
	@Override
	public void setConfiguration(String string1) {}

	@Override
	public long getCardDataCRC()
	{
		return (long)0;
	}

	@Override
	public int getDataFieldCount()
	{
		return 0;
	}
}
