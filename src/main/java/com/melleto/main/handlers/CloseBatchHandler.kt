/*
 * Checks a close-batch request from the channel and, if it passes, forwards it to PosLinkLib and
 * relays the library's response. config supplies the data directory and timeout; request must
 * carry ecrRefNum and may carry refNum. Each failed check answers with a code-1 JSON string and
 * returns before the library is built.
 */
package com.melleto.main.handlers

import android.content.Context
import com.melleto.poslinklib.PosLinkLib
import com.melleto.poslinklib.dto.CloseBatchRequestDto
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class CloseBatchHandler(
    context: Context, call: MethodCall, result: MethodChannel.Result,
) : BaseHandler(context, call, result) {
    //#region public
    override fun handle() {
        val args = call.arguments as HashMap<String, Any?>
        val config: HashMap<String, Any?> =
            args["config"] as HashMap<String, Any?>
        val request: HashMap<String, Any?>? =
            args["request"] as HashMap<String, Any?>?

        val dataDir: String? = config["dataDir"] as String?
        val timeout: Int? = config["timeout"] as Int?

        if (request == null) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. Request must be provided\"}")
            return
        }

        val ecrRefNum = request["ecrRefNum"]
        // Only a non-empty String passes; a number such as 123 is rejected here rather than
        // converted.
        if (ecrRefNum !is String || ecrRefNum.toString().isEmpty()) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ecrRefNum must be provided\"}")
            return
        }

        val closeBatchRequestDto = CloseBatchRequestDto()
        try {
            closeBatchRequestDto.ecrRefNum = ecrRefNum.toString()
            // Optional; any value is stringified, and an absent one becomes an empty string.
            closeBatchRequestDto.refNum = request["refNum"]?.toString() ?: ""
        } catch (e: Exception) {
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${e.message}\"}")
            return
        }

        if (!closeBatchRequestDto.isValid) {
            val validationMessage = closeBatchRequestDto.validationMessage
            // Messages are joined with a period plus backslash-n, a newline escape inside the JSON
            // text, so messages A and B read as two lines once decoded.
            result.success("{\"code\": 1, \"message\": \"Invalid request. ${validationMessage.joinToString(".\\n")}\"}")
            return
        }

        // Unlike the print handler, a missing timeout here means 60000 rather than 0.
        run(
            context,
            dataDir = dataDir ?: context.filesDir.absolutePath,
            timeout = timeout ?: 60_000,
            closeBatchRequestDto,
            result
        )
    }
    //#endregion

    //#region private
    private fun run(
        context: Context,
        dataDir: String,
        timeout: Int = 60_000,
        dto: CloseBatchRequestDto,
        result: MethodChannel.Result? = null
    ) {
        val posLinkLib = PosLinkLib(context, dataDir, timeout.toLong())
        posLinkLib.closeBatch(
            dto
        ) { response ->
            result?.success(response.toString())
        }
    }
    //#endregion
}
