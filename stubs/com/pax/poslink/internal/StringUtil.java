// Stand-in for the payment-terminal SDK (com.pax.poslink): string helpers.
package com.pax.poslink.internal;

public class StringUtil {
    /** The number in text, or 0 when it is empty or not a number. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
