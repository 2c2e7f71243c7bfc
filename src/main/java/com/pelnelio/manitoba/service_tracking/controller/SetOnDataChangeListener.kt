/*
 * Callback that receives a changed SavedandSubmitRequestData, which may be null.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData

interface SetOnDataChangeListener {
    fun onDataChange(data: SavedandSubmitRequestData?)
}
