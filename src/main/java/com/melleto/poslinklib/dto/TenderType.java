/*
 * Maps each tender type to a distinct integer code from -1 to 10. fromInt scans values() and
 * returns the matching constant, or UNKNOWN for an unmatched code such as 11; UNKNOWN itself owns
 * -1.
 */
package com.melleto.poslinklib.dto;

/**
 * <p>
 * Tender type
 * Enum for tender types
 * </p>
 */
public enum TenderType {
    UNKNOWN(-1),
    ALL(0),
    CREDIT(1),
    DEBIT(2),
    CHECK(3),
    EBT_FOODSTAMP(4),
    EBT_CASHBENEFIT(5),
    GIFT(6),
    LOYALTY(7),
    CASH(8),
    EBT(9),
    CASHBACK(10);

    private final int value;

    private TenderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TenderType fromInt(int x) {
        for (TenderType TenderType : TenderType.values()) {
            if (TenderType.getValue() == x) {
                return TenderType;
            }
        }
        return UNKNOWN;
    }
}
