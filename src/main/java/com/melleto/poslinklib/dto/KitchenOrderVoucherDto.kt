package com.melleto.poslinklib.dto

/**
 * Voucher de orden de cocina
 */
data class KitchenOrderVoucherDto(
    val header: HeaderGeneralVoucherDto,
    val products: MutableList<ProductVoucherDto>,
    val appVersion: String
) {
}
