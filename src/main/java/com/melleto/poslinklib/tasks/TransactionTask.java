/*
 * Runs one payment on a PosLink and reports it as a TransactionResponse. run() performs the
 * blocking transaction on the task's thread, and onTaskCompleted() turns the stored result into a
 * response for the callback.
 */
package com.melleto.poslinklib.tasks;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.responses.TransactionResponse;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;

public class TransactionTask extends ResultTask<TransactionResponse> {
    private final PosLink mPosLink;
    private final PaymentRequest mCurrentRequest;
    private ProcessTransResult mPtr;

    public TransactionTask(PosLink poslink, PaymentRequest request) {
        mPosLink = poslink;
        mCurrentRequest = request;
    }

    @Override
    public void run() {
        // The request must be set on the shared PosLink before ProcessTrans(), which processes
        // whatever request that object holds.
        mPosLink.PaymentRequest = mCurrentRequest;
        try {
            Thread.sleep(500);
            mPtr = mPosLink.ProcessTrans();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return;
        }
    }

    @Override
    public void onTaskCompleted() {
        super.onTaskCompleted();
        TransactionResponse response;
        // OK attaches the PosLink's PaymentResponse. TimeOut and every other code return the
        // library's message with no payment data.
        if (mPtr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            response = new TransactionResponse(BaseResponse.Code.OK, "Transaction succeed!", mPosLink.PaymentResponse);
        } else if (mPtr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            response = new TransactionResponse(BaseResponse.Code.TIMEOUT, mPtr.Msg, null);
        } else {
            response = new TransactionResponse(BaseResponse.Code.ERROR, mPtr.Msg, null);
        }

        if (mCallback != null) {
            mCallback.onFinish(response);
        }
    }
}
