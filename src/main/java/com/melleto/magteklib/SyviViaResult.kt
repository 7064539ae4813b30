package com.melleto.magteklib

/**
 * Error extends SyviViaResult<Nothing>, so with out T it fits any SyviViaResult<T>.
 */
sealed class SyviViaResult<out T> {
    data class Success<T>(val value: T) : SyviViaResult<T>()

    data class Error(
        val code: String,
        val message: String?,
        val cause: Throwable? = null
    ) : SyviViaResult<Nothing>()
}
