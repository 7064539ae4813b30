// Stand-in for the payment-terminal SDK (com.pax.poslink): where the SDK's log lines go.
package com.pax.poslink.util;

public interface RealLog {
    void configure();

    void error(String text);

    void error(String text, Throwable throwable);

    void info(String text);

    void deleteExpiredLog();
}
