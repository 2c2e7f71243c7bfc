package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomEditText

class StopServiceFragment : BaseFragment() {
    private var mainScrollViewSteps: NestedScrollView? = null
    private var loginDataEntity: CustomerProfile? = null

    /**
     * Null while no profile has been loaded.
     */
    private fun getFullName(): String? {
        return loginDataEntity?.getName()
    }

    /**
     * Reading the Lazy creates the handler on first access; later calls reuse that same instance.
     */
    private fun addressSearchStep3Listener(addressTypeHandler: Lazy<Handler>): Handler {
        return addressTypeHandler.value
    }

    private fun addressSearchStep4Listener(addressTypeHandler: Lazy<Handler>): Handler {
        return addressTypeHandler.value
    }

    // Scrolls the steps container in direction 33 (View.FOCUS_UP).
    private fun setStepProgress(mainFragment: StopServiceFragment) {
        mainFragment.mainScrollViewSteps?.let {
            it.u(33)
        }
    }

    /**
     * Places the caret after the last character; a null field or null text leaves the selection
     * unchanged.
     */
    internal fun setCursorAtEnd(editText: CustomEditText?) {
        editText?.let {
            val currentText = editText.text?.toString()
            if (currentText != null) {
                it.setSelection(currentText.length)
            }
        }
    }

    private fun getUserProfile() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; inflating with true would attach it a second time.
        val rootView =
            inflater.inflate(R.layout.stop_service_steps_layout, container, false) as ViewGroup
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
