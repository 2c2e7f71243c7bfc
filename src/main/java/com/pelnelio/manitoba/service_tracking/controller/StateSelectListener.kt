/*
 * Applies a state pick by index: it shows the entry's stateName and stores the stateId part before
 * "|" as selectedStateCode.
 */
package com.pelnelio.manitoba.service_tracking.controller

class StateSelectListener(private val fragment: MailingAddressChangeFragment) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        if(position!=null){
            fragment.provinceStateTV?.text=fragment.stateList?.get(position)?.stateName
            fragment.selectedStateCode=fragment.stateList?.get(position)?.stateId?.substringBefore("|")!!
        }
    }
}
