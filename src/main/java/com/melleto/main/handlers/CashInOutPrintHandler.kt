/*
 * Validates a cash-in/out print request from the Flutter channel and prints it through PosLinkLib.
 * Arguments arrive as nested maps: deviceConfig gives the library's data directory and timeout,
 * settings becomes a PrinterSettingModel, and receiptData becomes a header DTO plus a
 * CashInOutVoucherDto. The checks run in order, and the first failure replies with a code-1 JSON
 * string and returns, so no later step runs. Only when every step passes is the printer called,
 * and its response string becomes the reply.
 */
package com.melleto.main.handlers

import android.content.Context
import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.CashInOutVoucherDto
import com.melleto.poslinklib.dto.HeaderGeneralVoucherDto
import com.melleto.poslinklib.dto.PrinterSettingModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class CashInOutPrintHandler(
    context: Context, call: MethodCall, result: MethodChannel.Result
) : BaseHandler(context, call, result) {
    //#region public
    override fun handle() {
        // Assumes the channel passed a map; any other argument type throws here, outside the try
        // blocks.
        val args = call.arguments as HashMap<String, Any?>
        val deviceConfig: HashMap<String, Any?> =
            args["deviceConfig"] as HashMap<String, Any?>
        val settings: HashMap<String, Any?>? = args["settings"] as HashMap<String, Any?>?
        val receiptData: HashMap<String, Any?>? =
            args["receiptData"] as HashMap<String, Any?>?

        val timeout = deviceConfig["timeout"] as Int?
        val dataDir = deviceConfig["dataDir"] as String?

        if (settings == null) {
            // Rejections use success, not error: a JSON string with code 1 that the caller must
            // check.
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'settings' must be provided\"}")
            return
        }

        if (receiptData == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'receiptData' must be provided\"}")
            return
        }

        val printerSettingModel: PrinterSettingModel
        try {
            // Missing keys fall back to defaults, e.g. no greyLevel gives 500; a value of another
            // type, such as a double 2.0, throws and is reported as an invalid setting.
            val type = (settings["type"] as Int?) ?: 0
            val typeface = (settings["typeface"] as Int?) ?: 1
            val greyLevel = (settings["greyLevel"] as Int?) ?: 500
            val cutMode = (settings["cutMode"] as Int?) ?: 1
            val width = (settings["width"] as Int?) ?: 0
            var macAddress: String? = settings["macAddress"] as String?
            printerSettingModel =
                PrinterSettingModel(type, typeface, greyLevel, cutMode, width, macAddress)
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting. ${e.message}\"}")
            return
        }

        // Range checks are left to the model; a rejection here carries no detail.
        if (!printerSettingModel.isValid) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting\"}")
            return
        }

        var cashInOutData: CashInOutVoucherDto?
        try {
            val header = receiptData["header"] as HashMap<String, Any?>?
            val title = header?.get("title") as String
            val address1 = header?.get("address1") as String
            val address2 = header?.get("address2") as String
            val phone = header?.get("phone") as String
            // Stringified rather than cast, so a numeric code is accepted and a missing one
            // becomes the text null.
            val code = "${receiptData["code"]}"
            val station = header?.get("station") as String
            val clientName = header?.get("clientName") as String
            val cashierName = header?.get("cashierName") as String
            val date = header?.get("date") as String
            val headerGeneralVoucherDto =
                HeaderGeneralVoucherDto(
                    title,
                    address1,
                    address2,
                    phone,
                    code,
                    station,
                    clientName,
                    cashierName,
                    date
                )
            val data = receiptData["data"] as HashMap<String, Any?>?
            val type = "${data?.get("type")}".toInt()
            val amount = "${data?.get("amount")}"
            val date2 = "${data?.get("date")}"
            val reason = "${data?.get("reason")}"
            val employeeName = "${data?.get("employeeName")}"
            val appVersionName = BaseHandler.APP_VERSION_NAME
            cashInOutData = CashInOutVoucherDto(
                headerGeneralVoucherDto,
                type,
                amount,
                date2,
                reason,
                employeeName,
                appVersionName
            )
        } catch (e: Exception) {
            // The message can quote the text it failed on, e.g. For input string: "2.0".
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message?.replace("\"", "\\\"")}\"}")
            return
        }

        // An absent dataDir uses the app's files directory; an absent timeout passes 0 to the
        // library.
        val posLinkLib =
            PosLinkLib(
                context,
                dataDir ?: context.filesDir.absolutePath,
                timeout?.toLong() ?: 0
            )
        // The reply is sent only from this callback, as the response's string form.
        posLinkLib.printCashInOut(
            printerSettingModel,
            cashInOutData
        ) { printResponse ->
            result.success(printResponse.toString())
        }
    }
    //#endregion
}
