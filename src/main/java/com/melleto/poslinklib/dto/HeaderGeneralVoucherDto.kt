/*
 * Holds a voucher's header fields, such as title, addresses, phone, number, station, client,
 * cashier and date, as strings; CashInOutVoucherDto embeds it.
 */
package com.melleto.poslinklib.dto

data class HeaderGeneralVoucherDto(
	val title: String,
	val address1: String,
	val address2: String,
	val phone: String,
	val voucherNumber: String,
	val station: String,
	val clientName: String,
	val cashierName: String,
	val date: String
)
