/*
 * Sends a batch request to the payment terminal through PosLink and turns the outcome into a
 * CloseBatchResponse for mCallback. run attaches the request to the PosLink, waits 500 ms and
 * stores the ProcessTrans result in mPtr. onTaskCompleted reads mPtr, so it relies on run having
 * set it.
 */
package com.melleto.poslinklib.tasks;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.responses.CloseBatchResponse;
import com.pax.poslink.BatchRequest;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;

public class CloseBatchTask extends ResultTask<CloseBatchResponse> {
    private final PosLink mPosLink;
    private final BatchRequest mCurrentRequest;
    private ProcessTransResult mPtr;

    public CloseBatchTask(PosLink posLink, BatchRequest request) {
        mPosLink = posLink;
        mCurrentRequest = request;
    }

    @Override
    public void run() {
        // ProcessTrans acts on the request held by the PosLink object, so the request must be
        // assigned before the call.
        mPosLink.BatchRequest = mCurrentRequest;
        try {
            Thread.sleep(500);
            mPtr = mPosLink.ProcessTrans();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onTaskCompleted() {
        super.onTaskCompleted();

        CloseBatchResponse response;

        // Only OK attaches the PosLink's batch response; TimeOut maps to TIMEOUT and every other
        // code to ERROR, both carrying the result message and no data.
        if (mPtr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            response = new CloseBatchResponse(BaseResponse.Code.OK, "Transaction succeed!", mPosLink.BatchResponse);
        } else if (mPtr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            response = new CloseBatchResponse(BaseResponse.Code.TIMEOUT, mPtr.Msg, null);
        } else {
            response = new CloseBatchResponse(BaseResponse.Code.ERROR, mPtr.Msg, null);
        }

        if (mCallback != null) {
            mCallback.onFinish(response);
        }


    }
}
