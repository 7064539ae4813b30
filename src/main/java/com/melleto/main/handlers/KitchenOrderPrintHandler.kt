/*
 * Handles the Flutter method-channel request to print a kitchen order. It uses the same argument
 * layout and checks as the invoice handler, but builds a KitchenOrderVoucherDto and calls
 * printKitchenOrder. It checks the settings and receiptData maps, then parses the header and the
 * product list. At the first failure it returns early with a code-1 JSON reply through
 * result.success; otherwise PosLinkLib's callback sends the final reply.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.HeaderGeneralVoucherDto
import com.melleto.poslinklib.dto.KitchenOrderVoucherDto
import com.melleto.poslinklib.dto.PrinterSettingModel
import com.melleto.poslinklib.dto.ProductVoucherDto

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class KitchenOrderPrintHandler constructor(
    context: Context,
    call: MethodCall,
    result: MethodChannel.Result
) : BaseHandler(context, call, result) {
    override fun handle() {
        val arguments = call.arguments as HashMap<String, Any?>
        val deviceConfig = arguments["deviceConfig"] as HashMap<String, Any?>
        val settings = arguments["settings"] as HashMap<String, Any?>?
        val receiptData = arguments["receiptData"] as HashMap<String, Any?>?
        val timeOut = deviceConfig["timeout"] as Int?
        val dataDir = deviceConfig["dataDir"] as String?

        if (settings == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'settings' must be provided\"}")
            return
        }

        if (receiptData == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'receiptData' must be provided\"}")
            return
        }

        // Defaults apply per missing key: type 0, typeface 1, greyLevel 500, cutMode 1, width 0
        // and a null macAddress. A wrongly typed value throws and is reported as an invalid
        // setting with the exception message.
        val printerSettingModel = try {
            PrinterSettingModel(
                settings["type"] as Int? ?: 0,
                settings["typeface"] as Int? ?: 1,
                settings["greyLevel"] as Int? ?: 500,
                settings["cutMode"] as Int? ?: 1,
                settings["width"] as Int? ?: 0,
                settings["macAddress"] as String?,
            )
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting. ${e.message}\"}")
            return
        }

        // A model rejected by isValid gets a reply with no detail.
        if (!printerSettingModel.isValid()) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting\"}")
            return
        }

        val kitchenOrderVoucherDto = try {
            val listProducts = mutableListOf<ProductVoucherDto>()
            // A missing body or products key, or a product whose six fields are not all Strings,
            // throws and is caught below as 'Invalid request'. An empty products list passes.
            val products = (receiptData["body"] as HashMap<String, Any?>?)?.get("products") as List<HashMap<String, String>>
            for (product in products){
                listProducts.add(ProductVoucherDto(
                    name = product["name"] as String,
                    detail = product["detail"] as String,
                    quantity = product["quantity"] as String,
                    price = product["price"] as String,
                    discount = product["discount"] as String,
                    total = product["total"] as String,
                ))
            }

            // Only products are taken from the body; subtotal, tax, tip, the totals and any
            // footers in receiptData are ignored. The header reuses HeaderGeneralVoucherDto with
            // address1, address2 and phone passed empty, never read from the request. Title,
            // voucherNumber, station, clientName, cashierName and date remain required Strings.
            KitchenOrderVoucherDto(
                header = HeaderGeneralVoucherDto(
                    title = ((receiptData["header"] as HashMap<String, Any?>?)?.get("title") as String),
                    address1 = "",
                    address2 = "",
                    phone = "",
                    voucherNumber = ((receiptData["header"] as HashMap<String, Any?>?)?.get("voucherNumber") as String),
                    station = ((receiptData["header"] as HashMap<String, Any?>?)?.get("station") as String),
                    clientName = ((receiptData["header"] as HashMap<String, Any?>?)?.get("clientName") as String),
                    cashierName = ((receiptData["header"] as HashMap<String, Any?>?)?.get("cashierName") as String),
                    date = ((receiptData["header"] as HashMap<String, Any?>?)?.get("date") as String),
                ),
                products = listProducts,
                appVersion = APP_VERSION_NAME,
            )
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message}\"}")
            return
        }

        // dataDir falls back to the app's files directory, and a missing timeout becomes 0L after
        // the Int is widened to Long.
        PosLinkLib(
            context,
            dataDir ?: context.filesDir.absolutePath,
            timeOut?.toLong() ?: 0L,
        ).printKitchenOrder(
            printerSettingModel,
            kitchenOrderVoucherDto
        ) {
            // Whatever the library passes to the callback is returned as its toString form.
            result.success(it.toString())
        }
    }
}
