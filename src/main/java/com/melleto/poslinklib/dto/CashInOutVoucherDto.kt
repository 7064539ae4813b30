/*
 * Carries a cash movement voucher: a shared header plus amount, reason, employee, date and app
 * version, with type deciding direction.
 */
package com.melleto.poslinklib.dto

data class CashInOutVoucherDto(
	val header: HeaderGeneralVoucherDto,
	val type: Int,
	val amount: String,
	val date: String,
	val reason: String,
	val employeeName: String,
	val appVersion: String
) {
	/**
	 * Only type 1 counts as in and only 0 as out; any other value makes both checks false.
	 */
	fun isIn() = type == 1
	fun isOut() = type == 0
}
