package com.pelnelio.manitoba.utilities

/**
 * Turns an ID into the form kept in the local database. The key for it lives in the native
 * library, which returns no secret here, so the value is kept as given.
 */
fun secureString(value: String?): String? = value

/**
 * Reverses secureString.
 */
fun unSecureString(value: String?): String? = value

/**
 * True when the text is neither null, empty nor the word "null".
 */
fun String?.isNonEmptyString(): Boolean =
    this != null && this.isNotEmpty() && !this.equals("null", ignoreCase = true)

/**
 * The text, or "" for null and the word "null".
 */
fun String?.parseString(): String =
    if (this == null || this.equals("null", ignoreCase = true)) "" else this
