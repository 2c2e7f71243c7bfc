/*
 * Plain mutable holder of three date and amount strings, with no JSON key mapping.
 */
package com.pelnelio.manitoba.Billing.model.data.paymentArrangement

import com.pelnelio.manitoba.application.data.AppData

class PaymentArrangementAddPaymentDateSet : AppData() {
    var dueDate: String? = null
    var arrangedAmount: String? = null
    var date: String? = null
}
