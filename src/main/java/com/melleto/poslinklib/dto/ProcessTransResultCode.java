package com.melleto.poslinklib.dto;

/**
 * <p>
 * Transaction result code
 * Enum for different Error codes  during the processing transactions.
 * </p>
 */
public enum ProcessTransResultCode {
    OK(0),
    TIMEOUT(1),
    ERROR(2);

    /**
     * This is the explicit result number. Read it through getValue rather than ordinal(), so that
     * reordering the constants keeps each number.
     */
    private final int value;

    private ProcessTransResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
