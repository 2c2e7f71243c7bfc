/*
 * Shows the coronavirus advice screen for appointments, with one OK button that returns through
 * the host ServiceRequestActivity's onBackPressed. Unlike the cancel success screen, it leaves the
 * toolbar as it is.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton

class AppointmentCoronaAdviceFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.appointment_corona_advice_fragment,
            container,
            false
        ) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()
        initializeViews(view)
        // Runs after the button is wired, on the whole inflated tree.
        globalvariables?.findAlltexts(view as ViewGroup?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initializeViews(view: View) {
        // Clicking throws a ClassCastException if the host activity is not a
        // ServiceRequestActivity.
        requireView().findViewById<CustomButton?>(R.id.step5OkBtn)?.setOnClickListener {
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

}
