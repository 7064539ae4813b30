/*
 * Wraps a private SharedPreferences file that holds a token, a license, a certificate password, a
 * security code, a counter and the last document number. String properties read with an
 * empty-string default when the key is absent and write through one shared helper. Every write
 * uses apply(), so the stored value changes in memory at once and reaches disk in the background.
 */
package com.melleto.main

import android.content.Context
import android.content.SharedPreferences

class Preferences(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun setLastNumberDoc(numberDoc: String) {
        sharedPreferences.edit().putString(LAST_NUMBER_DOC, numberDoc).apply()
    }

    // Método para guardar el token
    var token: String?
        get() = sharedPreferences.getString(TOKEN, "")
        set(data) = setSharedPreferences(TOKEN, data)

    // Método para guardar la licencia
    var license: String?
        get() = sharedPreferences.getString(LICENSE, "")
        set(data) = setSharedPreferences(LICENSE, data)

    fun setNumberPref(numberPref: String) {
        // Stores the number after the one given: "41" is saved as 42. A non-numeric string makes
        // toLong throw NumberFormatException, and results beyond Int range wrap when toInt
        // converts them.
        val numberInt = numberPref.toLong() + 1
        sharedPreferences.edit().apply {
            putInt(NUMBER_PREF, numberInt.toInt())
            apply()
        }
    }

    // Método para guardar el password del certificado
    var passwordCertificate: String?
        get() = sharedPreferences.getString(PASSWORD_CERTIFICATE, "")
        set(data) = setSharedPreferences(PASSWORD_CERTIFICATE, data)

    // Método para guardar el código de seguridad
    fun setCodeSecurity(codeSecurity: String?) {
        setSharedPreferences(CODE_SECURITY, codeSecurity)
    }

    // Método genérico para guardar cadenas en SharedPreferences
    private fun setSharedPreferences(key: String, data: String?) {
        // Each call opens its own editor, so every key is committed separately rather than in one
        // batch.
        sharedPreferences.edit().apply {
            putString(key, data)
            apply()
        }
    }

    companion object {
        /**
         * Every key below lives in this file, so renaming it leaves earlier saved values unread.
         */
        private const val PREF_NAME = "MyPrefs"
        private const val USER = "demo_user"
        private const val PASSWORD = "YOUR_PASSWORD"
        private const val TOKEN = "token"
        private const val LICENSE = "license"
        private const val PASSWORD_CERTIFICATE = "passwordCertificate"
        private const val CODE_SECURITY = "codeSecurity"
        private const val NUMBER_PREF = "numberPref"
        private const val LAST_NUMBER_DOC = "lastNumberDoc"
    }
}
