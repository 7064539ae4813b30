// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the events a reader sends.
package com.syvivia.mobile.android.mtusdk;

public enum EventType {
    TransactionStatus, InputRequest, EnhancedInputRequest, PINData, AuthorizationRequest, NFCEvent, NFCData, NFCResponse, NFCAPDUResponse, NFCCardData, ConnectionState, TransactionResult
}
