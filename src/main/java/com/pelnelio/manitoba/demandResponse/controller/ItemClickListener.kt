/*
 * Callbacks that DemandResponseFragment implements and passes to DemandResponseAdapter: itemClick
 * with an entry, and switchClick with a DemandResponseDataSetPost and isChecked.
 */
package com.pelnelio.manitoba.demandResponse.controller

import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost

interface ItemClickListener {
    fun itemClick(demandResponseDataSet: DemandResponseDataSet)
    fun switchClick(demandResponseDataSetPost: DemandResponseDataSetPost, isChecked: Boolean)
}
