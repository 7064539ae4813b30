/*
 * Holds a KSN as a hex string and splits it by position. The first 16 hex characters (8 bytes) are
 * the initial key ID and the next 8 (4 bytes) are the transaction counter. Nothing is checked at
 * construction; each accessor checks the length itself.
 */
package com.syvivia.mobile.android.mtaesdukpt;

// -----------------------------------------------------------------------------
public class MTKSN {
    private final String aes_ksn;

    // -------------------------------------------------------------------------
    public MTKSN(String dataHexString){
        aes_ksn = dataHexString;
    }

    // -------------------------------------------------------------------------
    public String getAESKSN(){
        return aes_ksn;
    }

    // -------------------------------------------------------------------------
    public String initialID() {
        String initialID = "";

        if(aes_ksn.length() >= (4+4+8)) {
            initialID = aes_ksn.substring(0, 4+4+8);
        }

        return initialID;
    }

    // -------------------------------------------------------------------------
    public byte[] initialIDBytes(){
        byte[] initialIDBytes = null;

        String data = initialID();

        // initialID returns either 16 characters or an empty string, so a KSN shorter than 16
        // characters gives null here.
        if(data.length() == 16) {
            initialIDBytes = MTParser.getByteArrayFromHexString(data);
        }

        return initialIDBytes;
    }

    // -------------------------------------------------------------------------
    public int transactionCounter() {
        int ctr = 0;

        if(aes_ksn.length() >= (4+4+8+8)){
            String data = aes_ksn.substring(4+4+8, 4+4+8+8);

            try{
                byte[] ctrBytes = MTParser.getByteArrayFromHexString(data);

                if(ctrBytes != null){
                    // The four counter bytes are combined big-endian, so 00 00 01 02 gives 258. A
                    // KSN shorter than 24 characters, or any exception while parsing, leaves 0.
                    ctr = ((ctrBytes[0] & 0xFF) << 24)  |
                            ((ctrBytes[1] & 0xFF) << 16) |
                            ((ctrBytes[2] & 0xFF) << 8)  |
                            (ctrBytes[3] & 0xFF);
                }
            }
            catch(Exception e){
                // default = 0
            }
        }

        return ctr;
    }
}
