/*
 * Lets Gson deserialize JSON into PaymentArrangementDataSet through this TypeToken subclass.
 */
package com.pelnelio.manitoba.Billing.controller

import com.google.gson.reflect.TypeToken
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementDataSet

class PaymentArrangementDataSetTypeToken : TypeToken<PaymentArrangementDataSet>() {
}
