/*
 * Turns a Flutter method call into a printed restaurant invoice. Checks run in order: printer
 * settings, then receipt data, then the settings model's own validation, then the invoice build.
 * The first failure sends a JSON-shaped string with code 1 through result.success and stops.
 * Otherwise the PrinterSettingModel and the RestaurantInvoiceVoucherDto go to
 * PosLinkLib.printRestaurantInvoiceVoucher, and the library's response, turned into a string,
 * becomes the call's result.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.BodyInvoiceVoucherDto
import com.melleto.poslinklib.dto.FooterCardInvoiceVoucherDto
import com.melleto.poslinklib.dto.FooterCashInvoiceVoucherDto
import com.melleto.poslinklib.dto.HeaderGeneralVoucherDto
import com.melleto.poslinklib.dto.InvoiceVoucherDto
import com.melleto.poslinklib.dto.PrinterSettingModel
import com.melleto.poslinklib.dto.ProductVoucherDto
import com.melleto.poslinklib.dto.RestaurantInvoiceVoucherDto

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RestaurantInvoicePrintHandler constructor(
    context: Context,
    call: MethodCall,
    result: MethodChannel.Result
) : BaseHandler(context, call, result) {

    override fun handle() {

        // deviceConfig is cast as non-null and read before any check. timeout and dataDir inside
        // it are optional.
        val params = call.arguments as HashMap<*, *>
        val deviceConfig = params["deviceConfig"] as HashMap<*, *>
        val settings = params["settings"] as HashMap<*, *>?
        val receiptData = params["receiptData"] as HashMap<*, *>?
        val timeout = deviceConfig["timeout"] as Int?
        val dataDir = deviceConfig["dataDir"] as String?

        if (settings == null) {
            // Input problems are reported as a successful result with code 1, not through
            // result.error, so the Dart side must read the code field.
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'settings' must be provided\"}")
            return
        }

        if (receiptData == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Param 'receiptData' must be provided\"}")
            return
        }

        // Every setting except macAddress has a fallback. For example, settings holding only
        // macAddress gives PrinterSettingModel(0, 1, 500, 1, 0, macAddress). A value of the wrong
        // runtime type, such as a Double for width, makes its cast throw and is reported below as
        // an invalid setting.
        var model = try {
            PrinterSettingModel(
                settings["type"] as Int? ?: 0,
                settings["typeface"] as Int? ?: 1,
                settings["greyLevel"] as Int? ?: 500,
                settings["cutMode"] as Int? ?: 1,
                settings["width"] as Int? ?: 0,
                settings["macAddress"] as String?
            )
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting. ${e.message}\"}")
            return
        }

        // Passing here depends only on PrinterSettingModel's own rule. A failure gives a message
        // with no detail.
        if (!model.isValid()) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting\"}")
            return
        }

        var data = try {

            val products: MutableList<ProductVoucherDto> = mutableListOf()
            // If body or products is missing, the cast of null to List throws, and the catch near
            // the end of this block reports it.
            val body = receiptData["body"] as HashMap<*, *>?

            val bodyProducts = body?.get("products") as List<HashMap<*, *>>
            // Each product map needs all six fields as Strings. Any missing or non-String field
            // aborts the whole invoice, not just that item.
            bodyProducts.forEach { item ->
                products.add(
                    ProductVoucherDto(
                        item["name"] as String,
                        item["detail"] as String,
                        item["quantity"] as String,
                        item["price"] as String,
                        item["discount"] as String,
                        item["total"] as String
                    )
                )
            }

            // These five use toString instead of a cast, so a missing key becomes the text "null"
            // rather than an error.
            val zoneName: String = receiptData["zoneName"].toString()
            val tableName: String = receiptData["tableName"].toString()
            val tableNumber: String = receiptData["tableNumber"].toString()
            val checkNumber: String = receiptData["checkNumber"].toString()
            val checkName: String = receiptData["checkName"].toString()

            // Unlike the table fields, every header field must be a present String, or the cast
            // throws and the request is rejected.
            val header = receiptData["header"] as HashMap<*, *>?
            val headerTitle: String = header?.get("title") as String
            val headerAddress1: String = header?.get("address1") as String
            val headerAddress2: String = header?.get("address2") as String
            val headerPhone: String = header?.get("phone") as String
            val headerVoucherNumber: String = header?.get("voucherNumber") as String
            val headerStation: String = header?.get("station") as String
            val headerClientName: String = header?.get("clientName") as String
            val headerCashierName: String = header?.get("cashierName") as String
            val headerDate: String = header?.get("date") as String

            val headerItem =
                HeaderGeneralVoucherDto(
                    headerTitle,
                    headerAddress1,
                    headerAddress2,
                    headerPhone,
                    headerVoucherNumber,
                    headerStation,
                    headerClientName,
                    headerCashierName,
                    headerDate
                )

            // Amounts are passed as already formatted Strings, so no arithmetic is done on them
            // here.
            val bodyItem = BodyInvoiceVoucherDto(
                products,
                body?.get("subtotal") as String,
                body?.get("tax") as String,
                body?.get("tip") as String,
                body?.get("discount") as String,
                body?.get("total") as String
            )

            // The version shown on the voucher comes from BaseHandler.APP_VERSION_NAME, not from
            // the request.
            val invoiceItem =
                InvoiceVoucherDto(headerItem, bodyItem, appVersion = BaseHandler.APP_VERSION_NAME)

            var invoice = RestaurantInvoiceVoucherDto(
                zoneName, tableName, tableNumber, checkNumber, checkName, invoiceItem
            )

            // Both footers are optional and are attached only when their key is present. The cash
            // and card footers are independent, so a receipt can carry both.
            if (receiptData["footerCash"] != null) {
                val footerCash = receiptData["footerCash"] as HashMap<*, *>?
                invoice.invoice.footerCash = FooterCashInvoiceVoucherDto(
                    footerCash?.get("cash") as String,
                    footerCash?.get("change") as String
                )
            }
            if (receiptData["footerCard"] != null) {
                val footerCard = receiptData["footerCard"] as HashMap<*, *>?
                invoice.invoice.footerCard = FooterCardInvoiceVoucherDto(
                    footerCard?.get("authTitle") as String,
                    footerCard?.get("card") as String,
                    footerCard?.get("date") as String,
                    footerCard?.get("method") as String,
                    footerCard?.get("cardNumber") as String,
                    footerCard?.get("cardHolder") as String,
                    footerCard?.get("refNumber") as String,
                    footerCard?.get("authNumber") as String,
                    footerCard?.get("athNtwkNm") as String,
                    footerCard?.get("signature") as String
                )
            }

            // This value of the try block becomes data for the print call.
            invoice
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message}\"}")
            return
        }

        // Without dataDir, the app's files directory is used. Without timeout, 0 is passed,
        // converted to Long. The result is answered only from the library callback, so nothing is
        // returned to Flutter until it fires.
        PosLinkLib(context, dataDir ?: context.filesDir.absolutePath, (timeout ?: 0).toLong()).printRestaurantInvoiceVoucher(model, data) { response ->
            result.success(response.toString())
        }

    }

}
