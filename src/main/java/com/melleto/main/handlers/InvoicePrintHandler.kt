/*
 * Handles a Flutter method-channel request to print an invoice receipt. It unpacks the call's
 * argument map into printer settings and receipt data, checks them, and hands both to PosLinkLib,
 * whose callback sends the final reply. Every error found here is answered through result.success
 * with a JSON string whose code is 1, so the Dart side gets a normal reply rather than a platform
 * exception. The steps run in a fixed order: required parameters, building the settings, the
 * validity check, parsing the receipt, then printing. Each early exit returns right after its
 * reply, so no later step also answers.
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

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InvoicePrintHandler constructor(
    context: Context,
    call: MethodCall,
    result: MethodChannel.Result
) : BaseHandler(context, call, result) {
    override fun handle() {
        // timeout and dataDir come from deviceConfig, which is read before any check and is not
        // one of the parameters reported as missing below.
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

        // Missing keys fall back to defaults. For example, settings {"type": 2} gives type 2,
        // typeface 1, greyLevel 500, cutMode 1, width 0 and a null macAddress. A present value of
        // another type, such as a String or a Long, makes the cast throw, and the catch reports
        // its message.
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

        // A model that builds but fails PrinterSettingModel's own check gets a generic reply with
        // no detail.
        if (!printerSettingModel.isValid()) {
            result.success("{\"code\": 1, \"message\": \"Invalid setting\"}")
            return
        }

        // Any missing or non-String receipt field makes a cast throw inside this block, so one
        // catch turns every receipt-shape problem into a single 'Invalid request' reply carrying
        // the exception message.
        val invoiceVoucherDto = try {
            val listProducts = mutableListOf<ProductVoucherDto>()
            // A missing body or products key throws here. The list's element type is unchecked:
            // each entry is cast to a map only when the loop reaches it, and all six product
            // fields must be Strings. An empty list is accepted and yields a voucher with no
            // products.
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

            // Every header and body field is a required String, looked up again in its sub-map
            // each time. The version printed on the voucher comes from APP_VERSION_NAME, not from
            // the request.
            InvoiceVoucherDto(
                header = HeaderGeneralVoucherDto(
                    title = ((receiptData["header"] as HashMap<String, Any?>?)?.get("title") as String),
                    address1 = ((receiptData["header"] as HashMap<String, Any?>?)?.get("address1") as String),
                    address2 = ((receiptData["header"] as HashMap<String, Any?>?)?.get("address2") as String),
                    phone = ((receiptData["header"] as HashMap<String, Any?>?)?.get("phone") as String),
                    voucherNumber = ((receiptData["header"] as HashMap<String, Any?>?)?.get("voucherNumber") as String),
                    station = ((receiptData["header"] as HashMap<String, Any?>?)?.get("station") as String),
                    clientName = ((receiptData["header"] as HashMap<String, Any?>?)?.get("clientName") as String),
                    cashierName = ((receiptData["header"] as HashMap<String, Any?>?)?.get("cashierName") as String),
                    date = ((receiptData["header"] as HashMap<String, Any?>?)?.get("date") as String),
                ),
                body = BodyInvoiceVoucherDto(
                    products = listProducts,
                    subtotal = ((receiptData["body"] as HashMap<String, Any?>?)?.get("subtotal") as String),
                    tax = ((receiptData["body"] as HashMap<String, Any?>?)?.get("tax") as String),
                    tip = ((receiptData["body"] as HashMap<String, Any?>?)?.get("tip") as String),
                    discount = ((receiptData["body"] as HashMap<String, Any?>?)?.get("discount") as String),
                    total = ((receiptData["body"] as HashMap<String, Any?>?)?.get("total") as String),
                ),
                appVersion = APP_VERSION_NAME,
            ).apply {
                // A footer is attached only when its key is present, but then every field inside
                // it is required. For example, {"footerCash": {"cash": "10"}} fails on the missing
                // change.
                if (receiptData["footerCash"] != null)
                    footerCash = FooterCashInvoiceVoucherDto(
                        cash = ((receiptData["footerCash"] as HashMap<String, Any?>?)?.get("cash") as String),
                        change = ((receiptData["footerCash"] as HashMap<String, Any?>?)?.get("change") as String),
                    )

                // The cash and card footers are checked independently, so a request may set both,
                // one or neither.
                if (receiptData["footerCard"] != null)
                    footerCard = FooterCardInvoiceVoucherDto(
                        authTitle = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("authTitle") as String),
                        card = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("card") as String),
                        date = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("date") as String),
                        method = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("method") as String),
                        cardNumber = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("cardNumber") as String),
                        cardHolder = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("cardHolder") as String),
                        refNumber = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("refNumber") as String),
                        authNumber = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("authNumber") as String),
                        athNtwkNm = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("athNtwkNm") as String),
                        signature = ((receiptData["footerCard"] as HashMap<String, Any?>?)?.get("signature") as String),
                    )
            }
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message}\"}")
            return
        }

        // Without dataDir, the app's internal files directory is used. A missing timeout becomes
        // 0L, and a given Int timeout is widened to Long for the library.
        PosLinkLib(
            context,
            dataDir ?: context.filesDir.absolutePath,
            timeOut?.toLong() ?: 0L,
        ).printInvoiceVoucher(
            printerSettingModel,
            invoiceVoucherDto
        ) {
            // Whatever the library passes to the callback is returned as its string form, so the
            // success reply's format is set by PosLinkLib's result type, not by this handler.
            result.success(it.toString())
        }
    }
}
