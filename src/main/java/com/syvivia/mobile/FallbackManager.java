/*
 * Watches card-reader SDK events during a transaction and tells an IFallbackAdapter when to prompt
 * for the chip reader, a swipe, another try or a signature. Authorization requests record whether
 * the entry mode involved the chip and the swipe, and later status events read those flags
 * together with a chip failure count. A prompt raised while a card is still inserted is kept as a
 * pending flag and sent on CardRemoved. Each prompt runs on its own new thread after a short
 * delay. The protected fields are set up by reset in the constructor, and their meaning depends on
 * the order in which events arrive.
 */
package com.syvivia.mobile;

import android.os.Looper;

import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IData;
import com.syvivia.mobile.android.mtusdk.ITransaction;
import com.syvivia.mobile.android.mtusdk.TransactionStatus;
import com.syvivia.mobile.android.mtusdk.TransactionStatusBuilder;

public class FallbackManager {
    /**
     * Follows CardInserted and CardRemoved; while true, prompts are deferred through the pending
     * flags instead of sent.
     */
    protected boolean mCardInserted;
    protected boolean mMSRDetected;
    protected boolean mChipDetected;
    /**
     * Counts TechnicalFallback events and is cleared only by reset; from 3 on, fallback goes to
     * swipe and processTransactionCompleted stops prompting for the chip reader.
     */
    protected int mChipFailureCount;
    /**
     * Pending prompts wait for a card removal; each CardRemoved sends at most one of them, checked
     * in the order these fields are declared.
     */
    protected boolean mPendingOnUseChipReader;
    protected boolean mPendingOnUseMSR;
    protected boolean mPendingOnTryAgain;
    protected boolean mPendingOnSignatureCaptureRequested;
    /**
     * Set when swipe fallback starts; only reset clears it.
     */
    protected boolean mFallbackToMSR;

    /**
     * Receives the prompts; it is checked for null on the worker thread after the delay.
     */
    protected IFallbackAdapter mFallbackAdapter;
    protected ITransaction mTransaction;

    public FallbackManager(IFallbackAdapter adapter, ITransaction transaction) {
        mFallbackAdapter = adapter;
        mTransaction = transaction;
        // Puts every flag and the failure count in its starting state.
        reset();
    }

    protected void reset() {
        mCardInserted = false;
        mMSRDetected = false;
        mChipDetected = false;
        mChipFailureCount = 0;

        mPendingOnUseChipReader = false;
        mPendingOnUseMSR = false;
        mPendingOnTryAgain = false;
        mPendingOnSignatureCaptureRequested = false;

        mFallbackToMSR = false;
    }

    /**
     * Reads a two-byte big-endian length prefix and copies that many following bytes, ignoring any
     * extra. Example: {0x00, 0x03, a, b, c, d} gives {a, b, c}. Null comes back for null input,
     * input of two bytes or fewer, or a length larger than the bytes after the prefix.
     */
    private byte[] getTLVPayload(byte[] data) {
        byte[] data2 = null;

        if (data != null && data.length > 2) {
            int len = ((data[0] & 0xff) << 8) + (data[1] & 0xff);

            if (len <= data.length - 2) {
                data2 = new byte[len];
                System.arraycopy(data, 2, data2, 0, len);
            }
        }

        return data2;
    }

    protected void sendCallbackOnUseChipReader() {
        // Sends the chip reader prompt from a new thread after 3 seconds so the caller is not
        // blocked; any exception, including one thrown by the adapter, is dropped, and the other
        // send methods below follow the same pattern.
        Thread runnable = new Thread() {
            public void run() {
                // Prepares a Looper for this new thread before the adapter callback runs on it.
                Looper.prepare();
                try {
                    Thread.sleep(3000);
                    if (mFallbackAdapter != null) {
                        mFallbackAdapter.OnUseChipReader();
                    }
                } catch (Exception e) {
                }
            }
        };
        runnable.start();
    }

    protected void sendCallbackOnUseMSR() {
        Thread runnable = new Thread() {
            public void run() {
                Looper.prepare();
                try {
                    Thread.sleep(3000);
                    if (mFallbackAdapter != null) {
                        mFallbackAdapter.OnUseMSR();
                    }
                } catch (Exception e) {
                }
            }
        };
        runnable.start();
    }

    protected void sendCallbackOnTryAgain() {
        Thread runnable = new Thread() {
            public void run() {
                Looper.prepare();
                try {
                    Thread.sleep(3000);
                    if (mFallbackAdapter != null) {
                        mFallbackAdapter.OnTryAgain();
                    }
                } catch (Exception e) {
                }
            }
        };
        runnable.start();
    }

    protected void sendCallbackOnSignatureCaptureRequested() {
        // The signature prompt uses a shorter 1 second delay.
        Thread runnable = new Thread() {
            public void run() {
                Looper.prepare();
                try {
                    Thread.sleep(1000);
                    if (mFallbackAdapter != null) {
                        mFallbackAdapter.OnSignatureCaptureRequested();
                    }
                } catch (Exception e) {
                }
            }
        };
        runnable.start();
    }

    /**
     * Runs only when authorization reported both chip and swipe (entry mode 0x07). Below 3 chip
     * failures, it clears both flags and prompts for the chip reader, once the card is removed if
     * it is still inserted. From 3 on, nothing happens.
     */
    protected void processTransactionCompleted() {
        // Applies only if chip and swipe
        if (mChipDetected && mMSRDetected) {
            if (mChipFailureCount < 3) {
                mChipDetected = false;
                mMSRDetected = false;

                if (mCardInserted) {
                    mPendingOnUseChipReader = true;
                }
                else {
                    sendCallbackOnUseChipReader();
                }
            }
        }
    }

    protected void startOnUseMSR() {
        // Marks the switch to swipe, then sends the prompt now or defers it until the card is
        // removed.
        mFallbackToMSR = true;

        if (mCardInserted) {
            mPendingOnUseMSR = true;
        }
        else {
            sendCallbackOnUseMSR();
        }
    }

    public void OnEvent(EventType event, IData data) {
        switch (event) {
            case TransactionStatus:
                // Maps the event's string value to a TransactionStatus; statuses with an empty
                // branch leave all state unchanged.
                TransactionStatus status = TransactionStatusBuilder.GetStatusCode(data.StringValue());

                // CardInserted sets the inserted flag. CardRemoved clears it, then sends the first
                // pending prompt found, checking chip reader, swipe, try again and signature in
                // that order. It clears only that prompt's flag, so any others wait for a later
                // removal.
                if      (status == TransactionStatus.CardSwiped)                 { ; }
                else if (status == TransactionStatus.CardInserted)               { mCardInserted = true;
                                                                                                                                    return; }
                else if (status == TransactionStatus.CardRemoved) { mCardInserted = false; if (mPendingOnUseChipReader) { mPendingOnUseChipReader = false; sendCallbackOnUseChipReader();
                                                                                                                                    return; }
                                                                                    else if (mPendingOnUseMSR) { mPendingOnUseMSR = false; sendCallbackOnUseMSR();
                                                                                                                                    return; }
                                                                                    else if (mPendingOnTryAgain) { mPendingOnTryAgain = false; sendCallbackOnTryAgain();
                                                                                                                                    return; }
                                                                                    else if (mPendingOnSignatureCaptureRequested) { mPendingOnSignatureCaptureRequested = false; sendCallbackOnSignatureCaptureRequested();
                                                                                                                                    return; } }
                else if (status == TransactionStatus.CardDetected)               { ; }
                else if (status == TransactionStatus.CardCollision)              { ; }
                else if (status == TransactionStatus.TimedOut)                   { ; }
                else if (status == TransactionStatus.HostCancelled)              { ; }
                else if (status == TransactionStatus.TransactionCancelled)       { ; }
                else if (status == TransactionStatus.TransactionInProgress)      { ; }
                else if (status == TransactionStatus.TransactionError)           { ; }
                else if (status == TransactionStatus.QuickChipDeferred)                                          { processTransactionCompleted();
                                                                                                                                    // QuickChipDeferred, TransactionCompleted and
                                                                                                                                    // TransactionApproved all go through
                                                                                                                                    // processTransactionCompleted.
                                                                                                                                    return; }
                else if (status == TransactionStatus.TransactionCompleted)                                          { processTransactionCompleted();
                                                                                                                                    return; }
                else if (status == TransactionStatus.TransactionApproved)                                          { processTransactionCompleted();
                                                                                                                                    return; }
                else if (status == TransactionStatus.TransactionDeclined)        { ; }
                else if (status == TransactionStatus.TransactionFailed)                                          { startOnUseMSR();
                                                                                                                                    // TransactionFailed and TransactionNotAccepted start
                                                                                                                                    // swipe fallback at once, whatever the chip failure
                                                                                                                                    // count.
                                                                                                                                    return; }
                else if (status == TransactionStatus.TransactionNotAccepted)                                     { startOnUseMSR();
                                                                                                                                    return; }
                else if (status == TransactionStatus.TechnicalFallback)                                          { mChipFailureCount++;
                                                                                                                                    // Each TechnicalFallback adds a chip failure first.
                                                                                                                                    // Example: the first and second ask the user to try
                                                                                                                                    // again, deferred while the card is inserted; the
                                                                                                                                    // third and any later ones start swipe fallback.
                                                                                                                                    if (mChipFailureCount < 3) {
                                                                                                                                        if (mCardInserted) { mPendingOnTryAgain = true;
                                                                                                                                                                                        return; }
                                                                                                                                        else {
                                                                                                                                            sendCallbackOnTryAgain();
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                        startOnUseMSR();
                                                                                                                                                                                        return;
                                                                                                                                    } }
                else if (status == TransactionStatus.SignatureCaptureRequested) { if (mCardInserted) { mPendingOnSignatureCaptureRequested = true;
                                                                                                                                    return; }
                                                                                                                                    else {
                                                                                                                                        // With no card inserted the signature prompt goes
                                                                                                                                        // out now, after its 1 second delay; an inserted
                                                                                                                                        // card leaves it pending until CardRemoved.
                                                                                                                                        sendCallbackOnSignatureCaptureRequested();
                                                                                                                                        return;
                                                                                                                                    } }
                // Statuses not handled above end here without changing state.
                break;

            case AuthorizationRequest:
                if (data != null) {
                    // The event bytes carry a length-prefixed TLV payload, and the entry mode is
                    // read from its DFDF52 tag.
                    byte[] entryModeByArray = MTParser.getTagByteArrayValue(MTParser.parseTLV(getTLVPayload(data.ByteArray())), "DFDF52");

                    // A missing or empty tag leaves the chip and swipe flags as they were.
                    if (entryModeByArray != null && entryModeByArray.length > 0) {
                        byte entryMode = entryModeByArray[0];

                        // Entry modes 0x05 and 0x06 record chip only, while 0x07 records chip and
                        // swipe, the only case processTransactionCompleted acts on; any other
                        // value changes nothing.
                        if      (entryMode == (byte)0x05) { mChipDetected = true;   mMSRDetected = false;        return; }
                        else if (entryMode == (byte)0x06) { mChipDetected = true;   mMSRDetected = false;        return; }
                        else if (entryMode == (byte)0x07) { mChipDetected = true;   mMSRDetected = true;         return; }
                    }
                }
                break;

        }
    }
}
