/*
 * Holds a card payment's details for a voucher footer, such as card, holder, reference and
 * authorization numbers and signature, all as strings.
 */
package com.melleto.poslinklib.dto

data class FooterCardInvoiceVoucherDto(
	val authTitle: String,
	val card: String,
	val date: String,
	val method: String,
	val cardNumber: String,
	val cardHolder: String,
	val refNumber: String,
	val authNumber: String,
	val athNtwkNm: String,
	val signature: String
)
