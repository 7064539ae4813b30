/*
 * Maps each transaction type to a distinct integer code from 0 to 15, with UNKNOWN at 0.
 */
package com.melleto.poslinklib.dto;

/**
 * <p>
 * Transaction Type
 * Enum for transaction types
 * </p>
 */
public enum TransactionType {
    UNKNOWN(0),
    AUTH(1),
    SALE(2),
    RETURN(3),
    VOID(4),
    POST_AUTH(5),
    FORCE_AUTH(6),
    CAPTURE(7),
    REPEAT_SALE(8),
    CAPTURE_ALL(9),
    ADJUST(10),
    INQUIRY(11),
    ACTIVATE(12),
    DEACTIVATE(13),
    RELOAD(14),
    VOID_SALE(15);

    private final int value;

    private TransactionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This is a linear scan over values(). Code 0 and any unmatched code, such as 16 or -1, both
     * return UNKNOWN, so a caller cannot tell them apart.
     */
    public static TransactionType fromInt(int x) {
        for (TransactionType transactionType : TransactionType.values()) {
            if (transactionType.getValue() == x) {
                return transactionType;
            }
        }
        return UNKNOWN;
    }
}
