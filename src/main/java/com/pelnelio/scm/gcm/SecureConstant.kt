/*
 * Exposes nine string values read from native functions and passed through Decryptor. The object's
 * init block loads native-lib, so the library is in place before any external function is called.
 */
package com.pelnelio.scm.gcm

import crypto.Decryptor

// Values come from the native library and are decrypted on each access
object SecureConstant {
    init {
        System.loadLibrary("native-lib")
    }

    /**
     * These bodies live in native-lib. If the library lacks a matching symbol, the call fails at
     * run time with UnsatisfiedLinkError.
     */
    private external fun GKPROD(): String?
    private external fun GKUAT(): String?
    private external fun EDK(): String?
    private external fun APW(): String?
    private external fun NCS(): String?
    private external fun NCI(): String?
    private external fun AUN(): String?
    private external fun hiv(): String?
    private external fun hxk(): String?

    val gkProd: String
        get() = Decryptor().decrypt(GKPROD())

    val gkUat: String
        get() = Decryptor().decrypt(GKUAT())

    val edk: String
        get() = Decryptor().decrypt(EDK())

    val apw: String
        get() = Decryptor().decrypt(APW())

    val ncs: String
        get() = Decryptor().decrypt(NCS())

    val nci: String
        get() = Decryptor().decrypt(NCI())

    val aun: String
        get() = Decryptor().decrypt(AUN())

    val hiv: String
        get() = Decryptor().decrypt(hiv())

    val hxk: String
        get() = Decryptor().decrypt(hxk())
}
