/*
 * Builds a card record from either a hex-encoded TLV string or a delimited string, filling the
 * public fields and listing in CardDataFields each field that was found. The one-argument
 * constructor turns the hex into bytes, parses TLV through MTParser, looks up six tags and
 * normalises their hex values through the parse helpers. The two-argument constructor splits on
 * the delimiter and copies positions 1 to 6 as given. Fields that are not found stay null, and the
 * order of CardDataFields follows the order in which each path checks its fields.
 */
package com.syvivia.mobile.android.mtaesdukpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectableCardData
{
    /**
     * Hex text that marks a decoded field as empty when compared ignoring case; the parse helpers
     * turn it into an empty string.
     */
    private static String EMPTY_FIELD = "2A";
    
    /**
     * Records which fields were set, in the order they were set; TLV input adds pan last, while
     * delimited input adds it second.
     */
    public List<SelectableCardDataField> CardDataFields;
    public String CardHolderName;
    public String ExpirationDate;
    public String PAN;
    public String ServiceCode;
	public String Track1DiscretionaryData;
	public String Track2DiscretionaryData;
    private String Raw;
	
	public SelectableCardData(String data)
	{
		Raw = data;
        initFromData(data);
	}

	public SelectableCardData(String data, String delimiter)
	{
		Raw = data;
		initFromData(data, delimiter);
	}

    private void initFromData(String data)
    {
    	CardDataFields = new ArrayList<SelectableCardDataField>();
        // If the parser returns null, nothing is set and CardDataFields stays empty.
        List<HashMap<String, String>> list = MTParser.parseTLV(MTParser.getByteArrayFromHexString(data));
        if (list != null)
        {
            byte [] cardHolderName = MTParser.getTagByteArrayValue(list, "5F20");
            byte [] expirationDate = MTParser.getTagByteArrayValue(list, "5F24");
            byte [] serviceCode = MTParser.getTagByteArrayValue(list, "5F30");
            byte [] track1DD = MTParser.getTagByteArrayValue(list, "9F1F");
            byte [] track2DD = MTParser.getTagByteArrayValue(list, "9F20");
            byte [] pan = MTParser.getTagByteArrayValue(list, "5A");
            
            if (cardHolderName != null)
            {
            	CardDataFields.add(SelectableCardDataField.cardHolderName);
                CardHolderName = parseField(cardHolderName);
            }

            if (expirationDate != null)
            {
            	CardDataFields.add(SelectableCardDataField.expirationDate);
                ExpirationDate = parseField(expirationDate);
            }

            if (serviceCode != null)
            {
            	CardDataFields.add(SelectableCardDataField.serviceCode);
                ServiceCode = parseServiceCode(serviceCode);
            }

            if (track1DD != null)
            {
            	CardDataFields.add(SelectableCardDataField.track1DiscretionaryData);
                Track1DiscretionaryData = parseField(track1DD);
            }

            if (track2DD != null)
            {
            	CardDataFields.add(SelectableCardDataField.track2DiscretionaryData);
                // Track 2 data and PAN both go through parseTrack2Data, which drops one trailing
                // F.
                Track2DiscretionaryData = parseTrack2Data(track2DD);
            }

            if (pan != null)
            {
            	CardDataFields.add(SelectableCardDataField.pan);
                PAN = parseTrack2Data(pan);
            }
        }
    }

    private void initFromData(String data, String delimiter)
    {
    	CardDataFields = new ArrayList<SelectableCardDataField>();
    	String [] list = null;
    	
		// A null data or delimiter leaves list null, so no field is set.
		if ((data != null) && (delimiter != null))
		{
			// split treats the delimiter as a regular expression and drops trailing empty parts,
			// which then don't count toward the eight parts needed below.
			list = data.split(delimiter);
		}

    	if (list != null)
    	{
    		//[1] = CardHolderName
    		//[2] = PAN
    		//[3] = ExpirationDate
    		//[4] = ServiceCode
    		//[5] = Track1DiscretionaryData
    		//[6] = Track2DiscretionaryData

    		
    		if (list.length >= 8)
            {
                // Parts 0 and 7 are never read, but at least eight parts are still required; an
                // empty part is skipped and leaves that field null.
                if (list[1] != null && !list[1].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.cardHolderName);
                    CardHolderName = list[1];
                }

                if (list[2] != null && !list[2].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.pan);
                    PAN = list[2];
                }

                if (list[3] != null && !list[3].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.expirationDate);
                    ExpirationDate = list[3];
                }

                if (list[4] != null && !list[4].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.serviceCode);
                    ServiceCode = list[4];
                }

                if (list[5] != null && !list[5].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.track1DiscretionaryData);
                    Track1DiscretionaryData = list[5];
                }

                if (list[6] != null && !list[6].isEmpty())
                {
                	CardDataFields.add(SelectableCardDataField.track2DiscretionaryData);
                    Track2DiscretionaryData = list[6];
                }
            }
    	}
     }

    /**
     * Returns the hex form of the bytes, or an empty string when it matches EMPTY_FIELD; null
     * input gives null.
     */
    private String  parseField(byte [] b)
    {
        String field = null;
        if (b != null)
        {
        	field = MTParser.getHexString(b);
            if (field.equalsIgnoreCase(EMPTY_FIELD))
            {
                field = "";
            }
        }
        return field;
    }

    private String parseServiceCode(byte[] b)
    {
        // Null input gives an empty string here, unlike parseField.
        String serviceCode = "";
        if (b != null)
        {
        	serviceCode = MTParser.getHexString(b);
            if (serviceCode.equalsIgnoreCase(EMPTY_FIELD))
            {
            	serviceCode = "";
            }

            int length = serviceCode.length();
            // Keeps only the last three hex digits; for example, bytes 02 01 give "0201", length
            // 4, so the result is "201". Three or fewer digits give an empty string, as does
            // EMPTY_FIELD.
            if (length > 3)
            {
                serviceCode = serviceCode.substring(length - 3);
            }
            else
            {
                serviceCode = "";
            }
        }
        return serviceCode;
    }

    private String parseTrack2Data(byte[] b)
    {
        String track2Data = "";
        if (b != null)
        {
        	track2Data = MTParser.getHexString(b);
            if (track2Data.equalsIgnoreCase(EMPTY_FIELD))
            {
            	track2Data = "";
            }

            int length = track2Data.length();
            if (length > 0)
            {
                // Remove F if last digit.
                String ch = track2Data.substring(length-1, length);
                // Only an uppercase F is matched, and only one is removed; for example, "12345F"
                // becomes "12345", while "12FF" becomes "12F".
                if (ch.equals("F"))
                {
                	track2Data = track2Data.substring(0, length-1);
                }
            }
        }
        return track2Data;
    }

}
