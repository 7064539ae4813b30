// Stand-in for the payment-terminal SDK (com.pax.poslink): the protocol variants.
package com.pax.poslink.internal;

public enum ProtocolType {
    PROTOCOL_TYPE_OLD, PROTOCOL_TYPE_PJ
}
