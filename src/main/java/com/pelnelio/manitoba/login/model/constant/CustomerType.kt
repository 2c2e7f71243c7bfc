/*
 * Holds customer-type codes in both string and int form and converts a string to its int.
 */
package com.pelnelio.manitoba.login.model.constant

public class CustomerType {
    companion object {
        const val CT_NONE = "0"
        const val CT_DOMESTIC = "1"
        const val CT_COMMERCIAL = "2"
        const val CT_OTHER = "8"

        const val NONE = 0
        const val DOMESTIC = 1
        const val COMMERCIAL = 2
        const val OTHER = 8

        /**
         * Lowercases first, so "COMMERCIAL" matches "commercial". Any other value, including "1",
         * "Domestic" or an empty string, falls to DOMESTIC. For example, "8" gives 8.
         */
        fun getCustomerType(typeStr: String): Int {
            return when (typeStr.toLowerCase()) {
                CT_NONE -> NONE
                CT_COMMERCIAL, "commercial" -> COMMERCIAL
                CT_OTHER -> OTHER
                else -> DOMESTIC
            }
        }
    }

    /**
     * Source retention keeps this annotation out of compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class UserType
}
