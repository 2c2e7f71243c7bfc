package com.pelnelio.manitoba.utilities

/**
 * The three parts of a key that SCMUIUtils.randomKey joins before decrypting. The values are
 * hidden in the native library and are not in this tree, so the parts are empty.
 */
class SecureDataK {
    val a: String = ""
    val b: String = ""
    val c: String = ""
}
