/*
 * Holds the cash amount and change of a cash payment footer, both as strings.
 */
package com.melleto.poslinklib.dto

data class FooterCashInvoiceVoucherDto(
	val cash: String,
	val change: String
)
