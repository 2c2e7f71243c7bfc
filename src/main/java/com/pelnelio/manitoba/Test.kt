/*
 * Activity that only shows the papp_failure_layout screen, with companion properties giving a date
 * range as dd-MMM-yyyy strings.
 */
package com.pelnelio.manitoba

import android.os.Bundle
import com.pelnelio.kotlin.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Test : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.papp_failure_layout)
    }

    companion object {
        /**
         * Recomputed on every read as the current date minus two years, with month names in the
         * default locale.
         */
        val startDate: String get() {
            val calendar = Calendar.getInstance()

            val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            calendar.add(Calendar.YEAR, -2)
            return dateFormat.format(calendar.time)
        }
        /**
         * The current date, so startDate to endDate spans two years.
         */
        val endDate: String get() {
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            return dateFormat.format(calendar.time)
        }
    }
}
