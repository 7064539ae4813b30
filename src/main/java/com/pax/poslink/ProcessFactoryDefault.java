/*
 * Chooses a ProcessBase subclass and connection driver from a connection-type string. The match is
 * exact and case-sensitive, and a null type throws NullPointerException. UART builds a serial
 * connection from port and baud rate. The network types parse IP and port first and then pick
 * socket or HTTP processing. Any other type returns null.
 */
package com.pax.poslink;

import com.pax.poslink.internal.ProtocolType;
import com.pax.poslink.internal.StringUtil;
import com.pax.poslink.network.HttpConnection;
import com.pax.poslink.network.HttpsConnection;
import com.pax.poslink.network.OkHttpConnection;
import com.pax.poslink.network.OkHttpsConnection;
import com.pax.poslink.network.SSLConnection;
import com.pax.poslink.network.TcpConnection;
import com.pax.poslink.uart.UartConnection;

public class ProcessFactoryDefault {

    public ProcessBase create(String connectType, CommSetting commSetting, ProtocolType protocolType) {
        if (connectType.equals("UART")) {
            UartConnection commDriver = new UartConnection(commSetting.getSerialPort(),
                    commSetting.getBaudRate());
            return new ProcessWithCable(commDriver);
        }

        String ip = commSetting.getDestIP();
        int port = StringUtil.parseInt(commSetting.getDestPort());
        // The third constructor argument is 15000 for TCP and 5000 for SSL.
        if (connectType.equals("TCP")) {
            TcpConnection commDriver = new TcpConnection(ip, port,
                    15000);
            return new ProcessWithSocket(commDriver);
        }else if(connectType.equals("SSL")) {
        	SSLConnection commDriver = new SSLConnection(ip, port,
                    5000);
            return new ProcessWithSocket(commDriver);
        } else if (connectType.equals("HTTP")) {
            // The PJ protocol switches HTTP to the OkHttp driver. Every other protocol, including
            // null, uses the plain HttpConnection.
            if(protocolType!=null && protocolType == ProtocolType.PROTOCOL_TYPE_PJ){
                OkHttpConnection commDriver = new OkHttpConnection(ip, port, 15000);
                return new ProcessWithHttp(commDriver);
            }

            HttpConnection commDriver = new HttpConnection(ip, port,
                    15000);
            return new ProcessWithHttp(commDriver);
        } else if (connectType.equals("HTTPS")) {
            // The same PJ split applies to HTTPS, with 15000 passed to the OkHttp driver and 5000
            // to the plain one.
            if (protocolType != null && protocolType == ProtocolType.PROTOCOL_TYPE_PJ) {
                OkHttpsConnection commDriver = new OkHttpsConnection(ip, port, 15000);
                return new ProcessWithHttp(commDriver);
            }

            HttpsConnection commDriver = new HttpsConnection(ip, port,
                    5000);
            return new ProcessWithHttp(commDriver);
        }

        return null;
    }

    /**
     * Defaults to the old protocol, so HTTP and HTTPS never get the OkHttp drivers through this
     * overload.
     */
    public ProcessBase create(String connectType, CommSetting commSetting) {
        return create(connectType, commSetting, ProtocolType.PROTOCOL_TYPE_OLD);
    }
}
