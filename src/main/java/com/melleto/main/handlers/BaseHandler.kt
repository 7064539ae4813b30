/*
 * Holds the context, call and result a channel handler needs; run() just calls the subclass's
 * handle(), which must answer through result.
 */
package com.melleto.main.handlers

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

abstract class BaseHandler(
    val context: Context,
    val call: MethodCall,
    val result: MethodChannel.Result
) {
    //#region public
    companion object {
        var APP_VERSION_NAME: String = "0.0.0"
    }
    //#endregion

    //#region public
    abstract fun handle()
    //#endregion

    //#region public
    fun run() {
        this.handle()
    }
    //#endregion
}
