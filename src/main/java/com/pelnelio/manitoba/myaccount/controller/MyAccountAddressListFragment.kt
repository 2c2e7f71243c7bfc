/*
 * onViewCreated sets up the activity's shared header, hides the activity's search bar and turns
 * off its pull-to-refresh. It then builds a RecyclerViewAdapter over the dataset's account list.
 * The adapter keeps two lists: originaldata, the full list, and filtereddata, the rows currently
 * shown. ItemFilter searches originaldata and replaces filtereddata with the matches. Each row's
 * edit icon opens ServiceRequestActivity in mailing-address mode and then finishes the current
 * activity. onDestroyView blanks the header text again.
 */
package com.pelnelio.manitoba.myaccount.controller

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.pelnelio.fontawesome.TextAwesomeForHeader
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.SCMUtils
import java.util.Locale

/**
 * Lists the mailing address of each account in the given dataset, with an edit action per row.
 * The framework re-creates it through the no-argument constructor, without a dataset: it then
 * lists nothing.
 */
class MyAccountAddressListFragment(myAccountdataset: MyAccountdataset?) : BaseFragment() {

    constructor() : this(null)

    private var adapter: RecyclerViewAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var moduleNameTV: CustomTextViewForHeader? = null
    private var searchIconIV: TextAwesomeForHeader? = null
    private var myAccountdataset: MyAccountdataset? = myAccountdataset

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_properties_details, container, false)
    }

    private fun initViews(){
        moduleNameTV = activity?.findViewById(R.id.headerTV)
        // view is non-null here because this is called only from onViewCreated.
        mRecyclerView = view!!.findViewById(R.id.my_recycler_view)
        activity?.findViewById<View>(R.id.searchBGLL)?.visibility = View.GONE
        // Stops any running refresh spinner and disables the gesture, so a pull does nothing while
        // this list shows.
        activity?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        activity?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isEnabled = false

        moduleNameTV?.text = SCMUtils.getLabelText(R.string.Common_Mailing_Address)
        searchIconIV?.setText(R.string.scm_search_icon_dark)

    }

    override fun onDestroyView() {
        // The header's second line names this list only while it shows.
        moduleNameTV?.text = ""
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultVariables()
        initViews()
        // The layout manager is set before the adapter so rows lay out as a vertical list.
        mRecyclerView?.layoutManager =  LinearLayoutManager(activity)
        setAdapter()
    }

    fun setAdapter(){
        try {
            // When the dataset is null, the adapter gets a null list and getItemCount reports zero
            // rows instead of failing.
            adapter = RecyclerViewAdapter(myAccountdataset?.getMyAccountDataSetArrayList())
            mRecyclerView?.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private inner class RecyclerViewAdapter(private var originaldata: ArrayList<MyAccountdataset>?) :
        RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder>(), Filterable {
        /**
         * Starts as the same list object as originaldata (see init); only publishResults replaces
         * it.
         */
        private var filtereddata: ArrayList<MyAccountdataset>?
        private val mFilter = ItemFilter()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.mailing_address_item_layout, parent, false)
            return SimpleViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: SimpleViewHolder, position: Int) {
            // Positions index filtereddata, so after filtering the rows show only the matching
            // accounts.
            viewHolder.mailingAddressTV?.text = filtereddata!![position].getCommunicationAddress()
            viewHolder.utilityAccNumberTV?.text = filtereddata!![position].getUtilityAccountNumber()
            // The click listener is reassigned on every bind, replacing the one left by the row's
            // previous position.
            viewHolder.editMailAddressIconLL?.setOnClickListener {
                val intent = Intent(activity, ServiceRequestActivity::class.java)
                intent.putExtra(ServiceRequestActivity.CALL_FOR_KEY, ServiceRequestActivity.FOR_SERVICE)
                intent.putExtra(ServiceRequestActivity.MAILING_ADDRESS_KEY, true)
                activity?.startActivity(intent)
                // Finishing the activity after the start means Back from the service request
                // screen does not return to this list.
                activity?.finish()
            }
        }

        override fun getSwipeLayoutResourceId(position: Int): Int {
            // Every row uses the same swipe layout id, whatever its position.
            return R.id.swipe
        }

        override fun getItemCount(): Int {
            return filtereddata?.size ?: 0
        }

        override fun getFilter(): Filter {
            return mFilter
        }

        private inner class ItemFilter : Filter() {
            // keeps accounts whose number or mailing address contains the query
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // Both the query and each field are lowercased before comparing, so "AB12" matches
                // the account number "xab123".
                val filterString = constraint.toString().lowercase(Locale.getDefault())
                val results = FilterResults()
                // Filtering requires a non-null original list; it always searches the full list,
                // never the previous result.
                val list: ArrayList<MyAccountdataset> = originaldata!!
                val count: Int = list.size
                // count is an upper bound on matches, so the list never needs to grow.
                val nlist = ArrayList<MyAccountdataset>(count)
                try {
                    for (i in 0 until count) {
                        val tmpData = list[i]
                        if (tmpData.getUtilityAccountNumber().lowercase(Locale.getDefault())
                                .contains(filterString.lowercase(Locale.getDefault()))
                            || tmpData.getCommunicationAddress().lowercase(Locale.getDefault())
                                .contains(filterString.lowercase(Locale.getDefault()))
                        )
                            nlist.add(tmpData)
                    }
                    results.values = nlist
                    results.count = nlist.size
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                try {
                    // Only the shown list is replaced; originaldata stays whole, so a later,
                    // broader query can bring rows back.
                    filtereddata = results.values as ArrayList<MyAccountdataset>
                    notifyDataSetChanged()
                    adapter?.notifyDataSetChanged()
                    mRecyclerView?.invalidate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        inner class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The row views are looked up once per holder and reused on each bind.
             */
            var utilityAccNumberTV: CustomTextView? = itemView.findViewById(R.id.utilityAccNumberTV)
            var mailingAddressTV: CustomTextView? = itemView.findViewById(R.id.mailingAddressTV)
            var editMailAddressIconLL: LinearLayout? = itemView.findViewById(R.id.editMailAddressIconLL)
        }

        init {
            // With no filter applied, the adapter shows the original list as given.
            filtereddata = originaldata
        }

    }

}
