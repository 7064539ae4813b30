/*
 * Connects an Android app to devices through an MQTT broker, using Paho's blocking MqttClient.
 * Static setters store the broker, credential, certificate, topic and timing settings, which one
 * static instance and any instance used as a connection service all share. connectAsync turns the
 * broker URI into a Paho server URI, builds the connect options and TLS factory, and connects a
 * client into a one-element array slot. Three flows use it: a discovery pass that collects devices
 * reporting "connected" on their Status topic, a background monitor that reports devices that
 * appear or leave until it is stopped, and a device connection that exchanges hex-encoded
 * MMSMessage payloads. setAddress must run before connect, because the connection's topics are
 * built from the prefix and device ID it extracts.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syvivia.mobile.android.mtusdk.IMQTTDeviceStatusCallback;
import com.syvivia.mobile.android.mtusdk.common.TLVParser;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Implements IConnectionStatusCallback so that connect() can pass itself to connectAsync and
 * receive broker connect errors in OnConnectionState.
 */
public class MMXMQTTService extends MMXBaseService implements IConnectionStatusCallback
{
    private static final String TAG=MMXMQTTService.class.getSimpleName();

    /**
     * Shared instance used by the static entry points GetDeviceList, startDeviceStatusMonitoring
     * and stopDeviceStatusMonitoring. The broker settings below are static, so they apply to this
     * instance and to every other instance alike.
     */
    private static MMXMQTTService mInstance=new MMXMQTTService();
    private static String mMQTTBrokerURI=null;
    private static String mMQTTBrokerUsername=null;
    private static String mMQTTBrokerPassword=null;
    private static String mMQTTClientID =null;
    /**
     * Used as the KeyStore type name when a client certificate is loaded, which happens only for
     * an mqtts or wss URI with certificate data set.
     */
    private static String mMQTTClientCertificateFormat="";
    private static byte[] mMQTTClientCertificateData=null;
    private static String mMQTTClientCertificatePassword="";
    private static int mMQTTQoS=0;
    private static String mMQTTSubscribeTopic;
    private static String mMQTPublishTopic;
    /**
     * Milliseconds that getDeviceList sleeps while collecting Status messages, so the default of
     * 5000 listens for five seconds.
     */
    private static int mMQTTDeviceDiscoveryTimeout=5000;

    /**
     * Filled by the discovery pass; the monitor compares each status change against it to decide
     * which changes to report.
     */
    private static List<String> mDeviceList;

    /**
     * One-element arrays let connectAsync store the client it creates into the caller's slot, and
     * let the anonymous callbacks read it through a final field. Discovery, monitoring and the
     * device connection each keep a separate slot, so each flow owns its own client.
     */
    private MqttClient[] mMQTTConnectionClient = { null };
    private MqttClient[] mMQTTDiscoveryClient = { null };
    private MqttClient[] mMQTTMonitoringClient = { null };

    /**
     * Topic prefix ending in "/" that device topics start with; set in a discovery or monitor
     * connectComplete, or by setAddress for a device connection.
     */
    private String mSubTopicNS="";
    private String mSubTopicStatus="";
    private String mSubTopicDeviceStatus="";
    private String mSubTopicDeviceMessage="";
    private String mPubTopicNS = "";
    private String mPubTopicDeviceMessage = "";

    private String mDeviceID;

    private IMQTTDeviceStatusCallback mMQTTDeviceStatusCallback=null;
    /**
     * Non-null exactly while the monitor thread runs; it is the lock the thread waits on and also
     * the running flag that rejects a second start.
     */
    private Object mDeviceStatusChangeMonitoringStopEvent=null;
    // Set under the stop event's lock, so a stop that comes before the wait is not lost.
    private boolean mDeviceStatusChangeMonitoringStopped=false;

    /*
     * Constructor
     */
    public MMXMQTTService()
    {
    }

    private IDeviceStatusCallback mDeviceStatusCallback = null;
    private IConnectionStatusCallback mConnectionStatusCallback = null;

    /**
     * Only an MQTT Error is acted on: the error text is stored, then the state passes through
     * Error to Disconnected, so listeners see both and connect() (which accepts either state) can
     * be called again. Exceptions thrown by listeners are swallowed here.
     */
    @Override
    public void OnConnectionState(MMXConnectionType connectionType, MMXConnectionState connectionState, String error)
    {
        try
        {
            if(connectionType == MMXConnectionType.MQTT)
            {
                if (connectionState == MMXConnectionState.Error)
                {
                    SetConnectionError(error);
                    setConnectionState(MMXConnectionState.Error);
                    setConnectionState(MMXConnectionState.Disconnected);
                }
            }
        }
        catch(Exception ex)
        {

        }
    }

    public void setGetDeviceListStatusCallback(IConnectionStatusCallback callback)
    {
        mConnectionStatusCallback = callback;
    }

    /**
     * Blocks the calling thread for the discovery timeout plus about one second. The given
     * callback is kept on the shared instance and receives configuration and broker connect
     * errors.
     */
    public static List<String> GetDeviceList(IConnectionStatusCallback connectionStatusCallback)
    {
        mInstance.setGetDeviceListStatusCallback(connectionStatusCallback);

        return mInstance.getDeviceList();
    }

    /**
     * These values are read when connectAsync runs, so a change affects the next connection, not a
     * client that is already connected.
     */
    public static void setMQTTBrokerInfo(String brokerURI, String brokerUsername, String brokerPassword)
    {
        mMQTTBrokerURI =brokerURI;
        mMQTTBrokerUsername =brokerUsername;
        mMQTTBrokerPassword =brokerPassword;
    }

    public static void setMQTTClientID(String clientID)
    {
        mMQTTClientID =clientID;
    }

    /**
     * Stores a copy of the certificate bytes, so later changes to the caller's array do not reach
     * the stored key. Null data clears it, which selects the TLS path without a client
     * certificate.
     */
    public static void setMQTTClientCertificateInfo(String format, byte[] data, String password)
    {
        mMQTTClientCertificateFormat = format;
        mMQTTClientCertificateData = null;
        if(data!=null)
        {
            mMQTTClientCertificateData = data.clone();
        }
        mMQTTClientCertificatePassword = password;
    }

    public static void setMQTTQoS(int qos)
    {
        mMQTTQoS=qos;
    }

    public static void setMQTTSubscribeTopic(String subscribeTopic)
    {
        mMQTTSubscribeTopic =subscribeTopic;
    }

    public static void setMQTTPublishTopic(String publishTopic)
    {
        mMQTPublishTopic =publishTopic;
    }

    public static void setMQTTDeviceDiscoveryTimeout(int interval)
    {
        mMQTTDeviceDiscoveryTimeout =interval;
    }

    /**
     * The monitor runs on a new thread because startMonitoringDeviceStatusChange blocks until
     * stopDeviceStatusMonitoring wakes it. The callback is set before the thread starts, so the
     * first events already have a receiver.
     */
    public static void startDeviceStatusMonitoring(IMQTTDeviceStatusCallback callback)
    {
        mInstance.mMQTTDeviceStatusCallback=callback;
        new Thread()
        {
            @Override
            public void run()
            {
                mInstance.startMonitoringDeviceStatusChange();
            }
        }.start();
    }

    /**
     * Clears the callback first, so no events reach it while the monitor thread unsubscribes and
     * disconnects, then wakes the waiting thread.
     */
    public static void stopDeviceStatusMonitoring()
    {
        mInstance.mMQTTDeviceStatusCallback=null;
        mInstance.stopMonitoringDeviceStatusChange();
    }

    /**
     * Returns at once without a broker URI or while a monitor is already running. Otherwise it
     * connects the monitoring client, whose connectComplete subscribes, waits on the stop event,
     * then unsubscribes and disconnects with fixed 500 ms pauses.
     */
    private void startMonitoringDeviceStatusChange()
    {
        if(mMQTTBrokerURI==null || mMQTTBrokerURI.isEmpty())
        {
            Log.i(TAG, "MQTT Broker URI is not configured.");
            return;
        }

        if(mDeviceStatusChangeMonitoringStopEvent!=null)
        {
            Log.e(TAG, "MonitoringDeviceStatusChange is already running.");
            return;
        }

        try
        {
            MqttCallbackExtended conHandler = new MqttCallbackExtended()
            {
                @Override
                public void connectComplete(boolean reconnect, String serverURI)
                {
                    // A subscribe topic of "devices" or "devices/" gives the prefix "devices/" and
                    // the filter "devices/#"; the # wildcard matches every level below the prefix.
                    if(mMQTTSubscribeTopic.endsWith("/"))
                    {
                        mSubTopicNS = mMQTTSubscribeTopic;
                        mSubTopicStatus = mMQTTSubscribeTopic + "#";
                    }
                    else
                    {
                        mSubTopicNS = mMQTTSubscribeTopic + "/";
                        mSubTopicStatus = mMQTTSubscribeTopic + "/#";
                    }

                    Log.i(TAG, "mSubTopicNS: " + mSubTopicNS);
                    Log.i(TAG, "mSubTopicStatus: " + mSubTopicStatus);
                    subscribeAsync(mMQTTMonitoringClient[0], mSubTopicStatus);
                }

                @Override
                public void connectionLost(Throwable cause)
                {

                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception
                {
                    String deviceStatus="";
                    try
                    {
                        deviceStatus=new String(message.getPayload());
                    }
                    catch(Exception ex)
                    {

                    }
                    Log.i(TAG, "Device Topic: " + topic);
                    Log.i(TAG, "Device Payload: " + deviceStatus); //connected / disconnected

                    // For "devices/reader1/Status" the device ID keeps the prefix, giving
                    // "devices/reader1", and the name is "reader1". Keeping the prefix makes the
                    // ID match the form discovery stores in mDeviceList.
                    if(topic.startsWith(mSubTopicNS) && topic.endsWith("/Status"))
                    {
                        String deviceID=topic.replace("/Status", "");
                        String deviceName=deviceID.replace(mSubTopicNS, "");

                        Log.i(TAG, "Device Path: " + deviceID);
                        Log.i(TAG, "Device Name: " + deviceName);
                        Log.i(TAG, "Device Status: " + deviceStatus); //connected / disconnected

                        // Matching with startsWith accepts payloads that have extra text after the
                        // word; "disconnected" does not start with "connected", so the two
                        // branches never overlap.
                        if(deviceStatus.startsWith("connected"))
                        {
                            try
                            {
                                // Only devices missing from the discovery list are reported as
                                // connected, so devices already returned by discovery are not
                                // announced again. Nothing is reported here until discovery has
                                // created the list.
                                if(mDeviceList!=null && !mDeviceList.contains(deviceID))
                                {
                                    if(mMQTTDeviceStatusCallback!=null)
                                    {
                                        mMQTTDeviceStatusCallback.OnConnected(deviceID);
                                    }
                                }
                            }
                            catch(Exception ex)
                            {
                                Log.e(TAG, "MqttException connectAsync: " + ex.getMessage());
                            }
                        }
                        else if(deviceStatus.startsWith("disconnected"))
                        {
                            try
                            {
                                // Only devices present in the discovery list are reported as
                                // disconnected.
                                if(mDeviceList.contains(deviceID))
                                {
                                    if(mMQTTDeviceStatusCallback!=null)
                                    {
                                        mMQTTDeviceStatusCallback.OnDisconnected(deviceID);
                                    }
                                }
                            }
                            catch(Exception ex)
                            {
                                Log.e(TAG, "MqttException connectAsync: " + ex.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token)
                {

                }
            };

            // The flag is cleared before the event is published, so a stop arriving once the event
            // exists sets it to true and is not overwritten.
            mDeviceStatusChangeMonitoringStopped = false;
            mDeviceStatusChangeMonitoringStopEvent = new Object();

            // Blocks until the broker connect succeeds or fails. With no status callback, failures
            // are only logged, and the thread still goes on to wait for a stop.
            this.connectAsync(mMQTTMonitoringClient, null, conHandler, null);

            try
            {
                synchronized (mDeviceStatusChangeMonitoringStopEvent)
                {
                    // Looping on the flag guards against spurious wakeups and also covers a stop
                    // that notified before this thread reached wait.
                    while (!mDeviceStatusChangeMonitoringStopped)
                    {
                        mDeviceStatusChangeMonitoringStopEvent.wait();
                    }
                }
                // Clearing the event marks the monitor as stopped, so a later start is accepted.
                mDeviceStatusChangeMonitoringStopEvent=null;

                if(mMQTTMonitoringClient[0] !=null)
                {
                    this.unsubscribeAsync(mMQTTMonitoringClient[0], mSubTopicStatus);

                    Thread.sleep(500);

                    this.disconnectAsync(mMQTTMonitoringClient[0]);

                    Thread.sleep(500);
                }

            }
            catch(Exception ex)
            {
                Log.e(TAG, "Exception getDeviceList: " + ex.getMessage());
            }
        }
        catch(Exception ex)
        {
            Log.e(TAG, "Exception: " + ex.getMessage());
        }

        return;
    }

    /**
     * Does nothing when no monitor is running. Setting the flag and notifying under the same lock
     * pairs with the wait loop.
     */
    private void stopMonitoringDeviceStatusChange()
    {
        if(mDeviceStatusChangeMonitoringStopEvent!=null)
        {
            try
            {
                synchronized (mDeviceStatusChangeMonitoringStopEvent)
                {
                    mDeviceStatusChangeMonitoringStopped = true;
                    mDeviceStatusChangeMonitoringStopEvent.notifyAll();
                }
            }
            catch(Exception ex)
            {

            }
        }
    }

    /**
     * Each call starts a fresh list, which also replaces the list the monitor compares against.
     * Paho's callback thread adds IDs while this thread sleeps for the discovery timeout; then the
     * client unsubscribes and disconnects, and the collected IDs are returned. Entries are added
     * without a duplicate check, so a device whose "connected" status arrives twice appears twice.
     */
    public List<String> getDeviceList()
    {
        mDeviceList=new ArrayList<String>();

        MqttCallbackExtended conHandler = new MqttCallbackExtended()
        {
            @Override
            public void connectComplete(boolean reconnect, String serverURI)
            {
                if(mMQTTSubscribeTopic.endsWith("/"))
                {
                    mSubTopicNS = mMQTTSubscribeTopic;
                    mSubTopicStatus = mMQTTSubscribeTopic + "#";
                }
                else
                {
                    mSubTopicNS = mMQTTSubscribeTopic + "/";
                    mSubTopicStatus = mMQTTSubscribeTopic + "/#";
                }

                Log.i(TAG, "mSubTopicNS: " + mSubTopicNS);
                Log.i(TAG, "mSubTopicStatus: " + mSubTopicStatus);
                subscribeAsync(mMQTTDiscoveryClient[0], mSubTopicStatus);
            }

            @Override
            public void connectionLost(Throwable cause)
            {

            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception
            {
                String deviceStatus="";
                try
                {
                    deviceStatus=new String(message.getPayload());
                }
                catch(Exception ex)
                {

                }
                Log.i(TAG, "Device Topic: " + topic);
                Log.i(TAG, "Device Payload: " + deviceStatus); //connected / disconnected

                if(topic.startsWith(mSubTopicNS) && topic.endsWith("/Status"))
                {
                    String deviceID=topic.replace("/Status", "");
                    String deviceName=deviceID.replace(mSubTopicNS, "");

                    Log.i(TAG, "Device Path: " + deviceID);
                    Log.i(TAG, "Device Name: " + deviceName);
                    Log.i(TAG, "Device Status: " + deviceStatus); //connected / disconnected

                    if(deviceStatus.startsWith("connected"))
                    {
                        try
                        {
                            if(mDeviceList!=null)
                            {
                                mDeviceList.add(deviceID);
                            }
                        }
                        catch(Exception ex)
                        {
                            Log.e(TAG, "MqttException connectAsync: " + ex.getMessage());
                        }
                    }
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token)
            {

            }
        };

        // Unlike the monitor, this passes the stored status callback, so a missing URI or a failed
        // connect is reported to the caller of GetDeviceList.
        this.connectAsync(mMQTTDiscoveryClient, null, conHandler, mConnectionStatusCallback);

        try
        {
            // A null slot means connectAsync stopped before creating a client, so there is nothing
            // to wait for, and the empty list is returned at once.
            if(mMQTTDiscoveryClient[0] !=null)
            {
                Thread.sleep(mMQTTDeviceDiscoveryTimeout);

                this.unsubscribeAsync(mMQTTDiscoveryClient[0], mSubTopicStatus);

                Thread.sleep(500);

                this.disconnectAsync(mMQTTDiscoveryClient[0]);

                Thread.sleep(500);
            }

        }
        catch(Exception ex)
        {
            Log.e(TAG, "Exception getDeviceList: " + ex.getMessage());
        }

        return mDeviceList;
    }

    /**
     * Splits the address at its last "/": "devices/reader1" gives the device ID "reader1" and the
     * prefix "devices/", and takes the publish prefix from the static publish topic. Without a
     * slash, the whole address is the device ID and both prefixes keep their previous values.
     */
    @java.lang.Override
    public void setAddress(String address)
    {
        mAddress=address;
        this.mDeviceID=mAddress;

        try
        {
            int idx=mAddress.lastIndexOf("/");
            if(idx>=0)
            {
                this.mDeviceID=mAddress.substring(idx+1);
                this.mSubTopicNS=mAddress.substring(0, idx+1);
                this.mPubTopicNS = MMXMQTTService.mMQTPublishTopic;
            }
        }
        catch(Exception ex)
        {
            Log.e(TAG, "Exception setAddress: " + ex.getMessage());
        }
    }

    /**
     * Stores the context and adapter in fields that this class uses but does not declare.
     */
    @java.lang.Override
    public void initialize(Context context, IMMXServiceAdapter serviceAdapter)
    {
        mContext = context;
        mServiceAdapter = serviceAdapter;
    }

    /**
     * Accepts only Disconnected or Error, and sets Connecting so that connectComplete will
     * subscribe. Connected is set later, only when the device's own Status topic reports
     * "connected", not when the broker connection completes.
     */
    @java.lang.Override
    public void connect()
    {
        if (mConnectionState==MMXConnectionState.Disconnected ||
                mConnectionState==MMXConnectionState.Error)
        {
            Log.i(TAG,"connecting");

            setConnectionState(MMXConnectionState.Connecting);

            MqttCallbackExtended conHandler = new MqttCallbackExtended()
            {
                @Override
                public void connectComplete(boolean reconnect, String serverURI)
                {
                    // With the prefix "devices/" and the ID "reader1", this subscribes to
                    // "devices/reader1/Status" and "devices/reader1/MMSMessage". The Connecting
                    // check skips subscribing when the state has already moved on.
                    if(mMQTTConnectionClient[0] !=null)
                    {
                        if(mConnectionState== MMXConnectionState.Connecting)
                        {
                            mSubTopicDeviceStatus=mSubTopicNS + mDeviceID + "/Status";
                            subscribeAsync(mMQTTConnectionClient[0], mSubTopicDeviceStatus);
                            mSubTopicDeviceMessage=mSubTopicNS + mDeviceID + "/MMSMessage";
                            subscribeAsync(mMQTTConnectionClient[0], mSubTopicDeviceMessage);

                            try
                            {
                                Thread.sleep(500);
                            }
                            catch(Exception ex)
                            {
                                Log.e(TAG, "Exception connectAsync: " + ex.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void connectionLost(Throwable cause)
                {
                    // Automatic reconnect is off in connectAsync, so a lost broker connection ends
                    // in Disconnected; no further connectComplete follows.
                    setConnectionState(MMXConnectionState.Disconnected);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception
                {
                    String deviceStatus="";
                    try
                    {
                        deviceStatus=new String(message.getPayload());
                    }
                    catch(Exception ignex)
                    {

                    }

                    Log.i(TAG, "Device Topic: " + topic);
                    Log.i(TAG, "Device Payload: " + deviceStatus);

                    if(topic.startsWith(mSubTopicNS))
                    {
                        // Topics are compared by prefix against the two full device topics that
                        // connectComplete built.
                        if(topic.startsWith(mSubTopicDeviceStatus))
                        {
                            if(deviceStatus.startsWith("connected"))
                            {
                                setConnectionState(MMXConnectionState.Connected);
                            }
                            else if(deviceStatus.startsWith("disconnected"))
                            {
                                // Paho does not allow a client to disconnect from its own callback
                                // thread, so disconnect() runs on a new thread.
                                new Thread()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Log.i(TAG, "Disconnect using a thread");
                                        disconnect();
                                    }
                                }.start();
                            }
                        }
                        else if(topic.startsWith(mSubTopicDeviceMessage))
                        {
                            try
                            {
                                // MMSMessage payloads are hex strings; the decoded bytes go to
                                // setDataReceived, and a null result or a decode exception drops
                                // the message.
                                byte[] data=TLVParser.getByteArrayFromHexString(deviceStatus);

                                if(data!=null)
                                {
                                    setDataReceived(data);
                                }
                            }
                            catch(Exception ex)
                            {

                            }
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token)
                {

                }
            };

            this.connectAsync(mMQTTConnectionClient, mMQTTClientID, conHandler, this);
        }
        else
        {
            Log.i(TAG,"State is not Disconnected, cannot connect at this time.");
        }
    }

    /**
     * Moves through Disconnecting, pauses 200 ms, disconnects with a 1000 ms quiesce, then sets
     * Disconnected whether or not the disconnect succeeded. An empty slot is ignored by
     * disconnectAsync.
     */
    @java.lang.Override
    public void disconnect()
    {
        if(mMQTTConnectionClient!=null)
        {
            this.setConnectionState(MMXConnectionState.Disconnecting);

            try
            {
                Thread.sleep(200);

                this.disconnectAsync(mMQTTConnectionClient[0]);
            }
            catch(Exception ex)
            {
                Log.e(TAG, "Exception disconnect: " + ex.getMessage());
            }


            this.setConnectionState(MMXConnectionState.Disconnected);
        }
    }

    /**
     * Sends the data as a hex string. A publish prefix of "cmd" or "cmd/" and the device ID
     * "reader1" both give the topic "cmd/reader1/MMSMessage". Progress 20 is raised before the
     * publish and 90 after it.
     */
    @java.lang.Override
    public void sendData(byte[] data)
    {
        String message=TLVParser.getHexString(data);

        Log.i(TAG,"Sending: " + message);

        try
        {
            raiseOnDataProgress(20);

            if(mPubTopicNS.endsWith("/"))
            {
                mPubTopicDeviceMessage=mPubTopicNS + mDeviceID + "/MMSMessage";
            }
            else
            {
                mPubTopicDeviceMessage=mPubTopicNS + "/" + mDeviceID + "/MMSMessage";
            }

            publishAsync(mMQTTConnectionClient[0], mPubTopicDeviceMessage, message);

            raiseOnDataProgress(90);
        }
        catch(Exception ex)
        {
            Log.e(TAG, "Exception sendData: " + ex.getMessage());
        }
    }

    /**
     * Connects synchronously, since MqttClient.connect blocks until the broker accepts or refuses.
     * It parses the URI, creates the client into the slot, builds options with credentials and
     * TLS, sets the callback, then connects. Connect failures go to the status callback when one
     * is given.
     */
    private void connectAsync(MqttClient[] mqttClient,
                              String clientID,
                              MqttCallbackExtended callback,
                              IConnectionStatusCallback connectionStatusCallback)
    {

        boolean isSecured=false;
        boolean isWS=false;

        try
        {
            // An unset URI leaves the slot null and reports an error to the status callback, if
            // any. Callers without one detect this by checking the slot for null.
            if(mMQTTBrokerURI ==null || mMQTTBrokerURI.isEmpty())
            {
                mqttClient[0]=null;
                if(connectionStatusCallback!=null)
                {
                    connectionStatusCallback.OnConnectionState(MMXConnectionType.MQTT, MMXConnectionState.Error, "MQTT Broker URI is not configured.");
                }
                return;
            }

            // Without a port in the URI, the standard MQTT port: 1883, or 8883 with TLS.
            int port=1883;
            String serverUri;

            String tmpUri;
            // Scheme mapping: mqtt gives tcp, mqtts gives ssl, ws gives ws, and wss gives wss. A
            // URI with any other scheme, or none, is kept as-is under tcp.
            if(mMQTTBrokerURI.startsWith("mqtt://"))
            {
                tmpUri=mMQTTBrokerURI.substring(7);
            }
            else if(mMQTTBrokerURI.startsWith("mqtts://"))
            {
                isSecured=true;
                tmpUri=mMQTTBrokerURI.substring(8);
            }
            else if(mMQTTBrokerURI.startsWith("ws://"))
            {
                isWS=true;
                tmpUri=mMQTTBrokerURI.substring(5);
            }
            else if(mMQTTBrokerURI.startsWith("wss://"))
            {
                isSecured=true;
                isWS=true;
                tmpUri=mMQTTBrokerURI.substring(6);
            }
            else
            {
                tmpUri = mMQTTBrokerURI;
            }

            String protocol="tcp";
            if(isSecured)
            {
                port=8883;
                if(isWS)
                {
                    protocol="wss";
                }
                else
                {
                    protocol="ssl";
                }
            }
            else if(isWS)
            {
                protocol="ws";
            }

            int idxColon=tmpUri.indexOf(":");
            if(idxColon<0)
            {
                int idxSlash=tmpUri.indexOf("/");
                if(idxSlash>=0)
                {
                    serverUri=protocol + "://" + tmpUri.substring(0, idxSlash) + ":" + port +  tmpUri.substring(idxSlash);
                }
                else
                {
                    serverUri=protocol + "://" + tmpUri + ":" + port;
                }
            }
            else
            {
                int idxSlash=tmpUri.substring(idxColon).indexOf("/")+idxColon;
                if(idxSlash>idxColon)
                {
                    port=Integer.parseInt(tmpUri.substring(idxColon+1, idxSlash));

                    serverUri=protocol + "://" + tmpUri.substring(0, idxColon) + ":" + port + tmpUri.substring(idxSlash);
                }
                else
                {
                    port=Integer.parseInt(tmpUri.substring(idxColon+1));

                    serverUri=protocol + "://" + tmpUri;
                }
            }

            Log.i(TAG,"MQTT Server: " + serverUri);
            Log.i(TAG,"MQTT Port: " + port);
            Log.i(TAG,"MQTT TLS: " + isSecured);
            Log.i(TAG,"MQTT WS: " + isWS);

            // Discovery and monitoring pass no ID, so each of those connections gets the device
            // name plus a random UUID; the device connection uses mMQTTClientID when it is set.
            if(clientID==null || clientID.isEmpty())
            {
                clientID=Build.DEVICE + "-" + UUID.randomUUID().toString();
            }

            Log.i(TAG,"MQTT Client ID: " + clientID);

            // In-flight message state is kept only in memory for the life of this client.
            MemoryPersistence dataStore = new MemoryPersistence();

            // create a new instance of MqttClient
            mqttClient[0] = new MqttClient(serverUri, clientID, dataStore);
        }
        catch(Exception ex)
        {
            Log.e(TAG,"Exception connectAsync: " + ex.getMessage());
        }

        // A clean session means the broker keeps no subscriptions from earlier connections, which
        // is why each connectComplete subscribes again. The username and password are set only
        // when non-empty.
        MqttConnectOptions connOpts = new MqttConnectOptions();
        connOpts.setAutomaticReconnect(false);
        connOpts.setCleanSession(true);
        connOpts.setHttpsHostnameVerificationEnabled(true);

        if(MMXMQTTService.mMQTTBrokerUsername!=null && !MMXMQTTService.mMQTTBrokerUsername.isEmpty())
        {
            connOpts.setUserName(MMXMQTTService.mMQTTBrokerUsername);
        }
        if(MMXMQTTService.mMQTTBrokerPassword!=null && !MMXMQTTService.mMQTTBrokerPassword.isEmpty())
        {
            connOpts.setPassword(MMXMQTTService.mMQTTBrokerPassword.toCharArray());
        }

        // With certificate data, the client key store is loaded in the configured format and
        // unlocked with the password for both loading and key extraction. Both branches trust the
        // Android CA store and build a TLSv1.2 context for the socket factory.
        if(isSecured)
        {
            try
            {
                if(mMQTTClientCertificateData!=null)
                {
                    Log.i(TAG, "Initializing Client Certificate Key Store...");
                    KeyStore keyStore = KeyStore.getInstance(mMQTTClientCertificateFormat);
                    byte[] keyData = mMQTTClientCertificateData;
                    keyStore.load(new ByteArrayInputStream(keyData), mMQTTClientCertificatePassword.toCharArray());

                    Log.i(TAG, "Initializing Key Managers...");
                    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyManagerFactory.init(keyStore, mMQTTClientCertificatePassword.toCharArray());
                    KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

                    Log.i(TAG, "Loading CA KeyStore...");
                    // "AndroidCAStore" is the Android key store type that holds the system and
                    // user-installed CA certificates; load(null, null) must be called before it
                    // can be read.
                    KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
                    trustStore.load(null, null);

                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    Log.i(TAG, "Initializing Trust Manager...");
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(trustStore);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                    sslContext.init(keyManagers, trustManagers, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    connOpts.setSocketFactory(sslSocketFactory);
                }
                else
                {
                    Log.i(TAG, "Initializing Client Certificate Key Store...");

                    Log.i(TAG, "Loading CA KeyStore...");
                    KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
                    trustStore.load(null, null);

                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    Log.i(TAG, "Initializing Trust Manager...");
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(trustStore);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                    sslContext.init(null, trustManagers, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    connOpts.setSocketFactory(sslSocketFactory);
                }
            }
            catch(Exception ex2)
            {

            }
        }

        try
        {
            // The callback must be set before connect, so that connectComplete runs for this
            // connection and its subscriptions are made.
            mqttClient[0].setCallback(callback);
            mqttClient[0].connect(connOpts);
        }
        catch(MqttException ex)
        {
            // For an MqttException, toString is reported because it carries Paho's reason code;
            // other exceptions report only their message.
            String error=ex.toString();
            Log.e(TAG,"MqttException connectAsync: " + error);

            if(connectionStatusCallback!=null)
            {
                try
                {
                    Log.i(TAG,"Callback OnConnectionState: " + ex.getMessage());
                    connectionStatusCallback.OnConnectionState(MMXConnectionType.MQTT,MMXConnectionState.Error, error);
                }
                catch(Exception ex2)
                {
                    Log.e(TAG,ex2.getMessage());
                }
            }
        }
        catch(Exception ex)
        {
            String error=ex.getMessage();
            Log.e(TAG,"Exception connectAsync: " + error);

            if(connectionStatusCallback!=null)
            {
                try
                {
                    Log.i(TAG,"Callback OnConnectionState: " + ex.getMessage());
                    connectionStatusCallback.OnConnectionState(MMXConnectionType.MQTT,MMXConnectionState.Error, error);
                }
                catch(Exception ex2)
                {
                    Log.e(TAG,ex2.getMessage());
                }
            }
        }
    }

    /**
     * The argument to disconnect is a quiesce time in milliseconds for finishing in-flight work. A
     * null client is ignored, and failures are only logged.
     */
    private void disconnectAsync(MqttClient client)
    {
        if(client!=null)
        {
            try
            {
                client.disconnect(1000);
            }
            catch(MqttException ex)
            {
                Log.e(TAG,"MqttException disconnectAsync: " + ex.getMessage());
            }
            catch(Exception ex)
            {
                Log.e(TAG,"Exception disconnectAsync: " + ex.getMessage());
            }
        }
    }

    /**
     * The one-argument Paho subscribe uses its default QoS. A null client is ignored, and failures
     * are only logged.
     */
    private void subscribeAsync(MqttClient client, String topic)
    {
        if(client!=null)
        {
            try
            {
                client.subscribe(topic);
                Log.i(TAG,"subscribeAsync: " + topic);
            }
            catch(MqttException ex)
            {
                Log.e(TAG,"MqttException subscribeAsync: " + ex.getMessage());
            }
            catch(Exception ex)
            {
                Log.i(TAG,"Exception subscribeAsync: " + ex.getMessage());
            }
        }
    }

    private void unsubscribeAsync(MqttClient client, String topic)
    {
        if(client!=null)
        {
            try
            {
                client.unsubscribe(topic);
            }
            catch(MqttException ex)
            {
                Log.e(TAG,"Exception unsubscribeAsync: " + ex.getMessage());
            }
        }
    }

    /**
     * The message is not retained, so the broker does not hand this command to clients that
     * subscribe later. The payload is a hex string, so the default charset in getBytes does not
     * change its bytes.
     */
    private void publishAsync(MqttClient client, String topic, String message)
    {
        if(client!=null)
        {
            try
            {
                MqttMessage cmdBytes = new MqttMessage(message.getBytes());
                cmdBytes.setRetained(false);

                client.publish(topic, cmdBytes);

            }
            catch(MqttException ex)
            {
                Log.e(TAG,"Exception publishAsync: " + ex.getMessage());
            }
        }
    }
}
