/*
 * Binds a list of DemandResponseDataSet rows into a RecyclerView, choosing the layout from each
 * row's type. getItemViewType passes the row's type to onCreateViewHolder, which inflates a
 * heading, products or item layout, and onBindViewHolder then fills whichever views that layout
 * has. Only type 2 rows get a click listener, which reports the row to the ItemClickListener given
 * at construction. One view holder class serves all three layouts, so views a layout lacks are
 * null.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet

/**
 * The demand-response programme list: headings (type 1), items that open their details (type 2)
 * and the supported thermostats row (type 3).
 */
class DemandResponseAdapter(context: Context, private val list: ArrayList<DemandResponseDataSet>,
                            private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The row's own type is the view type, so RecyclerView reuses a holder only for rows of the
     * same type.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 or 3 gets the item layout; for example, a row of type 5 is drawn
        // like an item but gets no image and no click.
        val layout = when (viewType) {
            1 -> R.layout.adapter_demand_response_heading
            3 -> R.layout.adapter_demand_response_products
            else -> R.layout.adapter_demand_response_item
        }
        return DemandResponseViewHolder(mInflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val viewHolder = holder as DemandResponseViewHolder
        // Every type gets its title; the safe call skips layouts that have no tv_title view.
        viewHolder.tvTitle?.text = item.title
        when (item.type) {
            2 -> {
                // Here url is used as a drawable resource id, not as a web address.
                viewHolder.ivImage?.setImageResource(item.url)
                viewHolder.itemView.setOnClickListener { itemClickListener.itemClick(item) }
            }
            3 -> {
                val products = item.getSupportedproductsdataset()
                // A type 3 row without products data gets only its title.
                if (products != null) {
                    viewHolder.tvNest?.text = products.googleNest
                    viewHolder.tvHoneywell?.text = products.honeywell
                    viewHolder.tvEcobee?.text = products.ecobee
                    viewHolder.ivNest?.setImageResource(products.googleNestImage)
                    viewHolder.ivHoneywell?.setImageResource(products.honeywellImage)
                    viewHolder.ivEcobee?.setImageResource(products.ecobeeImage)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up every view that any of the three layouts may hold; findViewById returns null for
     * views missing from the inflated layout, hence the nullable types.
     */
    class DemandResponseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        val ivImage: ImageView? = itemView.findViewById(R.id.iv_demand)
        val tvNest: TextView? = itemView.findViewById(R.id.tv_nest)
        val tvHoneywell: TextView? = itemView.findViewById(R.id.tv_honeywell)
        val tvEcobee: TextView? = itemView.findViewById(R.id.tv_ecobee)
        val ivNest: ImageView? = itemView.findViewById(R.id.iv_nest)
        val ivHoneywell: ImageView? = itemView.findViewById(R.id.iv_honeywell)
        val ivEcobee: ImageView? = itemView.findViewById(R.id.iv_ecobee)
    }
}
