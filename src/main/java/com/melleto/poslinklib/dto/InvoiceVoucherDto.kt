/*
 * Groups an invoice voucher's header, body, app version and optional card and cash footers.
 */
package com.melleto.poslinklib.dto

/**
 * Both footers default to null and are mutable, so either can be set after construction.
 */
data class InvoiceVoucherDto(
    val header: HeaderGeneralVoucherDto,
    val body: BodyInvoiceVoucherDto ,

    var footerCard:FooterCardInvoiceVoucherDto? =null,
    var footerCash:FooterCashInvoiceVoucherDto?=null,

    val appVersion: String
){

}
