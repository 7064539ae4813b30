/*
 * Base state and helpers for one transaction run over some connection, with subclasses supplying
 * process(). Callers configure it first: protocol type, timer and timeout through initTimer,
 * last-package timeout, and a status listener. initTran then resets the result to ERROR and turns
 * those timeouts into tick deadlines, which isTimeout and isTimeoutForLastPackage compare against
 * the shared timer. Requests go in through setRequestList, replies accumulate in
 * response/responses, and CancelTrans and close set and clear cancelFlag.
 */
package com.pax.poslink;

import com.pax.poslink.internal.ProtocolSetting;
import com.pax.poslink.internal.ProtocolType;
import com.pax.poslink.internal.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ProcessBase {
    protected static String PJ_HEADER_LENGTH = "";

    protected ProcessTransResult transResult = new ProcessTransResult();
    protected ProtocolType protocolType = ProtocolType.PROTOCOL_TYPE_OLD;
    protected int PJ_DATA_SIZE = 0xAFC8;

    protected int timeOut = -1;
    protected int lastPackageTimeOut = -1;
    private MTimer timer = null;

    protected int end = -1;
    protected int lastPackageEnd = -1;

    protected ArrayList<String> requestsList = new ArrayList<>();
    protected String response = "";
    protected List<String> responses = new ArrayList<>();

    protected int cancelFlag = 0;

    protected int reportedStatus = -1;
    protected boolean hasReportedStatus = false;
    protected AbstractPosLink.ReportStatusListener reportStatusListener;

    /**
     * True only when strictly more than timeout milliseconds have passed since start, so elapsed
     * == timeout is not yet a timeout.
     */
    protected static boolean isTimeout(long start, int timeout) {
        long end = System.currentTimeMillis();
        return timeout < (end - start);
    }

    public ProcessTransResult getTransResult() {
        return transResult;
    }

    public void setTransResult(ProcessTransResult transResult) {
        this.transResult = transResult;
    }

    /**
     * A non-zero data length replaces the default size with three quarters of it, using integer
     * division: "4000" gives 3000, "10" gives 2 * 3 = 6. Zero leaves the current size in place.
     */
    public void setProtocolType (ProtocolSetting setting) {
        this.protocolType = setting.type;
        int pdl = StringUtil.parseInt(setting.dataLength);
        if (pdl != 0) {
            this.PJ_DATA_SIZE = pdl / 4 * 3;
        }
    }

    /**
     * Values outside 200..9999 fall back to 1200, then are scaled by 100: "500" gives 50000, "50"
     * gives 120000.
     */
    public void setLastPackageRecvTimeout(String t) {
        int timeout = StringUtil.parseInt(t);
        timeout = timeout < 200 || timeout > 9999 ? 1200 : timeout;
        lastPackageTimeOut = timeout * 100;
    }

    /**
     * Must run before initTran, which reads both the timer and t to set the deadline.
     */
    public void initTimer(MTimer timer, int t) {
        this.timer = timer;
        this.timeOut = t;
    }

    /**
     * Replaces the stored timer with the argument before cancelling it, so passing null also drops
     * the timer and disables tick-based timeouts.
     */
    public void purgeAndCancel(MTimer timer) {
        this.timer = timer;
        if (this.timer != null) {
            this.timer.purgeAndCancel();
        }
    }

    public void close() throws IOException {
        cancelFlag = 0;
    }

    /**
     * Without a timer the tick reads 0.
     */
    protected int getTimerTick() {
        if (timer == null) {
            return 0;
        }
        return timer.getTick();
    }

    protected void setTimerTick(int tick) {
        if (timer != null) {
            timer.setTick(tick);
        }
    }

    public ArrayList<String> getRequestList() {
        return requestsList;
    }

    public void setRequestList(ArrayList<String> requestString) {
        requestsList = requestString;
    }

    public String getResponse() {
        return response;
    }

    protected void setResponse(String response) {
        this.response = response;
    }

    public List<String> getResponses() {
        return responses;
    }

    public void setResponses(List<String> responses) {
        this.responses = responses;
    }

    protected void addResponse(String response) {
        responses.add(response);
    }

    protected void clearResponses() {
        responses.clear();
    }

    abstract public ProcessTransResult process() throws Exception;

    /**
     * Never reports a timeout when no timer is set. When it does, it also writes the TimeOut code
     * into the shared result.
     */
    protected boolean isTimeout() {

        if (timer != null && end < timer.getTick()) {
            transResult.Code = ProcessTransResult.ProcessTransResultCode.TimeOut;
            transResult.Msg = "TIME OUT";

            return true;
        }

        return false;
    }

    protected boolean isTimeoutForLastPackage() {
        if (timer != null && lastPackageEnd < timer.getTick()) {
            transResult.Code = ProcessTransResult.ProcessTransResultCode.TimeOut;
            transResult.Msg = "TIME OUT";

            return true;
        }

        return false;
    }

    /**
     * Example: timeOut 60000 resets the tick to 0 and sets end to 600. Without a timer or a
     * timeout, end is Integer.MAX_VALUE, so isTimeout can never fire.
     */
    protected void initTran() {
        transResult.Code = ProcessTransResult.ProcessTransResultCode.ERROR;
        reportedStatus = -1;
        hasReportedStatus = false;

        if (timer != null && timeOut != -1) {
            timer.setTick(0);
            end = timer.getTick() + timeOut / 100;
        } else {
            timeOut = end = Integer.MAX_VALUE;
        }

        // A last-package timeout of 50000 gives lastPackageEnd 500. With none set, the overall
        // deadline is used instead.
        if (lastPackageTimeOut != -1) {
            lastPackageEnd = lastPackageTimeOut / 100;
        } else {
            lastPackageEnd = end;
        }
    }

    protected void packCancelCommand(StringBuffer sb) {
        char lrc = POSLinkCommon.lrc("");
        sb.append("" + lrc);
    }

    /**
     * One-shot read: returns the stored status once and then -1 until another status is recorded.
     */
    public int GetReportedStatus() {
        if (hasReportedStatus) {
            hasReportedStatus = false;
            return reportedStatus;
        }

        return -1;
    }

    public void setReportedStatusListener(AbstractPosLink.ReportStatusListener listener) {
        reportStatusListener = listener;
    }

    /**
     * Empty input never aborts. Otherwise it aborts only when the split gives at least three
     * items, the first equals the expected marker, and the third is any code other than "000000".
     */
    protected boolean checkNeedAbort(String response) {
        if (StringUtil.isEmpty(response)) {
            return false;
        }

        String[] items = response.split("");
        if (items.length >= 3 && "".equals(items[0])) {
            if (!"000000".equals(items[2])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only raises the flag; close() is what resets it to 0.
     */
    public void CancelTrans() {
        cancelFlag = 1;
    }
}
