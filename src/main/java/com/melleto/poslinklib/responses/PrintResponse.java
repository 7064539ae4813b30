/*
 * Holds a print request's code, message and text response. toString places the message and
 * response between literal quotes as they stand, so a null shows as "null".
 */
package com.melleto.poslinklib.responses;

import com.melleto.poslinklib.base.BaseResponse;

/**
 * The response returned for a print request
 */
public class PrintResponse extends BaseResponse<String> {

    public PrintResponse(Code code, String message, String response) {
        super(code, message, response);
    }


    @Override
    public String toString() {
        return "{ \"code\":" + code.getValue() + " " +
                ",\"message\":\"" + message + "\" " +
                ",\"response\": \"" + response + "\" " +
                "}";
    }
}
