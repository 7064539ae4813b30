// Stand-in for the payment-terminal SDK (com.pax.poslink): the terminal itself. No terminal exists
// here, so this one answers each request from what it is given and keeps its journal for the run:
// a sale is approved for its amount and tip, a return or void must name an approved sale, and a
// batch close totals what was approved since the last close.
package com.pax.poslink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PosLink {
    private static final int SALE = 2;
    private static final int RETURN = 3;
    private static final int VOID = 4;
    private static final int DEBIT = 2;
    private static final String APPROVED = "000000";

    /** The terminal's journal; it outlives one PosLink as the terminal outlives one job. */
    private static final List<JournalEntry> JOURNAL = new ArrayList<>();
    private static int batchNumber = 1;
    private static int lastRefNum;

    public PaymentRequest PaymentRequest;
    public PaymentResponse PaymentResponse;
    public BatchRequest BatchRequest;
    public BatchResponse BatchResponse;

    public static String getCurrentCom() {
        return "AIDL";
    }

    /**
     * The setting is dropped here and every request is answered in memory, whereas the SDK uses it
     * to choose how to reach the terminal.
     */
    public void SetCommSetting(CommSetting setting) {
    }

    public void setReportStatusListener(AbstractPosLink.ReportStatusListener listener) {
    }

    /**
     * TimeOut is never returned here, because no terminal is waited on; with the SDK, a terminal
     * that does not answer in time gives TimeOut.
     */
    public ProcessTransResult ProcessTrans() {
        synchronized (JOURNAL) {
            if (PaymentRequest != null) {
                return processPayment(PaymentRequest);
            }
            if (BatchRequest != null) {
                return processBatch(BatchRequest);
            }
            return result(ProcessTransResult.ProcessTransResultCode.ERROR, "No request");
        }
    }

    private ProcessTransResult processPayment(PaymentRequest request) {
        if (request.TransType == SALE) {
            long amount = cents(request.Amount);
            long tip = request.TipAmt == null ? 0 : cents(request.TipAmt);
            if (amount <= 0 || tip < 0) {
                return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Invalid amount");
            }
            JournalEntry entry = record(request, amount + tip);
            answer(request, entry, amount);
            return result(ProcessTransResult.ProcessTransResultCode.OK, "OK");
        }
        if (request.TransType == RETURN || request.TransType == VOID) {
            JournalEntry original = find(request.OrigRefNum);
            if (original == null) {
                return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Original transaction not found");
            }
            if (original.voided) {
                return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Original transaction voided");
            }
            long amount = request.TransType == RETURN ? cents(request.Amount) : original.amount;
            if (amount <= 0 || amount > original.amount) {
                return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Invalid amount");
            }
            if (request.TransType == VOID) {
                original.voided = true;
            }
            JournalEntry entry = record(request, amount);
            answer(request, entry, amount);
            return result(ProcessTransResult.ProcessTransResultCode.OK, "OK");
        }
        return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Transaction type not supported");
    }

    private ProcessTransResult processBatch(BatchRequest request) {
        if (request.TransType != request.ParseTransType("BATCHCLOSE")) {
            return result(ProcessTransResult.ProcessTransResultCode.ERROR, "Batch type not supported");
        }
        long creditAmount = 0;
        long debitAmount = 0;
        int creditCount = 0;
        int debitCount = 0;
        for (JournalEntry entry : JOURNAL) {
            if (entry.batch != batchNumber || entry.voided || entry.transType == VOID) {
                continue;
            }
            long signed = entry.transType == RETURN ? -entry.amount : entry.amount;
            if (entry.tenderType == DEBIT) {
                debitCount++;
                debitAmount += signed;
            } else {
                creditCount++;
                creditAmount += signed;
            }
        }
        BatchResponse = new BatchResponse();
        BatchResponse.ResultCode = APPROVED;
        BatchResponse.ResultTxt = "OK";
        BatchResponse.AuthCode = authCode(batchNumber);
        BatchResponse.HostCode = APPROVED;
        BatchResponse.BatchNum = String.valueOf(batchNumber);
        BatchResponse.HostTraceNum = String.valueOf(lastRefNum);
        BatchResponse.Timestamp = timestamp();
        BatchResponse.CreditCount = String.valueOf(creditCount);
        BatchResponse.CreditAmount = String.valueOf(creditAmount);
        BatchResponse.DebitCount = String.valueOf(debitCount);
        BatchResponse.DebitAmount = String.valueOf(debitAmount);
        batchNumber++;
        return result(ProcessTransResult.ProcessTransResultCode.OK, "OK");
    }

    private JournalEntry record(PaymentRequest request, long amount) {
        JournalEntry entry = new JournalEntry();
        entry.refNum = String.valueOf(++lastRefNum);
        entry.transType = request.TransType;
        entry.tenderType = request.TenderType;
        entry.amount = amount;
        entry.batch = batchNumber;
        JOURNAL.add(entry);
        return entry;
    }

    private void answer(PaymentRequest request, JournalEntry entry, long requested) {
        PaymentResponse = new PaymentResponse();
        PaymentResponse.ResultCode = APPROVED;
        PaymentResponse.ResultTxt = "OK";
        PaymentResponse.Message = "APPROVED";
        PaymentResponse.HostCode = APPROVED;
        PaymentResponse.HostResponse = "APPROVAL";
        PaymentResponse.RefNum = entry.refNum;
        PaymentResponse.AuthCode = authCode(Integer.parseInt(entry.refNum));
        PaymentResponse.Timestamp = timestamp();
        PaymentResponse.RequestedAmount = String.valueOf(requested);
        PaymentResponse.ApprovedAmount = String.valueOf(entry.amount);
        PaymentResponse.PaymentTransInfo.OrigTip = request.TipAmt == null ? "" : request.TipAmt;
    }

    private static JournalEntry find(String refNum) {
        for (JournalEntry entry : JOURNAL) {
            if (entry.transType == SALE && entry.refNum.equals(refNum)) {
                return entry;
            }
        }
        return null;
    }

    private static long cents(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String authCode(int seed) {
        return String.format(Locale.US, "%06d", (seed * 7919L + System.nanoTime() / 1000) % 1000000);
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    private static ProcessTransResult result(ProcessTransResult.ProcessTransResultCode code, String message) {
        ProcessTransResult result = new ProcessTransResult();
        result.Code = code;
        result.Msg = message;
        return result;
    }

    private static class JournalEntry {
        String refNum;
        int transType;
        int tenderType;
        long amount;
        int batch;
        boolean voided;
    }
}
