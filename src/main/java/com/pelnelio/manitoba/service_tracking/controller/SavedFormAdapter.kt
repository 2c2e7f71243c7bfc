/*
 * Shows saved service-request forms in a RecyclerView, one row per SavedandSubmitRequestData, with
 * localized labels next to the record's transaction ID, reason name and saved date. The
 * constructor list is copied into the adapter's own list, which setData replaces and cleardata
 * empties; both refresh every row. Labels come from ScmDBHelper.getControlText, using a language
 * code read from shared preferences once at construction. Each row's menu icon opens a popup that
 * either passes the record to ServiceRequestFragment.deleteSavedForm or opens SmartFormActivity to
 * edit it, with the module taken from the hosting ServiceRequestActivity's callFor.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.SmartFormActivity
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper

import java.util.ArrayList

/**
 * The list argument must be non-null, because init dereferences it with list!!.
 */
class SavedFormAdapter(
    context: Context,
    list: ArrayList<SavedandSubmitRequestData>?,
    servicerequestFragment: ServiceRequestFragment?
) :
    RecyclerView.Adapter<SavedFormAdapter.ViewHolder>() {
    /**
     * Used only to look up localized label text during binding.
     */
    private var DBNew: ScmDBHelper? = null
    private var savedandSubmitRequestList: ArrayList<SavedandSubmitRequestData>? = ArrayList()
    /**
     * Loaded once in init, so a language change after construction does not reach rows bound later
     * by this adapter.
     */
    private var languageCode: String? = null
    private var context: Context? = null
    private var mInflater: LayoutInflater? = null
    private var servicerequestFragment: ServiceRequestFragment? = null
    /**
     * Calls notifyDataSetChanged even when the list was already empty, so the view always redraws.
     */
    fun cleardata() {
        if (savedandSubmitRequestList != null && savedandSubmitRequestList!!.size > 0) {
            savedandSubmitRequestList!!.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument are not
     * seen; a null argument throws.
     */
    fun setData(list: ArrayList<SavedandSubmitRequestData>?) {
        savedandSubmitRequestList!!.clear()
        if (savedandSubmitRequestList != null) {
            savedandSubmitRequestList!!.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val completeRequestData: SavedandSubmitRequestData = savedandSubmitRequestList!![position]
        // The resource string acts as the lookup key, and " :" is appended to the returned text,
        // giving a label such as "Saved Date :".
        holder.txtSavedDate!!.text =
            DBNew!!.getControlText(context!!.resources.getString(R.string.ML_Saved_Date),
                languageCode) + " :"
        holder.txtFormTopic!!.text =
            DBNew!!.getControlText(context!!.resources.getString(R.string.ML_From_Topic),
                languageCode) + " :"
        holder.txtRequestId!!.text =
            DBNew!!.getControlText(context!!.resources.getString(R.string.ML_Request_Id),
                languageCode) + " :"
        holder.txtRequestIdValue!!.text = completeRequestData.trasactionID
        holder.txtFormTopicValue!!.text = completeRequestData.reasonName
        holder.txtSavedDateValue!!.text = completeRequestData.savedDate
        // Binding runs again for recycled holders, so this replaces any earlier click listener
        // with one tied to the current position.
        setItemMenuClickListener(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater!!.inflate(R.layout.service_saved_form_item, parent, false)
        return ViewHolder(view)
    }

    private fun setItemMenuClickListener(holder: ViewHolder, position: Int) {
        holder.txtMenuIcon!!.setOnClickListener {
            val popupMenu = PopupMenu(
                context!!,
                holder.txtMenuIcon!!
            )
            popupMenu.menuInflater.inflate(R.menu.service_request_option_menu, popupMenu.menu)
            // Returns false for every item, after running the matching action.
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem? ->
                when (menuItem!!.itemId) {
                    R.id.deleteMenu -> {
                        servicerequestFragment!!.deleteSavedForm(savedandSubmitRequestList!![position])
                    }
                    R.id.editMenu -> {
                        // The bundle carries the record's transaction ID, template type and reason
                        // name, with saveoptionshow set to true.
                        val bundle = Bundle()
                        bundle.putString("EncSaveID",
                            savedandSubmitRequestList!![position].trasactionID)
                        bundle.putString("templateTypeId",
                            savedandSubmitRequestList!![position]
                                .templateTypeID)
                        bundle.putString("templateName",
                            savedandSubmitRequestList!![position].reasonName)
                        bundle.putBoolean("saveoptionshow", true)
                        // Editing requires the context to be a ServiceRequestActivity, or the cast
                        // throws. callFor equal to FOR_SERVICE opens the SERVICE module, and any
                        // other value opens CONNECT_ME.
                        if ((context as ServiceRequestActivity).callFor == ServiceRequestActivity.Companion.FOR_SERVICE) SmartFormActivity.startSmartFormActivity(
                            context,
                            SmartFormFragment.Module.SERVICE,
                            bundle,
                            false
                        ) else SmartFormActivity.startSmartFormActivity(context,
                            SmartFormFragment.Module.CONNECT_ME,
                            bundle,
                            false)
                    }
                }
                false
            }
            popupMenu.show()
        }
    }

    override fun getItemCount(): Int {
        return savedandSubmitRequestList!!.size
    }

    /**
     * Finds the seven row views once, when the holder is created, so binding only sets their text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var txtSavedDate: TextView?
        var txtRequestId: TextView?
        var txtFormTopic: TextView?
        var txtMenuIcon: TextView?
        var txtRequestIdValue: TextView?
        var txtFormTopicValue: TextView?
        var txtSavedDateValue: TextView?

        init {
            txtSavedDate = itemView.findViewById(R.id.txtSavedDate)
            txtRequestId = itemView.findViewById(R.id.txtRequestId)
            txtFormTopic = itemView.findViewById(R.id.txtFormTopic)
            txtMenuIcon = itemView.findViewById(R.id.txtMenuIcon)
            txtRequestIdValue = itemView.findViewById(R.id.txtRequestIdValue)
            txtFormTopicValue = itemView.findViewById(R.id.txtFormTopicValue)
            txtSavedDateValue = itemView.findViewById(R.id.txtSavedDateValue)
        }
    }

    /**
     * Runs after the property initializers, so the adapter's list already exists when the
     * constructor list is added to it.
     */
    init {
        this.context = context
        mInflater = LayoutInflater.from(context)
        savedandSubmitRequestList?.addAll(list!!)
        this.servicerequestFragment = servicerequestFragment
        // Both singletons get the application context from GlobalAccess instead of the constructor
        // context.
        DBNew = ScmDBHelper.getInstance(GlobalAccess.getInstance()
            .applicationContext)
        languageCode = SharedprefStorage.getInstance(GlobalAccess.getInstance()
            .applicationContext)
            .loadPreferences(Constant.LANGUAGE_CODE)
    }
}
