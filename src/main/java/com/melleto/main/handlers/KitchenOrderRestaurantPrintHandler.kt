/*
 * Turns a Flutter method-channel call into a printed kitchen order. It reads the deviceConfig,
 * settings and receiptData maps from the call arguments, builds a PrinterSettingModel and a
 * KitchenOrderRestaurantVoucherDto from them, and hands both to PosLinkLib. Each shown validation
 * or parse failure is answered through result.success with a JSON string carrying code 1, followed
 * by a return. The Flutter side must therefore inspect the payload rather than wait for
 * result.error. Only the last step reaches the printer, and its response is sent back as text from
 * the callback.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.HeaderGeneralVoucherDto
import com.melleto.poslinklib.dto.KitchenOrderRestaurantVoucherDto
import com.melleto.poslinklib.dto.PrinterSettingModel
import com.melleto.poslinklib.dto.ProductVoucherDto

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class KitchenOrderRestaurantPrintHandler(context: Context, call: MethodCall, result: MethodChannel.Result) : BaseHandler(context, call, result) {
    override fun handle() {
        // These casts sit outside any try block, so they throw out of handle if arguments or
        // deviceConfig is not a map. deviceConfig is cast as non-null, so a missing deviceConfig
        // key also throws here.
        val arguments = call.arguments as HashMap<String, Any>

        val deviceConfig = arguments["deviceConfig"] as HashMap<String, Any>
        // settings and receiptData use nullable casts, so a missing key gives null and is answered
        // by the explicit checks below rather than by an exception.
        val settings = arguments["settings"] as HashMap<String, Any>?
        val receiptData = arguments["receiptData"] as HashMap<String, Any>?

        val timeout = deviceConfig["timeout"] as Int?
        val dataDirectory = deviceConfig["dataDir"] as String?


        if (settings == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'settings' must be provided\"}")
            return
        }

        if (receiptData == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'receiptData' must be provided\"}")
            return
        }

        val printerSettings: PrinterSettingModel

        try {
            // Absent keys fall back to type 0, typeface 1, greyLevel 500, cutMode 1 and width 0,
            // and macAddress may stay null. A value of the wrong type, such as the string "1" for
            // cutMode, throws ClassCastException and is reported by the catch below.
            printerSettings = PrinterSettingModel(
                settings["type"] as Int? ?: 0,
                settings["typeface"] as Int? ?: 1,
                settings["greyLevel"] as Int? ?: 500,
                settings["cutMode"] as Int? ?: 1,
                settings["width"] as Int? ?: 0,
                settings["macAddress"] as String?
            )
        }
        catch (error: Exception){
            result.success("{\"code\": 1, \"message\": \"Invalid setting. ${error.message}\"}")
            return
        }

        // This check runs only after construction succeeded, and its failure reply carries no
        // detail.
        if(!printerSettings.isValid()) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting\"}")
            return
        }

        // The compiler accepts the later use of this val because every catch path returns.
        val receiptVoucher : KitchenOrderRestaurantVoucherDto;
        try {
            // The header map is read again for each field. A missing header map or a missing field
            // yields null, the non-null String cast then throws, and the catch at the end turns
            // that into an Invalid request reply. Positions two to four are filled with empty
            // strings.
            val header = HeaderGeneralVoucherDto(
                (receiptData["header"] as HashMap<String, Any>?)?.get("title") as String,
                "",
                "",
                "",
                (receiptData["header"] as HashMap<String, Any>?)?.get("voucherNumber") as String,
                (receiptData["header"] as HashMap<String, Any>?)?.get("station") as String,
                (receiptData["header"] as HashMap<String, Any>?)?.get("clientName") as String,
                (receiptData["header"] as HashMap<String, Any>?)?.get("cashierName") as String,
                (receiptData["header"] as HashMap<String, Any>?)?.get("date") as String
            )

            val body = mutableListOf<ProductVoucherDto>()
            // A missing body or products key throws here. An empty list is accepted and yields a
            // voucher with no product lines.
            val products = (receiptData["body"] as HashMap<String, Any>?)?.get("products") as List<HashMap<String, String>>

            // Every product field is cast to a non-null String, so one incomplete product rejects
            // the whole request.
            for (product in products) {
                body.add(
                    ProductVoucherDto(
                        product["name"] as String,
                        product["detail"] as String,
                        product["quantity"] as String,
                        product["price"] as String,
                        product["discount"] as String,
                        product["total"] as String
                    )
                )
            }


            // These four fields are optional and converted with toString. For example, a tableName
            // of 12 becomes "12", and an absent key becomes an empty string.
            val zoneName = receiptData["zoneName"]?.toString() ?: ""
            val tableName = receiptData["tableName"]?.toString() ?: ""
            val checkNumber = receiptData["checkNumber"]?.toString() ?: ""
            val checkName = receiptData["checkName"]?.toString() ?: ""

            receiptVoucher = KitchenOrderRestaurantVoucherDto(
                header,
                zoneName,
                tableName,
                checkNumber,
                checkName,
                body,
                APP_VERSION_NAME
            )

        }
        catch (error: Exception){
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${error.message}\"}")
            return
        }

        // The data directory falls back to the app's files directory, and the timeout falls back
        // to 0 when deviceConfig omits it. The reply on this path is sent from the callback,
        // possibly after handle has returned.
        PosLinkLib(
            context,
            dataDirectory ?: context.filesDir.absolutePath,
            if (timeout != null) timeout.toLong() else 0
        ).printKitchenOrderRestaurant(printerSettings, receiptVoucher) { response ->
            result.success(response.toString())
        }
    }
}
