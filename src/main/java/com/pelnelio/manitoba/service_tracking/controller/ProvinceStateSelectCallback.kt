/*
 * Applies a chosen state index to provinceState5TV: the text becomes the state's name and the tag
 * the stateId part before the first '|'; a null index changes nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ProvinceStateSelectCallback(
    private val transferServiceFragment: TransferServiceFragment
) : (Int?) -> Unit  {
    override fun invoke(it: Int?) {
        if (it != null) {
            transferServiceFragment.provinceState5TV?.text =
                transferServiceFragment.stateList?.get(it)?.stateName
            transferServiceFragment.provinceState5TV?.tag =
                transferServiceFragment.stateList?.get(it)?.stateId?.substringBefore(
                    "|"
                )!!
        }
    }
}
