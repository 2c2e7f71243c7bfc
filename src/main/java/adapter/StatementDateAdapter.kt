package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R

/**
 * Bill-issue dates of a statement of account, one row each, with the service of the bill. The last
 * row is the "Total statement" row: a tap on it asks for the total charges, a tap on another row for
 * that date's statement.
 */
class StatementDateAdapter(
    private val activity: Activity?,
    private val dates: ArrayList<String>,
    private val serviceNames: ArrayList<String>,
    private val listener: OnStatementDateListener
) : RecyclerView.Adapter<StatementDateAdapter.DateHolder>() {

    interface OnStatementDateListener {
        fun onTotalChargesFromAdapter()
        fun onClickFromAdapter(billIssueDate: String?, businessPartnerNumber: String?, position: Int)
    }

    class DateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateTV: TextView = view.findViewById(R.id.statementDateTV)
        val serviceTV: TextView = view.findViewById(R.id.statementServiceTV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder =
        DateHolder(LayoutInflater.from(parent.context).inflate(R.layout.statement_date_item, parent, false))

    override fun getItemCount(): Int = dates.size

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        holder.dateTV.text = dates[position]
        holder.serviceTV.text = serviceNames.getOrNull(position) ?: ""
        holder.itemView.setOnClickListener {
            if (position == dates.size - 1) listener.onTotalChargesFromAdapter()
            else listener.onClickFromAdapter(dates[position], serviceNames.getOrNull(position), position)
        }
    }
}
