// Stand-in for the payment-terminal SDK (com.pax.poslink): the status listener type of the terminal link.
package com.pax.poslink;

public abstract class AbstractPosLink {

    public interface ReportStatusListener {
        void onReportStatus(int statusCode);
    }
}
