/*
 * Holds the product list and money amounts of an invoice voucher body, with every amount kept as a
 * string.
 */
package com.melleto.poslinklib.dto

data class BodyInvoiceVoucherDto(
	val products: List<ProductVoucherDto>,
	val subtotal: String,
	val tax: String,
	val tip: String,
	val discount: String,
	val total: String
)
