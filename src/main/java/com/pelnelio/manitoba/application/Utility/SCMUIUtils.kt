/*
 * Joins three SecureDataK fields, decrypts the result, and returns it as a one-element array.
 */
package com.pelnelio.manitoba.application.Utility

import com.pelnelio.manitoba.utilities.SecureDataK
import crypto.Decryptor

object SCMUIUtils{

    fun randomKey():Array<String> {
        val secureData = SecureDataK()
        return arrayOf(Decryptor().decrypt(secureData.a+secureData.b+secureData.c))
    }
}
