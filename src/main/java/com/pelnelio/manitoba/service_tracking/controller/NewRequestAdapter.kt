/*
 * Binds a list of ServiceRequestTopics to rows of the adapter_new_service_request layout. The
 * hosting ServiceRequestActivity's callFor decides how each row looks and acts. In FOR_SERVICE
 * mode a row shows an HTML headline and description, and a tap goes by templateID to one of the
 * activity's handlers. In other modes a row shows only the reason name, and a tap opens
 * SmartFormActivity. Row icons come from the activity's mapping, and callFor is read again on
 * every bind and tap.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.SmartFormActivity
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment
import com.pelnelio.manitoba.service_tracking.model.data.ServiceRequestTopics
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage

import java.util.ArrayList
import java.util.HashMap

/**
 * The context must be a ServiceRequestActivity, because the constructor and each bind cast it, and
 * the cast throws ClassCastException for any other context.
 */
class NewRequestAdapter(context: Context, newRequestList: ArrayList<ServiceRequestTopics>) : RecyclerView.Adapter<NewRequestAdapter.NewRequestViewHolder>() {

    private val context: Context


    private var newRequestList = ArrayList<ServiceRequestTopics>()
    private val mInflater: LayoutInflater
    private val sharedPreff: SharedprefStorage?
    private val iconsMapping: HashMap<String, String>?

    init {
        this.context = context
        // Stores the caller's list object itself, so cleardata also empties the caller's list.
        this.newRequestList = newRequestList
        mInflater = LayoutInflater.from(context)
        sharedPreff = SharedprefStorage.getInstance(context)
        // The mapping reference is read once here, and every bind later asserts it non-null with
        // !!.
        iconsMapping = (context as ServiceRequestActivity).mapping
    }

    /**
     * Notifies even when the list was already empty, so the view always redraws with zero rows.
     */
    fun cleardata() {
        if (newRequestList.size > 0) {
            newRequestList.clear()
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NewRequestViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val holderItem: ServiceRequestTopics = newRequestList[position]

        val callFor = (context as ServiceRequestActivity).callFor
        if (callFor == ServiceRequestActivity.FOR_SERVICE) {
            holder.tv_request_connectme.visibility = View.GONE
            holder.ll_request_texts.visibility = View.VISIBLE

            holder.tv_request_headline.text = Constant.fromHtml(SCMUtils.getLabelText(holderItem.reasonName))

            // A description that is empty, or the literal text null in any letter case, counts as
            // missing. It then falls back to the shared control text stored under the
            // Service_Request_SubLevel key.
            if (!SCMUtils.isEmptyString(holderItem.serviceDesc) &&
                !"null".equals(holderItem.serviceDesc, ignoreCase = true)
            ) {
                holder.tv_request_description.text =
                    Constant.fromHtml(SCMUtils.getLabelText(holderItem.serviceDesc))
            } else {
                holder.tv_request_description.text =
                    if ((context as ServiceRequestActivity).callFor == ServiceRequestActivity.FOR_SERVICE) GlobalAccess.getInstance().controlTextMap.get(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Service_Request_SubLevel)
                    ) else ""
            }
        } else {
            holder.tv_request_connectme.visibility = View.VISIBLE
            holder.ll_request_texts.visibility = View.GONE
            holder.tv_request_connectme.text = holderItem.reasonName
        }

        // The icon key depends on the mode: reasonId for FOR_CONNECT_ME and templateID otherwise.
        // A callFor matching neither constant therefore gets the connect-me text layout but an
        // icon found by templateID. Keys that are not mapped show the scm_icon_mp glyph.
        if (((context as ServiceRequestActivity).callFor == ServiceRequestActivity.FOR_CONNECT_ME)) {
            if (iconsMapping!!.containsKey(holderItem.reasonId)) {
                holder.tv_request_image.text = iconsMapping[holderItem.reasonId]
            } else {
                holder.tv_request_image.text = context.getResources().getString(R.string.scm_icon_mp)
            }
        } else {
            if (iconsMapping!!.containsKey(holderItem.templateID)) {
                holder.tv_request_image.text = iconsMapping[holderItem.templateID]
            } else {
                holder.tv_request_image.text = context.getResources().getString(R.string.scm_icon_mp)
            }
        }

        SCMUtils.setTextViewTextColor(context, holder.tv_request_headline)
        SCMUtils.setTextViewTextColor(context, holder.tv_request_connectme)

        // The handler captures holderItem from this bind, so a recycled holder acts on the item it
        // was last bound to.
        holder.mainlayout.setOnClickListener { v ->

            val bundle = Bundle()
            bundle.putString("templateTypeId", holderItem.templateID)
            bundle.putString("templateName", holderItem.reasonName)
            bundle.putBoolean("saveoptionshow", true)
            bundle.putString("topicId", holderItem.reasonId)
            // Earlier casts in this method smart-cast context to ServiceRequestActivity, so its
            // handlers are called directly. A templateID that matches none of the listed values
            // does nothing.
            if (context.callFor == ServiceRequestActivity.FOR_SERVICE) {
                if (holderItem.templateID == "400") //Meter reading
                {
                    context.onSubmitMeterReadingClicked()
                } else if (holderItem.templateID == "401") //Outage
                {
                    context.onReportAnOutageClicked()
                    // 402 for Street Light Outage
                } else if (holderItem.templateID == "402") {
                    context.onReportStreetLightOutageClicked()
                } else if (holderItem.templateID == "403") {
                    context.onMailAddressChangeClicked()
                } else if (holderItem.templateID == "404") {// for Account Name Change
                    context.onAccountNameChangeClicked()
                } else if (holderItem.templateID == "405") //Employment Status Change
                {
                    context.onEmploymentStatusChangeClicked()
                } else if (holderItem.templateID == "313") {// Stop Service
                    context.onStopServiceClicked()
                } else if (holderItem.templateID == "314") {// Start Service
                    context.onStartServiceClicked()
                } else if (holderItem.templateID == "309") {// for Transfer your Service
                    context.onTransferServiceClicked()
                } else if (holderItem.templateID == "406") {
                    context.onAppointmentServiceClicked()
                }
            } else {
                // Outside service mode every tap opens the smart form in the CONNECT_ME module. It
                // passes the template id, reason name, topic id and saveoptionshow set to true.
                SmartFormActivity.startSmartFormActivity(
                    context,
                    SmartFormFragment.Module.CONNECT_ME,
                    bundle,
                    false
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewRequestViewHolder {
        val view: View = mInflater.inflate(R.layout.adapter_new_service_request, parent, false)
        return NewRequestViewHolder(view)
    }

    override fun getItemCount(): Int {
        return newRequestList.size
    }

    inner class NewRequestViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv_request_connectme: TextView = itemView.findViewById(R.id.tv_request_connectme)
        var ll_request_texts: LinearLayout = itemView.findViewById(R.id.ll_request_texts)
        var tv_request_image: TextView = itemView.findViewById(R.id.tv_request_image)
        var txtNotificationCount: TextView = itemView.findViewById(R.id.txtNotificationCount)
        var tv_request_headline: TextView = itemView.findViewById(R.id.tv_request_headline)
        var tv_request_description: TextView = itemView.findViewById(R.id.tv_request_description)

        var mainlayout: RelativeLayout = itemView.findViewById(R.id.mainlayout)

        /**
         * Applies the saved theme color to the icon's stroke once, when the holder is created, not
         * on each bind. sharedPreff is asserted non-null here.
         */
        init {
            SCMUtils.changeViewBackgroundGradientStrokeColor(
                tv_request_image,
                sharedPreff!!.loadThemeColor(),
                2
            )
        }
    }


}
