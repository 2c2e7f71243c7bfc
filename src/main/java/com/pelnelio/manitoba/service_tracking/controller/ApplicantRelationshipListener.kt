/*
 * Shows list's entry at the picked position in applicantRelationshipTV; a null or -1 position
 * changes nothing, and any other position indexes list directly.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ApplicantRelationshipListener(val fragment: TransferServiceFragment, val list: ArrayList<String>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            if (it != -1) {
                fragment.applicantRelationshipTV?.text = list[it]
            }
        }
    }
}
