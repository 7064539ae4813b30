package com.melleto.poslinklib.dto

/**
 * Voucher de factura para restaurante (incluye información de zona, mesa y ticket)
 */
data class RestaurantInvoiceVoucherDto(
    val zoneName: String,
    val tableName: String,
    val tableNumber: String,
    val checkNumber: String,
    val checkName: String,
    val invoice: InvoiceVoucherDto
) {
}
