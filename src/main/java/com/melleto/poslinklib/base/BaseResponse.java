/*
 * Generic result of terminal and printer jobs: subclasses fix T and pass a Code, message and
 * payload to the constructor, and callers read them through getters. The one shared Gson instance
 * only backs quote, which subclasses use to build JSON text.
 */
package com.melleto.poslinklib.base;

import com.google.gson.Gson;

/**
 * What a terminal or printer job answers: its result code, a message and the job's own data.
 */
public abstract class BaseResponse<T> {
    private static final Gson GSON = new Gson();

    protected Code code;
    protected String message;
    protected T response;

    public BaseResponse(Code code, String message, T response) {
        this.code = code;
        this.message = message;
        this.response = response;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResponse() {
        return response;
    }

    public String getResponseString() {
        // String.valueOf turns a null response into the text "null" instead of throwing.
        return String.valueOf(response);
    }

    /** The value's text as a JSON string, with quotes, backslashes and control characters escaped. */
    protected static String quote(Object value) {
        return GSON.toJson(String.valueOf(value));
    }

    /**
     * <p>
     * Transaction result code
     * Enum for different Error codes  during the processing transactions.
     * </p>
     */
    public enum Code {
        OK(0),
        TIMEOUT(1),
        ERROR(2);

        /**
         * This is the explicit result number. Read it through getValue rather than ordinal(), so that
         * reordering the constants keeps each number.
         */
        private final int value;

        private Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
