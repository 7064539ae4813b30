package com.melleto.poslinklib.responses;

import com.melleto.poslinklib.base.BaseResponse;
import com.pax.poslink.BatchResponse;

/**
 * The response returned once the batch was closed
 */
public class CloseBatchResponse extends BaseResponse<BatchResponse> {

    public CloseBatchResponse(Code code, String message, BatchResponse response) {
        super(code, message, response);
    }

    @Override
    public Code getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public BatchResponse getResponse() {
        return response;
    }
    @Override
    public String getResponseString() {
        return convertResponseToString();
    }


    /**
     * code must be non-null because getValue is called on it. Values are inserted as they are,
     * with no escaping.
     */
    @Override
    public String toString() {
        return "{ \"code\":" + code.getValue() + " " +
                ",\"message\":" + quote(message) + " " +
                ",\"data\":" + convertResponseToString() + " " +
                "}";
    }

    /**
     * Every field is written as an escaped JSON string, numbers included; for example a CreditCount of 3
     * renders as "CreditCount":"3". A null field becomes the text null inside quotes, and a null
     * response yields {}.
     */
    private String convertResponseToString() {
        if (response == null) return "{}";
        // The key is TimeStamp, while the field is Timestamp and TransactionResponse writes
        // Timestamp.
        return "{" +
                "\"ResultCode\":" + quote(response.ResultCode) +
                ",\"ResultTxt\":" + quote(response.ResultTxt) +
                ",\"AuthCode\":" + quote(response.AuthCode) +
                ",\"HostCode\":" + quote(response.HostCode) +
                ",\"BatchNum\":" + quote(response.BatchNum) +
                ",\"HostTraceNum\":" + quote(response.HostTraceNum) +
                ",\"TimeStamp\":" + quote(response.Timestamp) +
                ",\"CreditCount\":" + quote(response.CreditCount) +
                ",\"CreditAmount\":" + quote(response.CreditAmount) +
                ",\"DebitCount\":" + quote(response.DebitCount) +
                ",\"DebitAmount\":" + quote(response.DebitAmount) +
                "}";
    }
}
