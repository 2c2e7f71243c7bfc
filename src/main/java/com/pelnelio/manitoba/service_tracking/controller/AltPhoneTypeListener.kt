/*
 * Shows list's entry at the picked position in altPhoneTypeTV; a null or -1 position leaves the
 * view unchanged.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class AltPhoneTypeListener(val fragment: TransferServiceFragment, val list: ArrayList<String>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            if (it != -1) {
                fragment.altPhoneTypeTV?.text = list[it]
            }
        }
    }
}
