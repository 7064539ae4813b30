/*
 * Validates a void request from a Flutter method call and runs it through PosLinkLib.makePayment
 * as a TransactionRequestDto with zero amount. Checks run in order: request presence, four
 * non-empty reference strings, type conversion, then the model's own validation. The first failure
 * sends a code 1 JSON-shaped string through result.success. Otherwise doTransaction forwards the
 * library's response, turned into a string, as the result.
 */
package com.melleto.main.handlers

import android.content.Context

import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.TenderType
import com.melleto.poslinklib.dto.TransactionRequestDto
import com.melleto.poslinklib.dto.TransactionType
import com.melleto.poslinklib.responses.TransactionResponse

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class VoidHandler constructor(
        context: Context,
        call: MethodCall,
        result: MethodChannel.Result
) : BaseHandler(context, call, result) {

    override fun handle() {

        val params = call.arguments as HashMap<*, *>
        // config must be present, as its cast is non-null. dataDir and timeout inside it may be
        // absent.
        val config = params["config"] as HashMap<*, *>
        val request = params["request"] as HashMap<*, *>?
        val dataDir = config["dataDir"] as String?
        val timeout = config["timeout"] as Int?

        if (request == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Request must be provided\"}")
            return
        }

        // Each reference must be a String and non-empty. A number or an empty string fails here,
        // and the first failing field in this order is the one reported.
        if (request["invNum"] !is String || request["invNum"].toString().isEmpty()) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. invNum must be provided\"}")
            return
        }

        if (request["ecrRefNum"] !is String || request["ecrRefNum"].toString().isEmpty()) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. eCRRefNum must be provided\"}")
            return
        }


        if (request["origRefNum"] !is String || request["origRefNum"].toString().isEmpty()) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. origRefNum must be provided\"}")
            return
        }

        if (request["origECRRefNum"] !is String || request["origECRRefNum"].toString().isEmpty()) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. origECRRefNum must be provided\"}")
            return
        }

        var model = TransactionRequestDto()

        try {
            // tenderType and transType must arrive as Int, or the cast throws and is reported as
            // an invalid request.
            model.tenderType = TenderType.fromInt(request["tenderType"] as Int)
            model.transType = TransactionType.fromInt(request["transType"] as Int)
            // The amount is always fixed at zero for a void, whatever the request holds.
            model.amount = 0f
            model.invNum = request["invNum"].toString()
            model.ecrRefNum = request["ecrRefNum"].toString()
            model.origRefNum = request["origRefNum"].toString()
            model.origEcrRefNum = request["origECRRefNum"].toString()
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message}\"}")
            return
        }

        if (!model.isValid()) {
            // The messages are joined with a period, a backslash and n, so the JSON text holds an
            // escaped newline. For example, ["a","b"] becomes a.\nb, which decodes to two lines.
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${model.validationMessage.joinToString(".\\n")}\"}")
            return
        }

        // The timeout fallback here is 60000, whereas the invoice print handler falls back to 0.
        doTransaction(
                context,
                dataDir ?: context.filesDir.absolutePath,
                timeout ?: 60000,
                model,
                result
        )

    }

    /**
     * A null result runs the payment but drops its response.
     */
    private fun doTransaction(
            context: Context,
            dataDir: String,
            timeout: Int = 60000,
            model: TransactionRequestDto,
            result: MethodChannel.Result? = null
    ) {
        // A fresh PosLinkLib is built for each transaction, with the timeout widened to Long.
        val posLinkLib = PosLinkLib(context, dataDir, timeout.toLong())
        posLinkLib.makePayment(model) { response: TransactionResponse ->
            result?.success(response.toString())
        }
    }

}
