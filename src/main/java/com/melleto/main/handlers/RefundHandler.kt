/*
 * Validates a refund request from a Flutter method channel and sends it through
 * PosLinkLib.makePayment, the same call PaymentHandler uses. The checks match the payment flow and
 * add origRefNum and origECRRefNum, which must be non-empty strings. The call carries no separate
 * refund flag, so only the request's transType and these original references set it apart from a
 * payment request. Rejections are result.success replies carrying a JSON string with code 1, and
 * processing stops at the first failing check.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.TenderType
import com.melleto.poslinklib.dto.TransactionRequestDto
import com.melleto.poslinklib.dto.TransactionType

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RefundHandler(context: Context, call: MethodCall, result: MethodChannel.Result) : BaseHandler(context, call, result) {
    override fun handle() {
        val arguments = call.arguments as HashMap<String, Any>
        val config = arguments["config"] as HashMap<String, Any>
        val request = arguments["request"] as HashMap<String, Any>?
        val dataDirectory = config["dataDir"] as String?
        val timeout = config["timeout"] as Int?

        if (request == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. Request must be provided\"}")
            return
        }

        // A missing amount becomes the text "null", which fails to parse and gets this message. A
        // value of "25" parses to 25.0.
        val amount: Float? = request["amount"].toString().toFloatOrNull()
        if (amount == null){
            result.success("{\"code\": 1, \"message\": \"Invalid request. amount is not valid value\"}")
            return
        }
        // A zero or negative refund amount stops here, e.g. "-5" parses to -5.0 and is rejected.
        if (amount <= 0){
            result.success("{\"code\": 1, \"message\": \"Invalid request. The amount must be greater than 0\"}")
            return
        }

        // Tip and tax only need to parse, so "0" is accepted for both.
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
        if (invNum == null || invNum !is String || invNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. invNum must be provided\"}")
            return
        }

        val ecrRefNum = request["ecrRefNum"]
        if (ecrRefNum == null || ecrRefNum !is String || ecrRefNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. ecrRefNum must be provided\"}")
            return
        }

        // Like the other reference fields, this must be a non-empty String; a number or a blank
        // value is rejected.
        val origRefNum = request["origRefNum"]
        if (origRefNum == null || origRefNum !is String || origRefNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. origRefNum must be provided\"}")
            return
        }

        // The request key is origECRRefNum, while the message names origEcrRefNum, so callers must
        // send the upper-case key.
        val origEcrRefNum = request["origECRRefNum"]
        if (origEcrRefNum == null || origEcrRefNum !is String || origEcrRefNum.isEmpty()){
            result.success("{\"code\": 1, \"message\": \"Invalid request. origEcrRefNum must be provided\"}")
            return
        }

        val model = TransactionRequestDto()

        try {
            model.run {
                // Non-Int or missing codes throw from the cast and reach the catch below.
                tenderType = TenderType.fromInt(request["tenderType"] as Int)
                transType = TransactionType.fromInt(request["transType"] as Int)
                // The this. prefix targets the DTO properties; without it the names resolve to the
                // read-only locals.
                this.amount = amount
                this.tipAmt = tipAmount
                this.taxAmt = taxAmount
                this.invNum = invNum
                this.ecrRefNum = ecrRefNum
                this.origRefNum = origRefNum
                this.origEcrRefNum = origEcrRefNum
            }
        }
        catch (error: Exception){
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${error.message}\"}")
            return
        }

        if (!model.isValid()){
            // Validation messages are joined with a period and an escaped newline, e.g. ["a", "b"]
            // becomes a.\nb in the JSON text.
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${model.validationMessage.joinToString(".\\n")}\"}")
            return
        }

        // When config omits them, dataDir falls back to the app's files directory and the timeout
        // to 60000.
        doTransaction(
            context,
            dataDirectory ?: context.filesDir.absolutePath,
            timeout ?: 60000,
            model,
            result
        )
    }

    /**
     * With a null result, the response is dropped silently while the refund still runs.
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
