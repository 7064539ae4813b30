package com.melleto.poslinklib.dto

/**
 * Voucher de orden de cocina para restaurante
 */
data class KitchenOrderRestaurantVoucherDto(
    val header: HeaderGeneralVoucherDto,
    val zoneName: String,
    val tableName: String,
    val checkNumber: String,
    val checkName: String,
    val products: MutableList<ProductVoucherDto>,
    val appVersion: String
) {
}
