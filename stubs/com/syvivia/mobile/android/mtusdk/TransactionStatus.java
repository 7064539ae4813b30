// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): transaction states a reader reports.
package com.syvivia.mobile.android.mtusdk;

public enum TransactionStatus {
    SignatureCaptureRequested, TransactionStartedFromDevice, TransactionStartedFromDeviceQuickChip, TransactionCancelledFromDevice, CardSwiped, CardInserted, CardRemoved, CardDetected, CardCollision, TimedOut, HostCancelled, TransactionCancelled, TransactionInProgress, TransactionError, QuickChipDeferred, TransactionCompleted, TransactionApproved, TransactionDeclined, TransactionFailed, TransactionNotAccepted, TechnicalFallback
}
