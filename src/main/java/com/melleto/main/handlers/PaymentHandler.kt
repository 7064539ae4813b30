/*
 * Validates a payment request from a Flutter method channel and forwards it to
 * PosLinkLib.makePayment. handle reads the config and request maps and checks amount, tip, tax and
 * the two reference strings one at a time. It then fills a TransactionRequestDto, lets the DTO
 * validate itself, and calls doTransaction. Every rejection is a result.success reply carrying a
 * JSON string with code 1, followed by a return.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.TenderType
import com.melleto.poslinklib.dto.TransactionRequestDto
import com.melleto.poslinklib.dto.TransactionType

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PaymentHandler(context: Context, call: MethodCall, result: MethodChannel.Result) : BaseHandler(context, call, result) {
    override fun handle() {
        val arguments = call.arguments as HashMap<String, Any>
        // config is cast as non-null, so a missing config key throws outside any try block.
        val config = arguments["config"] as HashMap<String, Any>
        val request = arguments["request"] as HashMap<String, Any>?
        val dataDirectory = config["dataDir"] as String?
        val timeout = config["timeout"] as Int?

        if (request == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. Request must be provided\"}")
            return
        }

        // toString on a missing value gives "null", which toFloatOrNull rejects, so a missing
        // field and an unparsable one get the same message. Both 12.5 and "12.50" parse to 12.5.
        val amount: Float? = request["amount"].toString().toFloatOrNull()
        if (amount == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. amount is not valid value\"}")
            return
        }
        // An amount of "0" parses to 0.0 and stops here, as does any negative value.
        if (amount <= 0){
            result.success("{\"code\": 1, \"message\": \"Invalid request. The amount must be greater than 0\"}")
            return
        }

        // Tip and tax must be present but only need to parse; no range check is made here, so "0"
        // passes.
        val tipAmount: Float? = request["tipAmount"].toString().toFloatOrNull()
        if (tipAmount == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. tipAmount is not valid value\"}")
            return
        }

        val taxAmount: Float? = request["taxAmount"].toString().toFloatOrNull()
        if (taxAmount == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. taxAmount is not valid value\"}")
            return
        }

        val invNum = request["invNum"]
        // The is-String test rejects numbers as well as null, so an invoice number sent as 1001
        // fails. An empty string fails too.
        if (invNum == null || invNum !is String || invNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. invNum must be provided\"}")
            return
        }

        val ecrRefNum = request["ecrRefNum"]
        if (ecrRefNum == null || ecrRefNum !is String || ecrRefNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. ecrRefNum must be provided\"}")
            return
        }

        val model = TransactionRequestDto()

        try {
            model.run {
                // A missing or non-Int tenderType or transType throws from the cast and lands in
                // the catch below.
                tenderType = TenderType.fromInt(request["tenderType"] as Int)
                transType = TransactionType.fromInt(request["transType"] as Int)
                // The this. prefix is needed because the local vals share names with the DTO
                // properties. Without it, the assignment would target the read-only locals and
                // fail to compile.
                this.amount = amount
                this.tipAmt = tipAmount
                this.taxAmt = taxAmount
                this.invNum = invNum
                this.ecrRefNum = ecrRefNum
            }
        }
        catch (error: Exception){
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${error.message}\"}")
            return
        }
        if (!model.isValid()){
            // Messages are joined with a period and a backslash-n sequence, so ["a", "b"] becomes
            // a.\nb inside the JSON string, which a JSON parser reads as a newline.
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${model.validationMessage.joinToString(".\\n")}\"}")
            return
        }

        doTransaction(
            context,
            dataDirectory ?: context.filesDir.absolutePath,
            timeout ?: 60000,
            model,
            result
        )
    }

    /**
     * result is nullable here, so with a null result the callback discards the response while the
     * transaction still runs.
     */
    private fun doTransaction(
        context: Context,
        dataDirectory: String,
        timeout: Int,
        model: TransactionRequestDto,
        result: MethodChannel.Result?
    ) {
		PosLinkLib(
			context,
			dataDirectory,
            timeout.toLong()
		).makePayment(model) { transactionResponse ->
			result?.success(transactionResponse.toString())
		}
    }
}
