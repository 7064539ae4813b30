package com.melleto.poslinklib.dto

/**
 * Producto del voucher
 */
data class ProductVoucherDto(
    val name: String,
    val detail: String,
    val quantity: String,
    val price: String,
    val discount: String,
    val total: String
) {
}
