/*
 * Shows the confirmation screen after an appointment is cancelled. When the view is created, it
 * hides the toolbar title and the theme menu button owned by the host activity. Its OK button
 * leaves the screen through ServiceRequestActivity.onBackPressed.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton

class AppointmentCancelSuccessFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.appointment_cancel_success_fragment,
            container,
            false
        ) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        // Both casts are to non-null TextView, so the host activity must be attached and contain
        // these two views, or this throws.
        val tvToolbarTitle = activity?.findViewById<View?>(R.id.tvToolbarTitle) as TextView
        val btnModernThemePopMenu = activity?.findViewById<View?>(R.id.btnModernThemePopMenu) as TextView
        btnModernThemePopMenu.visibility = View.GONE
        tvToolbarTitle.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initializeViews(view: View) {
        // requireView() returns the same root that onViewCreated received, because it is called
        // from there. The cast below requires the host to be a ServiceRequestActivity.
        requireView().findViewById<CustomButton?>(R.id.step5OkBtn)?.setOnClickListener {
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

}
