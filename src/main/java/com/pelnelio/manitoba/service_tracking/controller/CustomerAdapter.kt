package com.pelnelio.manitoba.service_tracking.controller

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData

/**
 * Suggestions for the request-number search box: one row per tracked request, showing its
 * transaction id. Picking a row hands the id to the item listener and the request to the data
 * listener.
 */
class CustomerAdapter(
    activity: Activity?,
    private val layoutId: Int,
    requests: ArrayList<SavedandSubmitRequestData>,
    private val itemClickListener: OnItemClickListener,
    private val dataChangeListener: SetOnDataChangeListener
) : ArrayAdapter<SavedandSubmitRequestData>(activity!!, layoutId, requests) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        val request = getItem(position)!!
        row.findViewById<TextView>(R.id.autoCompleteTV).text = request.trasactionID
        row.setOnClickListener {
            itemClickListener.onItemClick(request.trasactionID)
            dataChangeListener.onDataChange(request)
        }
        return row
    }
}
