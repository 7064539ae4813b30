/*
 * Connects a Flutter method channel to native handlers and to an electronic-document library
 * reached through the lazily created sdk. MainActivity registers one channel whose method names go
 * either to handler classes, each built with the activity, call and result and then run, or to
 * private methods that call the sdk and keep tokens, license, certificate password and security
 * code in Preferences. generateDocument turns the call's maps and string lists into a
 * GeneralDocument, works out line, tax and document totals with two-decimal HALF_UP rounding, and
 * returns it as JSON; emitDocument builds the same document before emitting it offline.
 * downloadFile saves a URL's body as the app-private certificate.p12, which saveCertificate later
 * reads from filesDir. Each sdk call in MainActivity replies through sdkCallback, so library
 * failures reach Dart as ERROR_SDK.
 */
package com.melleto.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.dratator.emiterlibrary.data.CallbackResult
import com.dratator.emiterlibrary.main.SDKFactory
import com.melleto.main.handlers.BaseHandler
import com.melleto.main.handlers.CashInOutPrintHandler
import com.melleto.main.handlers.CloseBatchHandler
import com.melleto.main.handlers.InvoicePrintHandler
import com.melleto.main.handlers.KitchenOrderPrintHandler
import com.melleto.main.handlers.KitchenOrderRestaurantPrintHandler
import com.melleto.main.handlers.PaymentHandler
import com.melleto.main.handlers.RefundHandler
import com.melleto.main.handlers.RestaurantInvoicePrintHandler
import com.melleto.main.handlers.VoidHandler
import com.melleto.main.handlers.syvivia.SyviViaHandler
import com.dratator.emiterlibrary.domain.models.BonusDiscounts
import com.dratator.emiterlibrary.domain.models.ContingencyInfo
import com.dratator.emiterlibrary.domain.models.Customer
import com.dratator.emiterlibrary.domain.models.Enterprise
import com.dratator.emiterlibrary.domain.models.GeneralDocument
import com.dratator.emiterlibrary.domain.models.ItemLine
import com.dratator.emiterlibrary.domain.models.Payment
import com.dratator.emiterlibrary.domain.models.ReferenceDoc
import com.dratator.emiterlibrary.domain.models.Tax
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.BufferedInputStream
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The versionName given to the constructor is copied into BaseHandler.APP_VERSION_NAME each time
 * the engine is configured.
 */
open class MainActivity(private val versionName: String) : FlutterActivity() {
    /**
     * Built from this activity on first use; only the private methods of this class use this
     * instance.
     */
    private val sdk by lazy { SDKFactory.createInstance(this) }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Set before the channel handler is registered, so no handler can run before the version
        // is in place.
        BaseHandler.APP_VERSION_NAME = versionName
        // Each method name gets exactly one answer path: a handler's run, a direct result.success,
        // a private method, or notImplemented for any unknown name.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "<melleto>").setMethodCallHandler { call, result ->
            when (call.method) {
                "payment" -> PaymentHandler(this, call, result).run()
                "refund" -> RefundHandler(this, call, result).run()
                "void" -> VoidHandler(this, call, result).run()
                "closeBatch" -> CloseBatchHandler(this, call, result).run()
                "printInvoice" -> InvoicePrintHandler(this, call, result).run()
                "printRestaurantInvoice" -> RestaurantInvoicePrintHandler(this, call, result).run()
                "printKitchenOrder" -> KitchenOrderPrintHandler(this, call, result).run()
                "printKitchenOrderRestaurant" -> KitchenOrderRestaurantPrintHandler(this, call, result).run()
                "printCashInOut" -> CashInOutPrintHandler(this, call, result).run()
                "generateDocument" -> result.success(generateDocument(call, GeneralDocument()))
                "downloadFile" -> downloadFile(result, call.argument("url"), this)
                "authentication" -> authentication(call, result)
                "authUnlimited" -> authUnlimited(call, result)
                "saveCertificate" -> saveCertificate(call, result)
                "saveCodeQR" -> saveCodeQR(call, result)
                "emitDocument" -> emitDocument(call, result)
                else -> result.notImplemented()
            }
        }
        // Built after the channel registration on the same engine; the instance is not kept here.
        SyviViaHandler(flutterEngine, this)
    }

    private fun authentication(call: MethodCall, result: MethodChannel.Result) {
        // The four credential arguments are packed into one JSON object, which is the only form
        // the library call receives.
        val json = Gson().toJson(mapOf(
            "user" to call.argument<String>("user"),
            "password" to call.argument<String>("password"),
            "ruc" to call.argument<String>("ruc"),
            "typeRuc" to call.argument<String>("typeRuc")
        ))
        sdk.authentication(json, sdkCallback(result) { token ->
            Preferences(this).token = token
            result.success(token)
        })
    }

    private fun authUnlimited(call: MethodCall, result: MethodChannel.Result) {
        val license = call.argument<String>("license")
        // The license is stored before the library call, so it stays saved even when authUnlimited
        // then fails.
        Preferences(this).license = license
        sdk.authUnlimited(license, call.argument("sign"), sdkCallback(result) { token ->
            Preferences(this).token = token
            result.success(token)
        })
    }

    private fun saveCertificate(call: MethodCall, result: MethodChannel.Result) {
        val password = call.argument<String>("password")
        // The password is stored before the call; the certificate read here is the file that
        // downloadFile writes into the same private files directory.
        Preferences(this).passwordCertificate = password
        sdk.saveCertificate(File(filesDir, "certificate.p12"), password,
            sdkCallback(result) { result.success(it) })
    }

    private fun saveCodeQR(call: MethodCall, result: MethodChannel.Result) {
        val code = call.argument<String>("code")
        // The code is stored before the library call, so it stays saved even when saveCodeQR
        // fails.
        Preferences(this).setCodeSecurity(code)
        sdk.saveCodeQR(code, sdkCallback(result) { result.success(it) })
    }

    private fun emitDocument(call: MethodCall, result: MethodChannel.Result) {
        val document = GeneralDocument()
        // The document is filled in place; the JSON that generateDocument returns is not needed
        // here.
        generateDocument(call, document)
        val preferences = Preferences(this)
        sdk.emitOffline(preferences.token, document, sdkCallback(result) { info ->
            preferences.setLastNumberDoc(document.documentNumber)
            preferences.setNumberPref(document.documentNumber)
            result.success(Gson().toJson(info))
        })
    }
}

/** A library callback that hands a success on and turns a failure into an error reply. */
private fun <T> sdkCallback(result: MethodChannel.Result, onSuccess: (T) -> Unit) = object : CallbackResult<T> {
    override fun onSuccess(value: T) = onSuccess(value)

    override fun onException(throwable: Throwable) {
        // The reply's details are always null, and the message is null when the throwable has
        // none.
        result.error("ERROR_SDK", throwable.message, null)
    }
}

/**
 * Fills the given document in place and returns its Gson JSON, so a caller can use either. The
 * steps run in this order: header, enterprise, customer, item lines with their totals, payments, a
 * reference document for operationType "2", the global discount, and last the document totals.
 */
private fun generateDocument(call: MethodCall, generalDocument: GeneralDocument): String {

    // A new nine-digit value is drawn on every call, so two builds from the same arguments still
    // differ.
    val randomNumber = (100_000_000..999_999_999).random()
    val customerMap = call.argument<Map<String, Any?>>("customer")

    val generalDocumentMap = call.argument<Map<String, Any?>>("generalDocument")


    val customerTypeString = customerMap?.get("clientType") as? String
    val clientType = customerTypeString == "04"

    // Offline RUC-format validation is switched on only when the client type is exactly "02".
    generalDocument.isValidateRucFormatOffline = customerTypeString == "02"

    generalDocument.random = randomNumber
    generalDocument.branch = generalDocumentMap?.get("branch") as? String
    generalDocument.emissionCoordinates = generalDocumentMap?.get("emissionCoordinates") as? String
    // Two decimals, matching the scale that roundDouble uses for every rounded amount below.
    generalDocument.decimals = 2
    generalDocument.documentNumber = generalDocumentMap?.get("documentNumber") as? String
    generalDocument.documentType = generalDocumentMap?.get("documentType") as? String
    generalDocument.emailPersonalized = generalDocumentMap?.get("mail") as? String
    generalDocument.isSendEmail = true
    generalDocument.environment = generalDocumentMap?.get("environment") as? String
    generalDocument.documentDate = Date()
    generalDocument.emissionType = "02"
    generalDocument.expirationDate = Date()
    generalDocument.notes = ""
    generalDocument.operationNature = generalDocumentMap?.get("operationNature") as? String
    generalDocument.operationType = "1"
    generalDocument.pointSale = generalDocumentMap?.get("pointSale") as? String
    generalDocument.receiptDeliveryType = "2"
    generalDocument.receiptType = "2"
    // Contingency info is attached on every build, dated at build time.
    generalDocument.contingencyInfo = ContingencyInfo().apply {
        contingencyDate = Date()
        issueType = "02"
        contingencyReason = "Error de conexión: sin respuesta de parte de los servicios"
    }


    // Mapeo Enterprise
    val enterpriseMap = call.argument<Map<String, Any?>>("enterprise")
    // Each field uses a safe String cast, so a missing map, a missing key or a non-String value
    // leaves that field null instead of throwing.
    val enterprise = Enterprise().apply {
        name = enterpriseMap?.get("name") as? String
        lastName = enterpriseMap?.get("lastName") as? String
        phone = enterpriseMap?.get("phone") as? String
        email = enterpriseMap?.get("email") as? String
        socialReason = enterpriseMap?.get("socialReason") as? String
        commercialName = enterpriseMap?.get("commercialName") as? String
        contributorType = enterpriseMap?.get("contributorType") as? String
        personType = enterpriseMap?.get("personType") as? String
        district = enterpriseMap?.get("district") as? String
        province = enterpriseMap?.get("province") as? String
        department = enterpriseMap?.get("department") as? String
        address = enterpriseMap?.get("address") as? String
        identificationNumber = enterpriseMap?.get("identificationNumber") as? String
        dvId = enterpriseMap?.get("dvId") as? String
        identificationType = enterpriseMap?.get("identificationType") as? String
        country = enterpriseMap?.get("country") as? String
        locationCode = enterpriseMap?.get("locationCode") as? String
    }
    generalDocument.enterprise = enterprise

    // Mapeo Customer
    val customer = Customer().apply {
        contributorType = customerMap?.get("contributorType") as? String
        this.clientType = customerMap?.get("clientType") as? String
        identificationType = customerMap?.get("identificationType") as? String
        identificationNumber = customerMap?.get("identificationNumber") as? String
        dvId = customerMap?.get("dvId") as? String
        socialReason = customerMap?.get("socialReason") as? String
        commercialName = customerMap?.get("commercialName") as? String
        district = customerMap?.get("district") as? String
        province = customerMap?.get("province") as? String
        address = customerMap?.get("address") as? String
        department = customerMap?.get("department") as? String
        country = customerMap?.get("country") as? String
        countryForeign = customerMap?.get("countryForeign") as? String
        locationCode = customerMap?.get("locationCode") as? String
        fiscalDepartment = customerMap?.get("fiscalDepartment") as? String
        fiscalProvince = customerMap?.get("fiscalProvince") as? String
        fiscalDistrict = customerMap?.get("fiscalDistrict") as? String
        fiscalAddress = customerMap?.get("fiscalAddress") as? String
        fiscalCountry = customerMap?.get("fiscalCountry") as? String
        fiscalLocationCode = customerMap?.get("fiscalLocationCode") as? String
        firstName = customerMap?.get("firstName") as? String
        lastName = customerMap?.get("lastName") as? String
        secondName = customerMap?.get("secondName") as? String
        phone = customerMap?.get("phone") as? String
        email = customerMap?.get("email") as? String
    }

    generalDocument.customer = customer

    // Every item value is read as a String and parsed later, so each numeric field must arrive as
    // numeric text.
    val productsList = call.argument<List<Map<String, String>>>("itemLines")

    val productArray = productsList?.map {
        // All eleven keys must be present, or the !! throws; the positions are 0 description, 1
        // quantity, 2 unitPrice, 3 code, 4 discount, 5 taxItem, 6 taxPercentage, 7
        // percentageDiscount, 8 setCode1, 9 setCode2, 10 setUnit.
        arrayOf(it["description"]!!, it["quantity"]!!, it["unitPrice"]!!, it["code"]!!, it["discount"]!!, it["taxItem"]!!, it["taxPercentage"]!!, it["percentageDiscount"]!!, it["setCode1"]!!, it["setCode2"]!!, it["setUnit"]!!)
    }?.toTypedArray() ?: arrayOf()


    Log.d("productArray", productArray.size.toString() )

    val itemLineList: MutableList<ItemLine> = mutableListOf()
    var subtotal: Double = 0.0
    var taxTotal: Double = 0.0

    for (i in productArray.indices) {
        val products = productArray[i]

        Log.d("taxAmount",products[5])
        val quantity = products[1].toDouble()
        val price = products[2].toDouble()
        val discount = products[4].toDouble()
        // The line's tax is taken as sent, not worked out from taxPercentage.
        val taxAmount = products[5].toDouble()
        val taxPercentage = products[6].toDouble()

        Log.d("product descuento 2",discount.toString() )
        // The discount comes off each unit before multiplying: price 10.00, discount 1.00 and
        // quantity 3 give 27.0, and with taxItem 1.89 the line total is 28.89.
        val totalAmount = (price - discount) * quantity
        // The subtotal adds unrounded line amounts and is rounded once at the end.
        subtotal += totalAmount
        val totalItem = totalAmount + taxAmount
        Log.d("total redondeo",roundDouble(totalItem).toString() )

        taxTotal += taxAmount
        // Each line is rounded by itself, so line bases can add up to more than the document base:
        // two lines of 0.005 each become 0.01, yet their sum of 0.01 stays 0.01.
        val roundedTaxableAmount = roundDouble(totalAmount)
        Log.d("setTaxableAmount dos decimales", roundedTaxableAmount.toString())
        // amount and taxTotal both hold the unrounded taxItem; the code comes from the exact-rate
        // mapping below.
        val taxValue = Tax().apply {
            taxableAmount = roundedTaxableAmount
            amount = taxAmount
            this.taxTotal = taxAmount
            taxCode = convertPercentageToString(taxPercentage)
            taxRate = taxPercentage
            taxType = "1000"
        }
        val taxList = mutableListOf<Tax>()
        taxList.add(taxValue)
        itemLineList.add(
            ItemLine().apply {
                this.quantity = quantity
                code = products[3]
                description = products[0]
                unitPrice = price
                brand = "Generic"
                model = "Generic model"
                comments = "Producto de venta individual"
                code1 = products[8]
                code2 = products[9]
                // The percentage is stored on the line but plays no part in the amounts worked out
                // here.
                discountPercent = products[7].toDouble()
                referencePrice = price
                unit = products[10]
                this.discount = roundDouble(discount)
                taxItem = taxAmount
                taxes = ArrayList(taxList)
                total = roundDouble(totalItem)
            }
        )
    }
    generalDocument.itemLines = ArrayList(itemLineList)

    // A whole number sent from Dart arrives as Integer or Long, so it is read as any Number.
    val totalDiscountsAmount: Double = (generalDocumentMap?.get("totalDiscountsAmount") as? Number)?.toDouble() ?: 0.0

    val paymentList = call.argument<List<Map<String, String>>>("payments")

    // All four payment keys must be present, or the !! throws; amount and change must be numeric
    // text.
    val paymentsArray = paymentList?.map {
        arrayOf(it["paymentDescription"]!!, it["paymentCode"]!!, it["paymentAmount"]!!, it["paymentChange"]!!)
    }?.toTypedArray() ?: arrayOf()

    val paymentsArrayList: MutableList<Payment> = mutableListOf()
    var paymentAmount = 0.0

    for (i in paymentsArray.indices) {
        val pay = paymentsArray[i]
        // Each payment amount is added once to this logged sum; paymentChange is stored on the
        // payment but not subtracted.
        paymentAmount += pay[2].toDouble()
        paymentsArrayList.add(
            Payment().apply {
                paymentDescription = pay[0]
                paymentCode = pay[1]
                // Every payment gets the same fixed status, no installments or frequency, and an
                // expiration of now.
                paymentStatus = "1"
                this.paymentAmount = pay[2].toDouble()
                paymentChange = pay[3].toDouble()
                paymentExpirationDate = Date()
                installments = 0
                paymentFrequency = 0
            }
        )
    }

    // This value only decides whether a reference document is attached; the document's own
    // operationType stays the fixed "1" set above.
    val operationType: String = generalDocumentMap?.get("operationType") as? String ?: ""
    Log.d("typedoc ", operationType)

    if (operationType == "2"){
        // Fecha en formato "dratator": "yyyy-MM-dd HH:mm:ss"
        val setRefDocMap = call.argument<Map<String, Any?>>("setReferenceDoc")


        // The hard cast throws when setDocDate is missing or not a String, and parse throws on
        // text in any other pattern; either failure leaves generateDocument.
        val setDocDateString = setRefDocMap?.get("setDocDate") as String
        // Parsing uses the device's default time zone.
        val setDocDate: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(setDocDateString)

        val referenceDoc = ReferenceDoc()
        referenceDoc.docDate = setDocDate
        // The key is read as setdocNumber, with a lower-case d.
        referenceDoc.docNumber = setRefDocMap?.get("setdocNumber") as? String

        // Asignar al documento general
        generalDocument.referenceDoc = referenceDoc
    }

    Log.d("paymentAmount total ", paymentAmount.toString() )
    Log.d("setTotalDiscountsAmount total ", totalDiscountsAmount.toString() )
    Log.d("totalTaxAmount total ", taxTotal.toString() )

    generalDocument.payments = ArrayList(paymentsArrayList)

    val globalDiscPct: Double = (generalDocumentMap?.get("globalDiscPct") as? Number)?.toDouble() ?: 0.0
    val globalDiscAmount: Double = (generalDocumentMap?.get("globalDiscAmount") as? Number)?.toDouble() ?: 0.0
    Log.d("globalDiscPct ", globalDiscPct.toString() )
    Log.d("globalDiscAmount ", globalDiscAmount.toString() )

    val bonusDiscounts: MutableList<BonusDiscounts> = mutableListOf()
    // The percentage only decides whether the discount applies, and the amount is what gets used:
    // a percentage of 10 with an amount of 2.345 adds a "2.35" entry and a discount total of 2.35.
    if (globalDiscPct  > 0.0){
        bonusDiscounts.add(BonusDiscounts("Descuento global", roundDouble(globalDiscAmount).toString()))
        generalDocument.totalDiscountsAmount = roundDouble(globalDiscAmount)
    }

    // The list is empty when no global discount applies.
    generalDocument.bonusDiscounts = bonusDiscounts

    // Tax stays an unrounded sum, while the taxable base and the total are rounded.
    generalDocument.totalTaxAmount = taxTotal
    // With the line above and the 2.35 discount, the total works out to 27.00 + 1.89 − 2.35 =
    // 26.54.
    generalDocument.totalTaxableAmount = roundDouble(subtotal)
    // The document total is the taxable base plus taxes, less the global discount; what was
    // tendered, change included, stays with the payments.
    generalDocument.totalAmount = roundDouble(subtotal + taxTotal - generalDocument.totalDiscountsAmount)

    // The whole document is serialized, including its customer, enterprise, lines and payments.
    val json = Gson().toJson(generalDocument)
    Log.d("json", json)

    return json
}

fun convertPercentageToString(percentage: Double): String {
    // The match is on exact Double equality: "7" or "7.0" gives "2", but 7.5 or any rate other
    // than 0, 7, 10 or 15 gives "0".
    return when (percentage) {
        0.0 -> "1"  // exento
        7.0 -> "2"  // 7% de impuesto
        10.0 -> "3" // 10% de impuesto
        15.0 -> "4"// 15% de impuesto
        else -> "0" // Si no coincide con ninguno de los valores conocidos
    }
}

// Redondea los números a dos decimales
private fun roundDouble(value: Double): Double {
    // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 rounds HALF_UP to
    // 2.68 as typed, not from the binary value just below it.
    return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()

}

/**
 * The body is always saved as certificate.p12, whatever the URL names.
 */
fun downloadFile(result: MethodChannel.Result, urlString: String, context: Context) {
    // The download runs on a new thread so the network call stays off the caller's thread; the
    // result is answered on the main thread, as the host requires.
    val main = Handler(Looper.getMainLooper())
    Thread {
        try {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()

            // Verificar el código de respuesta
            if (connection.responseCode == 200) {
                val inputStream = connection.inputStream
                val bufferedInputStream = BufferedInputStream(inputStream)

                // MODE_PRIVATE replaces an existing file from the moment it is opened, so a
                // download that fails partway leaves a partial file behind.
                val fileOutputStream = context.openFileOutput("certificate.p12", Context.MODE_PRIVATE)

                // Data is copied in 1024-byte chunks, and only the bytes actually read are
                // written.
                val buffer = ByteArray(1024)
                var bytesRead: Int

                // Descargar y escribir el archivo
                // Both streams are closed even when a read or write fails.
                bufferedInputStream.use { fileOutputStream.use {
                    while (bufferedInputStream.read(buffer).also { bytesRead = it } != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                    }

                    fileOutputStream.flush()
                } }

                println("File downloaded and saved in internal storage.")
                main.post { result.success("File downloaded successfully.") }
            } else {
                println("Connection error: ${connection.responseCode}")
                main.post { result.error("ERROR_CONNECTION", "Error in connection: ${connection.responseCode}", null) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, such as a malformed URL or an I/O failure, becomes ERROR_DOWNLOAD,
            // with a fixed message when the exception has none.
            main.post { result.error("ERROR_DOWNLOAD", e.message ?: "Unknown error", null) }
        }
    }.start()
}
