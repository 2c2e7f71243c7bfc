/*
 * Binds a list of demand response events to RecyclerView rows in one of three modes chosen by
 * isenabletab. In mode 0 a row shows the event with a countdown and an opt switch. In mode 1 it
 * shows the same text without the switch. Any other value shows curtailment instead of duration
 * and sends row taps to chartViewListener. Every caption is looked up through
 * ScmDBHelper.getControlText with languageCode, and SpliteString turns a day-count countdown into
 * a localized phrase. Switch taps go to itemClickListener.switchClick and also rewrite the row's
 * optstatus in demandResponseList, so later binds of that row show the new state.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import java.text.ParseException
import java.text.SimpleDateFormat

class DemandResponseAdapterPost
    (
        context: Context,
        eventList: ArrayList<DemandResponseDataSetPost>,
        clickListener: ItemClickListener,
        cahrtViewListener: ChartViewListener,
        isenabletab: Int,
        languageCode: String?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var sharedprefStorage: SharedprefStorage
    // Obtained once in init and read with !! on every bind, so all caption lookups go through this
    // one helper.
    internal var DBNew: ScmDBHelper?
    var itemClickListener: ItemClickListener?
    var chartViewListener: ChartViewListener?

    var demandResponseList: ArrayList<DemandResponseDataSetPost>
    private val mInflater: LayoutInflater

    private val context: Context
    // Read on every bind, so all rows of one adapter take the same branch; changing it affects
    // only rows bound afterwards.
    var isenabletab: Int
    internal var languageCode: String

    init {
        this.context = context
        // The caller's list is held by reference, not copied, so changes the caller makes to it
        // need a notify call before rows reflect them.
        demandResponseList = eventList
        this.itemClickListener = clickListener
        this.chartViewListener = cahrtViewListener
        this.isenabletab = isenabletab
        // A null languageCode throws here, at construction, rather than later during a bind.
        this.languageCode = languageCode!!
        sharedprefStorage = SharedprefStorage.getInstance(context)
        DBNew = ScmDBHelper.getInstance(context)

        mInflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself; there is one view type,
        // so every row uses this layout.
        val view = mInflater.inflate(R.layout.adapter_demand_response_post, parent, false)
        return DemandResponsePostViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Captions are set first for all modes; in the last branch the duration caption is
        // replaced by the curtailment caption.
        val vo = demandResponseList.get(position)

        (holder as DemandResponsePostViewHolder).txtEvent.setText(DBNew!!.getControlText(context.getString(R.string.ML_DR_EVENT_NAME), languageCode) + ":")
        holder.txtDate.setText(DBNew!!.getControlText(context.getString(R.string.ML_DR_EVENT_DATE), languageCode) + ":")
        holder.txtCulterment.setText(DBNew!!.getControlText(context.getString(R.string.ML_DREvent_Lbl_Duration), languageCode) + ":")
        holder.txtcountDown.setText(DBNew!!.getControlText(context.getString(R.string.ML_DR_COUNT_DOWN), languageCode) + ":")


        if (isenabletab == 0) {

            holder.txtEventDetails.setText(vo.programname)
            holder.txtDateDetails.setText(vo.eventdate)
            holder.txtCultermentDetails.setText(vo.duration)
            holder.txtcountDownDetails.setText(SpliteString(vo.countdown))
            holder.tv_arrow.setVisibility(View.GONE)


            //checking for every row and accordingly changing its switch status .

            if (vo.optstatus.equals("Opt In", true)) {

                    // The checked state is set before isCheckAccess reads it, so the three flags
                    // follow the new state: for an opted-in row only the opt-out permission
                    // decides whether the switch can be used.
                    holder.sw_button.setChecked(true)
                    holder.sw_button.setClickable(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))
                    holder.sw_button.setEnabled(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))
                    holder.sw_button.setFocusable(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))

            } else if (!vo.optstatus.equals("Opt In", true)) {

                    // Here the switch is unchecked, so only the opt-in permission decides whether
                    // it is usable.
                    holder.sw_button.setChecked(false)
                    holder.sw_button.setClickable(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))
                    holder.sw_button.setEnabled(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))
                    holder.sw_button.setFocusable(isCheckAccess(GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptIN"), GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.OptOUT"), holder.sw_button.isChecked))
            }


            // A new listener is set on each bind, so the captured position always matches the row
            // last bound to this holder.
            holder.sw_button.setOnClickListener(View.OnClickListener {

                if ((holder as DemandResponsePostViewHolder).sw_button.isChecked()) {
                    // When the switch reads checked at click time, a confirmation with the opt-out
                    // message is shown before anything changes.
                    SCMUtils.showAlertDialog(context, DBNew!!.getControlText(context.resources.getString(R.string.Common_Message), languageCode), DBNew!!.getControlText(context.resources.getString(R.string.ML_DR_OPT_OUT), languageCode), DBNew!!.getControlText(context.resources.getString(R.string.Common_OK), languageCode), DBNew!!.getControlText(context.resources.getString(R.string.Common_Cancel), languageCode), object : SCMUtils.AlertDialogClickListener {
                        override fun onClick(which: Int) {
                            when (which) {
                                // On 0 the listener is called with false and the local status is
                                // set to match; on 2 the switch is set back to checked; any other
                                // value leaves both as they are.
                                0 -> {
                                    itemClickListener!!.switchClick(demandResponseList.get(position), false)
                                    demandResponseList.get(position).optstatus = "Opt Out"
                                }

                                2 -> (holder as DemandResponsePostViewHolder).sw_button.setChecked(true)
                            }
                        }
                    }, true)
                } else {
                    // Unchecked at click time: the listener is called with true straight away,
                    // without a dialog, and the new status is recorded so a rebind shows it.
                    itemClickListener!!.switchClick(demandResponseList.get(position), true)
                    demandResponseList.get(position).optstatus = "Opt In"
                }

            })

        } else if (isenabletab == 1) {
            holder.txtEventDetails.setText(vo.programname)
            holder.txtDateDetails.setText(vo.eventdate)
            holder.txtCultermentDetails.setText(vo.duration)
            holder.txtcountDownDetails.setText(SpliteString(vo.countdown))
            // Same text as mode 0, but neither the switch nor the arrow is shown.
            holder.sw_button.setVisibility(View.GONE)
            holder.tv_arrow.setVisibility(View.GONE)
        } else {

            // Holders are recycled, so this branch sets the curtailment row visible and hides the
            // countdown row and switch explicitly.
            holder.ll_Culterment.setVisibility(View.VISIBLE)
            holder.txtCulterment.setText(DBNew!!.getControlText(context.getString(R.string.ML_DR_Curtailment), languageCode) + ":")

            holder.txtEventDetails.setText(vo.programname)
            holder.txtCultermentDetails.setText(vo.curtailment)
            holder.txtDateDetails.setText(vo.eventdate)
            holder.ll_coundown.setVisibility(View.GONE)
            holder.sw_button.setVisibility(View.GONE)
            holder.tv_arrow.setVisibility(View.VISIBLE)

            holder.cardview.setOnClickListener(View.OnClickListener {
                // chartViewListener is checked for null here, while itemClickListener is
                // dereferenced with !! in mode 0.
                if (chartViewListener != null)
                    chartViewListener!!.chartView(position)
            })
        }
    }

    // The switch is usable only if the user may perform the opposite of its current state.
    fun isCheckAccess(optIn: Boolean, optOut: Boolean, isChecked: Boolean): Boolean {
        // Example: a checked switch with optOut true gives true; an unchecked one with optIn false
        // gives false, which makes the switch unclickable, disabled and unfocusable.
        if (isChecked && optOut) {
            return true
        } else if (!isChecked && optIn) {
            return true
        }
        return false
    }

    // Counts the held list directly, so the count follows whatever the list holds at the time
    // RecyclerView asks.
    override fun getItemCount(): Int {
        return demandResponseList.size
    }

    class DemandResponsePostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtEventDetails: TextView
        var txtDateDetails: TextView
        var txtCultermentDetails: TextView
        var txtcountDownDetails: TextView
        var sw_button: CustomSwitchButton
        var ll_Culterment: LinearLayout
        var ll_coundown: LinearLayout
        var cardview: CardView
        var txtEvent: TextView
        var txtDate: TextView
        var txtCulterment: TextView
        var txtcountDown: TextView
        var tv_arrow: TextView

        /**
         * Each view is looked up once per holder, so binds reuse these references instead of
         * searching the row again.
         */
        init {
            txtEventDetails = itemView.findViewById<TextView>(R.id.txtEventDetails)
            txtDateDetails = itemView.findViewById<TextView>(R.id.txtDateDetails)
            txtCultermentDetails = itemView.findViewById<TextView>(R.id.txtCultermentDetails)
            txtcountDownDetails = itemView.findViewById<TextView>(R.id.txtcountDownDetails)
            sw_button = itemView.findViewById<CustomSwitchButton>(R.id.sw_button)
            ll_Culterment = itemView.findViewById<LinearLayout>(R.id.ll_Culterment)
            ll_coundown = itemView.findViewById<LinearLayout>(R.id.ll_coundown)
            cardview = itemView.findViewById<CardView>(R.id.cardview)
            txtEvent = itemView.findViewById<TextView>(R.id.txtEvent)
            txtDate = itemView.findViewById<TextView>(R.id.txtDate)
            txtCulterment = itemView.findViewById<TextView>(R.id.txtCulterment)
            txtcountDown = itemView.findViewById<TextView>(R.id.txtcountDown)
            tv_arrow = itemView.findViewById<TextView>(R.id.tv_arrow)
        }

    }

    // Turns a countdown such as "1 ..." into "Tomorrow" and "2 ..." to "7 ..." into "This week"; anything else is returned unchanged.
    fun SpliteString(value: String): String {

        // Only the text before the first space counts. "3 days" gives "3" and the This week text.
        // "soon ok" gives "0", which falls to else. "5" with no space leaves DateCode empty, so
        // toIntOrNull is null and the value comes back unchanged.
        var DateCode = ""
        if (value.contains(" ")) {
            DateCode = if ((value.split(" "))[0].toIntOrNull() == null) "0" else (value.split(" "))[0]
        }

        // Numbers outside 1 to 7, including 0 and negatives, return the original string instead of
        // a lookup.
        when (DateCode.toIntOrNull()) {
            1 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_Tomorrow), languageCode)
            }
            2 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            3 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            4 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            5 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            6 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            7 -> {
                DateCode = DBNew!!.getControlText(context.getString(R.string.ML_DR_This_week), languageCode)
            }
            else -> return value
        }

        return DateCode
    }

    // Parses the receiver with the first pattern and formats the result with the second, both
    // using the default locale; text that does not match the first pattern throws ParseException.
    // As a member extension it can only be called from inside this adapter.
    @Throws(ParseException::class)
    fun String.dateFormater(currentformate: String, expectedformate: String): String {
        val date = SimpleDateFormat(currentformate).parse(this)
        return SimpleDateFormat(expectedformate).format(date)
    }
}
