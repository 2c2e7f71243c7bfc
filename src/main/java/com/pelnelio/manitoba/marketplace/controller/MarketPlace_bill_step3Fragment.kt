/*
 * Shows the final checkout confirmation screen after an order is placed. onCreateView reads the
 * chosen payment method and the order id from the fragment arguments before the layout is
 * inflated. onViewCreated then draws the three-step progress bar at its last step and calls
 * initDataandListenerSetup, which fills in the order, date, email and card lines and wires the
 * back-to-shop button. That button clears the whole fragment back stack, so every earlier checkout
 * step is dropped together.
 */
package com.pelnelio.manitoba.marketplace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.anton46.stepsview.StepsView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import java.util.Date
import org.json.JSONException

class MarketPlace_bill_step3Fragment : MarketPlaceBaseFragment(), OnAPIResponseListener  {

    var selectedPaymentdetails: Payment_detail_Dataset? = null
    var orderId: String? = null

    fun initDataandListenerSetup() {
       (activity as MarketPlaceActivity).setCartProductCount(0)
        requireView().findViewById<CustomTextView>(R.id.tv_orderNumber).setText("Order number : "+orderId)
        // The purchase date is the device's current date when the view is built, not a stored
        // order date, written as abbreviated month, day and four-digit year.
        requireView().findViewById<CustomTextView>(R.id.tv_purchaseDate).setText("Purchase Date : "+DateUtils.convertDateToString(
            Date(), "MMM dd, yyyy"))
        // The billing email is read from shared preferences under Constant.marketPlaceEMailID
        // rather than passed in the arguments.
        requireView().findViewById<CustomTextView>(R.id.tv_billingemail).setText("Billing Email : "+sharedpref!!.loadPreferences(Constant.marketPlaceEMailID))
        // Requires that onCreateView received a payment method in the arguments, because the value
        // is dereferenced with !!.
        requireView().findViewById<CustomTextView>(R.id.tv_paymentMethod).setText("Payment method :"+selectedPaymentdetails!!.getCardNumber())

        requireView().findViewById<CustomButton>(R.id.backtoshop).setOnClickListener {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not
            // just this fragment's entry.
            activity!!.supportFragmentManager.popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setDefaultVariables()

        if (arguments != null) {
            // The value stored under "selected_payment_method" must be a serialized
            // Payment_detail_Dataset, or the cast throws.
            selectedPaymentdetails = arguments!!.getSerializable("selected_payment_method") as Payment_detail_Dataset
            orderId = arguments!!.getString("orderId")
        }
        return inflater.inflate(R.layout.fragment_marketplace_bill_step3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

     // The labels are indexed from zero, so setCompletedPosition(2) marks the third label,
     // "Finish", as the current step.
     var   stepsView= requireView().findViewById<StepsView>(R.id.stepsView)

        // progress indicator for the checkout steps
        stepsView.setLabels(arrayOf("Delivery", "Payment", "Finish"))
            .setBarColorIndicator(ContextCompat.getColor(context!!, R.color.gray_holo_light))
            .setProgressColorIndicator(ContextCompat.getColor(context!!, R.color.primary))
            .setLabelColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading))
            .setCompletedPosition(2)
            .drawView()
        // Runs only after the view exists, because initDataandListenerSetup looks its widgets up
        // through requireView.
        initDataandListenerSetup()

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onAPIResponse(appData: AppData?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onAPIParsingException(jsonException: JSONException?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onRequestFormatException(exception: String?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onInternalServerError(message: String, requestTag: String, requestCode: Int, jsonData: String) {
        TODO("not implemented")
    }

}
