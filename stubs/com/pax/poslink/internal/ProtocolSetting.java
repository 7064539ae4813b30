// Stand-in for the payment-terminal SDK (com.pax.poslink): the protocol setting.
package com.pax.poslink.internal;

public class ProtocolSetting {
    public ProtocolType type;
    public String dataLength;
}
