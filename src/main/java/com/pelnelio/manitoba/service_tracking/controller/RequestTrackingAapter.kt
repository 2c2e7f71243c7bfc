/*
 * Shows a list of saved and submitted service requests in a RecyclerView, one card per request.
 * The adapter keeps its own copy of the rows; setData and cleardata replace that copy and redraw
 * everything. On bind, each card gets localized labels from the ScmDBHelper by language code, an
 * icon picked by the request's template type, the transaction ID, the reason and a reformatted
 * saved date. Tapping a card hands that row's data back to the hosting ServiceRequestActivity. An
 * inner filter keeps rows whose transaction ID or reason contains a query.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import java.util.Locale

/**
 * The context must be a ServiceRequestActivity whose mapping is non-null, because both the init
 * block and the click handler cast to it.
 */
class RequestTrackingAapter(
    private var context: Context,
    list: ArrayList<SavedandSubmitRequestData>?
) :
    RecyclerView.Adapter<RequestTrackingAapter.RequestTrackingViewHolder>(), Filterable {

    private lateinit var mInflater: LayoutInflater
    private lateinit var iconsMapping: HashMap<String, String>
    private lateinit var DBNew: ScmDBHelper
    private lateinit var languageCode: String
    private val mFilter: ItemFilter = ItemFilter()

    /**
     * Holds the rows being shown. setData and cleardata change its contents in place, while
     * publishResults replaces the reference.
     */
    private var requestTrackingDataList = ArrayList<SavedandSubmitRequestData>()

    init {
        // A null list throws here. The rows are copied into the adapter's own list, so later
        // changes to the caller's list only appear after setData.
        this.requestTrackingDataList.addAll(list!!)
        mInflater = LayoutInflater.from(context)
        iconsMapping = (context as ServiceRequestActivity).mapping!!
        DBNew =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // The language code is read once, so a language change after construction does not relabel
        // existing adapters.
        languageCode = SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
            .loadPreferences(Constant.LANGUAGE_CODE)

    }


    /**
     * notifyDataSetChanged runs even when the list was already empty.
     */
    fun cleardata() {
        if (requestTrackingDataList.size > 0) {
            requestTrackingDataList.clear()
        }
        notifyDataSetChanged()
    }

    fun setData(list: ArrayList<SavedandSubmitRequestData>?) {
        requestTrackingDataList.clear()
        requestTrackingDataList.addAll(list!!)

        notifyDataSetChanged()
    }


    override fun onBindViewHolder(
        holder: RequestTrackingViewHolder,
        position: Int
    ) {
        val submitformdata: SavedandSubmitRequestData =
            requestTrackingDataList[position]
        // Each label is fetched by using the resource string as the key for DBNew.getControlText
        // in the current language, then " :" is appended. This lookup repeats on every bind.
        holder.tv_request_type_txt.text = DBNew.getControlText(
            context.resources.getString(R.string.ML_Service_Request_Type),
            languageCode
        ) + " :"
        holder.tv_request_updated_txt.text = DBNew.getControlText(
            context.resources.getString(R.string.ML_Service_Request_raised_on),
            languageCode
        ) + " :"

        holder.tv_request_id_label.text = DBNew.getControlText(
            context.resources.getString(R.string.ML_Request_Id),
            languageCode
        ) + " :"
        // Template types missing from the activity's mapping fall back to the default scm_icon_mp
        // icon text.
        if (iconsMapping.containsKey(submitformdata.templateTypeID)) {
            holder.tv_request_image.text = iconsMapping[submitformdata.templateTypeID]
        } else {
            holder.tv_request_image.text = context.resources.getString(R.string.scm_icon_mp)
        }

        holder.tv_request_number.text = submitformdata.trasactionID
        holder.tv_request_type.text = submitformdata.reasonName
        // Converts a timestamp with milliseconds, such as the pattern yyyy-MM-dd'T'HH:mm:ss.SSS,
        // into a month-day-year display with a 12-hour clock and an AM/PM marker.
        holder.tv_request_updated.text = DateUtils.convertIntoSpecificDateFormat(
            submitformdata.savedDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "MM-dd-yyyy h:mm a"
        )

        // The listener captures this position's item, so a tap opens the details of the row that
        // was bound.
        holder.cardview.setOnClickListener {
            (context as ServiceRequestActivity).serviceRequestDetailsOpening(
                submitformdata
            )
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RequestTrackingViewHolder {
        val view =
            mInflater.inflate(R.layout.adapter_track_request, parent, false)
        return RequestTrackingViewHolder(view)
    }

    override fun getFilter(): Filter {
        TODO("not implemented")
    }


    /**
     * Filters requestTrackingDataList, which is the list currently held, into a new list.
     */
    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterString =
                constraint.toString().lowercase(Locale.getDefault())

            val results =
                FilterResults()

            val list =
                requestTrackingDataList

            val count =
                list.size

            val filterList =
                ArrayList<SavedandSubmitRequestData>(count)
            try {
                for (i in 0 until count) {
                    val submitformdata: SavedandSubmitRequestData =
                        list[i]


                    // The match is a case-insensitive substring test. For example, the query "ab"
                    // keeps a row whose transaction ID is "XAB12" or whose reason contains "Abc".
                    if ((submitformdata.trasactionID.lowercase(Locale.getDefault())).contains(
                            filterString.lowercase(Locale.getDefault())
                        ) || (submitformdata.reasonName.lowercase(Locale.getDefault())).contains(
                            filterString.lowercase(Locale.getDefault())
                        )
                    ) {
                        filterList.add(
                            submitformdata
                        )
                    }
                }
                // values and count are set only when the loop finishes. After an exception, values
                // stays unset.
                results.values = filterList
                results.count = filterList.size
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return results
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {


            try {
                // If values was never set, this cast fails and is caught, leaving the shown rows
                // unchanged.
                requestTrackingDataList =
                    results.values as ArrayList<SavedandSubmitRequestData>
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


    }

    override fun getItemCount(): Int {
        return requestTrackingDataList.size
    }

    /**
     * Looks up every child view once per inflated card, so binding only assigns text and
     * listeners.
     */
    class RequestTrackingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv_request_id_label: TextView =
            itemView.findViewById(R.id.tv_request_id_label)
        var tv_request_image: TextView =
            itemView.findViewById(R.id.tv_request_image)
        var tv_request_type_txt: TextView =
            itemView.findViewById(R.id.tv_request_type_txt)
        var tv_request_updated_txt: TextView =
            itemView.findViewById(R.id.tv_request_updated_txt)
        var tv_request_number: TextView =
            itemView.findViewById(R.id.tv_request_number)
        var tv_request_type: TextView =
            itemView.findViewById(R.id.tv_request_type)
        var tv_request_updated: TextView =
            itemView.findViewById(R.id.tv_request_updated)
        var cardview: CardView =
            itemView.findViewById(R.id.cardview)


    }


}
