/*
 * Immutable pair set once in the constructor; the amount is kept exactly as given, with no parsing
 * or number check, so its format is up to the caller.
 */
package com.dratator.emiterlibrary.domain.models;

/**
 * A discount or bonus on the whole document: its description and its amount as text.
 */
public class BonusDiscounts {
    private final String description;
    private final String amount;

    public BonusDiscounts(String description, String amount) {
        this.description = description;
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }
}
