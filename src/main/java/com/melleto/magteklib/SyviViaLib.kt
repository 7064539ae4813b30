/*
 * Wraps a card reader's session manager behind a small API for finding, selecting and connecting a
 * device and for running payments, and reports progress as type and message pairs to one
 * registered listener. Scanning runs on its own thread. It stores both the returned device list
 * and the callback's device list in the session manager, waits up to four seconds, and falls back
 * to one emulated device when nothing is found. Device state is read back from the session manager
 * on each call, so a scan and selectDevice must come before connectDevice, getDevice and
 * startTransaction. emulatePayment replays a fixed script of events with coroutine delays, while
 * startTransaction builds a real transaction from the device's reported capabilities.
 */
package com.melleto.magteklib

import android.content.Context
import com.syvivia.mobile.IEventListener
import com.syvivia.mobile.SessionManager
import com.syvivia.mobile.android.mtusdk.CoreAPI
import com.syvivia.mobile.android.mtusdk.DeviceType
import com.syvivia.mobile.android.mtusdk.IDevice
import com.syvivia.mobile.android.mtusdk.IDeviceListCallback
import com.syvivia.mobile.android.mtusdk.PaymentMethod
import com.syvivia.mobile.android.mtusdk.Transaction
import com.syvivia.mobile.android.mtusdk.TransactionBuilder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * One session manager serves the whole lifetime of an instance, and every device and transaction
 * call goes through it.
 */
class SyviViaLib(private val context: Context) {

    /**
     * Holds the discovered devices, the current selection and the connection state that the other
     * methods read back.
     */
    private var sessionManager: SessionManager = SessionManager(context)
    /**
     * Stays null until setListener is called, and emitEvent drops events silently until then.
     */
    private var listener: IEventListener? = null
    private val tag = "SyviViaLib"

    /**
     * Registers the same listener twice: here for this class's own events and with the session
     * manager for its events. A later call replaces both.
     */
    fun setListener(listener: IEventListener) {
        this.listener = listener
        sessionManager.setEventListener(listener)
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun emitEvent(type: String, message: String) {
        listener?.onEvent(type, message)
    }

    // Convert IDevice to DeviceInfoDto; the address is used as both address and name
    fun iDeviceToDeviceInfo(device: IDevice): DeviceInfoDto {
        // The state strings come from toString on the returned values, so their text follows those
        // types rather than this class.
        val connectionInfo = device.getConnectionInfo()
        return DeviceInfoDto(
            address = connectionInfo.getAddress(),
            name = connectionInfo.getAddress(),
            deviceType = connectionInfo.getDeviceType().toString(),
            connectionType = connectionInfo.getConnectionType().toString(),
            connectionState = device.getConnectionState().toString()
        )
    }

    // Scan/Discover Devices with non-blocking callbacks
    fun scanDevices(callback: (SyviViaResult<List<DeviceInfoDto>>) -> Unit) {
        // The whole scan runs on a new thread so the caller is not blocked, and each call starts
        // another thread. The callback therefore runs on that background thread, not on the
        // caller's thread.
        Thread {
            try {
                emitEvent("Scan", "Starting device scan")
                // Counts a single event, so the first device-list callback ends the wait below.
                val latch = CountDownLatch(1)

                val deviceCallback = object : IDeviceListCallback {
                    override fun onDeviceListReady(devices: MutableList<IDevice>?) {
                        if (devices != null) {
                            // A null list leaves the stored devices as they were. Both this
                            // callback and the direct return value write the same slot, so
                            // whichever runs last wins.
                            sessionManager.setDiscoveredDevices(devices)
                        }
                        // Counted down even for a null list so the wait ends early instead of
                        // running the full four seconds.
                        latch.countDown()
                    }
                }

                // The returned list is stored too, so devices are picked up whether discovery
                // answers directly or through the callback.
                val devices = CoreAPI.getDeviceList(
                    context,
                    DeviceType.MMS,
                    deviceCallback
                )

                if (devices != null) {
                    sessionManager.setDiscoveredDevices(devices)
                }

                // Wait up to 4 seconds for async discovery
                latch.await(4, TimeUnit.SECONDS)

                // Runs after the latch is released or after the four-second wait expires; the
                // timeout case is not told apart. It reads whatever list the session manager holds
                // at that point.
                val discovered = sessionManager.getDiscoveredDevices()!!
                // Used only by the non-empty branch, which keeps it built before the emulated
                // device is added.
                val deviceInfoList = discovered.map { iDeviceToDeviceInfo(it) }

                // No devices found leads to emulation. Example: with no reader present, the latch
                // times out after 4 s, then a 3 s sleep follows, so the callback receives one
                // entry after about 7 s.
                if (discovered.isEmpty()) {
                    // Emulator mode - simulate device
                    Thread.sleep(3000)
                    val emulatedDevice = EmulatedDevice()
                    // Stored in the session manager so that selectDevice(0) then picks the
                    // emulated device.
                    sessionManager.setDiscoveredDevices(listOf(emulatedDevice))

                    emitEvent("Scan", "Emulator mode")
                    discovered.add(emulatedDevice)

                    // Rebuilt after the emulated device is added, so the reported list and the
                    // "devices=" count both include it.
                    val deviceInfoList = discovered.map { iDeviceToDeviceInfo(it) }
                    emitEvent("Scan", "Completed devices=${discovered.size}")
                    callback(SyviViaResult.Success(deviceInfoList))
                } else {
                    emitEvent("Scan", "Completed devices=${discovered.size}")
                    callback(SyviViaResult.Success(deviceInfoList))
                }
            } catch (e: Exception) {
                // The success callbacks are called inside this try, so an exception thrown from
                // the caller's callback also ends up here and leads to a second call, with
                // SCAN_ERROR.
                callback(SyviViaResult.Error("SCAN_ERROR", e.message, e))
            }
        }.start()
    }

    // Select Device by Index
    fun selectDevice(index: Int): DeviceInfoDto? {
        // The index refers to the list stored by the last scan. The result is null when the
        // session manager holds no device afterwards, and otherwise maps fields as
        // iDeviceToDeviceInfo does.
        sessionManager.selectDevice(index)
        val device = sessionManager.getDevice()
        return device?.let {
            val connectionInfo = it.getConnectionInfo()
            DeviceInfoDto(
                address = connectionInfo.getAddress(),
                name = connectionInfo.getAddress(),
                deviceType = connectionInfo.getDeviceType().toString(),
                connectionType = connectionInfo.getConnectionType().toString(),
                connectionState = it.getConnectionState().toString()
            )
        }
    }

    // Connect Device
    fun connectDevice() {
        // Returns nothing; the outcome arrives through listener events or can be read with
        // isDeviceConnected.
        sessionManager.connectDevice()
    }

    // Get Device Info
    fun getDevice(): DeviceInfoDto? {
        // Null when no device has been selected.
        val device = sessionManager.getDevice() ?: return null
        val connectionInfo = device.getConnectionInfo()
        return DeviceInfoDto(
            address = connectionInfo.getAddress(),
            name = connectionInfo.getAddress(),
            deviceType = connectionInfo.getDeviceType().toString(),
            connectionType = connectionInfo.getConnectionType().toString(),
            connectionState = device.getConnectionState().toString()
        )
    }

    // Check if device is connected
    fun isDeviceConnected(): Boolean {
        return sessionManager.isConnected()
    }
    
    // Get current device connection state
    fun getCurrentConnectionState(): String {
        // Returns the literal "Disconnected" when no device is selected, and otherwise the state's
        // toString, so callers that compare strings must handle both forms.
        val device = sessionManager.getDevice() ?: return "Disconnected"
        return device.getConnectionState().toString()
    }

    // Disconnect Device
    fun disconnectDevice() {
        sessionManager.disconnectDevice()
    }

    // Emulate Payment (Emulator Mode) - replays a fixed sequence of device events
    suspend fun emulatePayment(amount: String, options: Map<String, Any?>) {
        // Connecting
        emitEvent("ConnectionState", "connecting")
        // These delays suspend the coroutine instead of blocking a thread, so cancelling the
        // caller's coroutine stops the replay at the next delay.
        delay(500)
        emitEvent("ConnectionState", "connected")

        // Query Device (DeviceResponse + OperationStatus)
        emitEvent("DeviceResponse", "AA0081048200D10182040000000084820035D10181072B06010401F6098501028925E223E121E11FE11DC41B020501020102000401010201020101050300000001050000010102")
        delay(100)
        // OperationStatus messages are comma-separated fields: a status key, a code, a label and a
        // detail text.
        emitEvent("OperationStatus", "operation_done,D101,Operation Done,00000000 : All good / requested operation was successful.")

        // Start Transaction
        emitEvent("DeviceResponse", "AA00810482001001820401000000")
        delay(100)
        emitEvent("OperationStatus", "operation_started,1001,Operation Started,01000000 : All good / requested operation was successful.")

        // Show welcome message
        emitEvent("DeviceNotification", "AA008104830018038204020101008482001318038101008201018382000757454C434F4D45")

        delay(100)
        // Each DisplayMessage is emitted after the notification that precedes it and the delay in
        // between.
        emitEvent("DisplayMessage", "WELCOME")
        emitEvent("DeviceNotification", "AA00810483001803820402010200848200251803810100820101838200195441502C20494E53455254206F722053574950452043415244")

        delay(500)
        emitEvent("DisplayMessage", "TAP, INSERT or SWIPE CARD")
        emitEvent("DeviceNotification", "AA008104830018038204020101008482002718038101008201018382001B434152442052454144204F4B202D202052454D4F56452043415244")

        // A positive "timeout" option simulates waiting without a card, ending in a timeout
        if (options.containsKey("timeout")) {
            // When present, "timeout" must be an Int, since the cast throws for any other type;
            // the value is in milliseconds. Example: timeout=5000 waits 5 s after the card prompt,
            // emits TIMEOUT and returns with no card events. A value of zero or less falls through
            // to the card read.
            val timeout = options["timeout"] as Int
            if (timeout > 0) {
                delay(timeout.toLong())
                emitEvent("DisplayMessage", "TIMEOUT")
                return
            }
        }

        // Otherwise simulate a card being read
        delay(3000)

        // Reached after a fixed 3-second wait that stands for the card being presented.
        emitEvent("DisplayMessage", "CARD READ OK -  REMOVE CARD")
        emitEvent("DeviceNotification", "AA00810483000101820420010400")
        delay(100)
        // The TransactionStatus message ends with the same payload as the notification just before
        // it.
        emitEvent("TransactionStatus", "card_detected,Card Detected,AA00810483000101820420010400")

        // ARQC authorization request
        emitEvent("DeviceNotification", "AA00810483000101820420080202848201B20101848201AC01A0F982019CDFDF540A9070020B5B0893000019DF330546175C8991A876D75ED6942B9FA46994E0F1F5A4E4AFCD3B18B77264725BDC70B96D76A48F8DFA7C7DF41845BA51D66989F0B9B113EAABFF3137B34126A2F51B8559384EF1000E05E48299B3D287338BB3DBFC10DFB403C1050EC8618E8670638EEB3441597C403DF95BC6D1EAA1F5DDADE579A3D47094DAA87E90B412876187EEFEA70E63FA81EDA06CBDFB7916D7B13FEF5FDC5A0062137611E78BF7165582302E05D674DBEF4440F1008EAFB0B9B08EB0FC2EBD9661438AA0059DF40D7291276AA106D1A34E5A0ED4951501575097082477F6DE70FB4CE8095A4D4869266C3AF53AF37FA20E3AB800F738D5A1D0566A6DF1CB012829F0078001D21CC70A95A71EA9D83D203E705BE1961DF36709B20620AEA488CCC78289D196CEDA285678FCDFF72C684CDA620391E93E4E72083852657EE762EB8DA654C9A2334A52F9C9C9457F47DFE739B600D17D208A25349371BE1F3048057AFC631DA971C02D934FBF3AA20F7CC2C315913D011139895605D531EAE93E5082884F23A6F2812B57541B90AB1F0863B9CF223B5E6B337A93759AD1C1E854")

        // Emit AuthorizationRequest (no delay)
        emitEvent("AuthorizationRequest", "01A0F982019CDFDF540A9070020B5B0893000019DF330546175C8991A876D75ED6942B9FA46994E0F1F5A4E4AFCD3B18B77264725BDC70B96D76A48F8DFA7C7DF41845BA51D66989F0B9B113EAABFF3137B34126A2F51B8559384EF1000E05E48299B3D287338BB3DBFC10DFB403C1050EC8618E8670638EEB3441597C403DF95BC6D1EAA1F5DDADE579A3D47094DAA87E90B412876187EEFEA70E63FA81EDA06CBDFB7916D7B13FEF5FDC5A0062137611E78BF7165582302E05D674DBEF4440F1008EAFB0B9B08EB0FC2EBD9661438AA0059DF40D7291276AA106D1A34E5A0ED4951501575097082477F6DE70FB4CE8095A4D4869266C3AF53AF37FA20E3AB800F738D5A1D0566A6DF1CB012829F0078001D21CC70A95A71EA9D83D203E705BE1961DF36709B20620AEA488CCC78289D196CEDA285678FCDFF72C684CDA620391E93E4E72083852657EE762EB8DA654C9A2334A52F9C9C9457F47DFE739B600D17D208A25349371BE1F3048057AFC631DA971C02D934FBF3AA20F7CC2C315913D011139895605D531EAE93E5082884F23A6F2812B57541B90AB1F0863B9CF223B5E6B337A93759AD1C1E854")
        
        // No reply to the authorization request is awaited, so the script carries on at once.
        emitEvent("DeviceNotification", "AA00810483001803820402010000")
        delay(100)
        // ClearDisplay carries an empty message.
        emitEvent("ClearDisplay", "")
        
        // Card read notification with data record
        emitEvent("DeviceNotification", "AA00810483000101820420080302848201BA0101848201B401ACF98201A8DFDF540A9070020B5B0893000019DFDF550182DFDF250742354230383933FA820172F082016EF182000ADFDF1A0101DFDF1B0100F88200F6DFDF598200D8A5F2C506C453410CCFC45B8AE36DAC80159E0D49CEC0C3CFC672B7F301565E3135C5D8BEBDE934AAF34155881378B08C90246BE1DC31BB764D4B984D6288EE407DC489A86880C5B05918C204EDA28F3119F5DDDDE0156E3A99630B24380FADA64A62E4438B130994D5C3A0D60E448E26E25AD7B3941B65B9F4846E764311C22F5FAC967612CD0B92D6981D7BC6A2CE3653078E517DB416B36986CB61A34D6BD65B5A5653A0440203AA44F7E76098A6DABB9AAEAEF2FD6CDC5FD0FB47C26E7B29EA203B0A4B60AA42557E676A26CF0176485A8B334667385CDFDF560A9070020B5B0893000019DFDF570180DFDF580105F78200629C01005F2A0208405F3401019F02060000000001009F03060000000000009F0607A00000000310109F34033F00009F390107DFDF400100DFDF4D273B343430303636303030393030383932303D30303030303030303030303030303030303030303FFF4082000F9F5A0511084008409F6E04207000000000E2E6CDB5")
        
        // Transaction result
        emitEvent("TransactionResult", "0208F9820204DFDF540A00000000000000000000DFDF550182DFDF250F423532304338433132313632314141FA8201DA708201D6DFDF5301005F2002202F5F30020201DFDF4D273B353431333030303034303030343131313D32353132323031303030303030303030303030303FDFDF520106DF810C0102F882018EDFDF5982017046B8ADBB26A630EBC8D267503860BDBFC9C731D56F02C8AFEB73B4C5E227F1134ACC18A776EC13C92DAB4AA2B9BB76B3F9988DFD49C48475D89F6DF1322316A43F4104A4FF2FB042BA67759A55469EEEA91F7642970D516C29D18662EA96CE994C1864C46C2642E4A6AEB59BBCA062C71D82193D222563FF531DC7D5730024A13091CA51A24A9CEDEB9A7AF5B6820E6985663E76F18F5DEB2D827337A31288DD4372CBCC22915A714B07338B88F925CAFD3B33790CB1782C5E69DD754ECEBDE57CE7A708122A9B22C2CCDFABFF14FC0B6D3656EFEEE5218300CFD5ECCE05F3A0B58E0D58D820E38B534AB0BB003AF2C6BC7A66F565EEECF1AEC746D439AC377AD2250E2C2ED3B744E9CBC35EF4B3E660BF5114EEF915BA2A1365812C347A781F386AA81E3D846BEC64CF05ACFDC64F4EF2F7AFB1CB35248B2E672B30F1746C38C8C8F2B9CD004BD68CFA383F1D479602C4AB6BBAA89A4B5A0B7FBC9FD75C05EA92A7D4696A2A9BC53E66077D2D5154EEDFDF560A9011880B520C8C000095DFDF570180DFDF58010200000000")
        
        emitEvent("DeviceNotification", "AA00810483000105820420020700")
        // The status message repeats the payload of the notification emitted just before it.
        emitEvent("TransactionStatus", "quick_chip_deferred,Quick Chip Deferred,AA00810483000105820420020700")

        // Show "THANK YOU" then "WELCOME"
        emitEvent("DeviceNotification", "AA00810483001803820402010100848200151803810100820101838200095448414E4B20594F55")

        delay(100)
        // The display ends on THANK YOU and then WELCOME.
        emitEvent("DisplayMessage", "THANK YOU")
        emitEvent("DeviceNotification", "AA008104830018038204020101008482001318038101008201018382000757454C434F4D45")
        
        delay(100)
        // On the card path the delays add up to 500+100+100+100+500+3000+100+100+100+100 = 4700
        // ms. The timeout path takes 1300 ms plus the timeout.
        emitEvent("DisplayMessage", "WELCOME")
    }

    // Start Transaction (Real Device)
    fun startTransaction(amount: String) {
        // The device is read before the connection check.
        val device = sessionManager.getDevice()

        // Throws unless the session manager reports a connection, so the device must be connected
        // first.
        if (!sessionManager.isConnected()) {
            throw IllegalStateException("No device selected")
        }
        val capabilities = device.getCapabilities()
        // A flag is true only when capabilities exist and list that method, so missing
        // capabilities make all three flags false.
        val supportsMsr = capabilities?.PaymentMethods()?.contains(PaymentMethod.MSR) == true
        val supportsContact = capabilities?.PaymentMethods()?.contains(PaymentMethod.Contact) == true
        val supportsContactless = capabilities?.PaymentMethods()?.contains(PaymentMethod.Contactless) == true

        // The fourth argument is always false here.
        val paymentMethods = TransactionBuilder.GetPaymentMethods(
            supportsMsr,
            supportsContact,
            supportsContactless,
            false
        )

        // Throws before mNFCReadOnlyMode is set, so this failure leaves the session manager
        // unchanged.
        if (paymentMethods.isEmpty()) {
            throw IllegalStateException("No compatible payment methods reported by device")
        }

        // Set on every start and never reset anywhere in this class.
        sessionManager.mNFCReadOnlyMode = true
        
        // The amount string is passed through exactly as the caller gave it.
        val transaction: Transaction =Transaction(
            45.toByte(),
            paymentMethods,
            amount,
            "",
            true,
            true,
            0
        )
        // Currency code 0840 (USD)
        transaction.setCurrencyCode(byteArrayOf(0x08, 0x40.toByte()))
        // The currency is set just above, before the transaction is handed off below.
        transaction.setDisplayAmountForQuickChip(false)
        
        emitEvent("Payment", "Starting transaction with amount=$amount")
        // Returns once the transaction has been handed off; its progress and result arrive as
        // listener events.
        sessionManager.startTransaction(transaction, false, false)
    }

    fun cancelTransaction() {
        // Delegates directly; any result comes back through the listener.
        sessionManager.cancelTransaction()
    }
}
