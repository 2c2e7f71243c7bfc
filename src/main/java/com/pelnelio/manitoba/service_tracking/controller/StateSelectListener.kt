package com.pelnelio.manitoba.service_tracking.controller

import com.pelnelio.manitoba.service_tracking.model.data.LoadState

class StateSelectListener(private val fragment: MailingAddressChangeFragment) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        if(position!=null){
            fragment.provinceStateTV?.text=(fragment.stateList?.get(position) as LoadState?)?.stateName
            // A state with a null stateId throws here. Only the text before the first "|" is kept.
            fragment.selectedStateCode=(fragment.stateList?.get(position) as LoadState?)?.stateId?.substringBefore("|")!!
        }
    }
}
