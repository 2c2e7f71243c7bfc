/*
 * Adds no fields or methods; an instance carries only what AppData declares.
 */
package com.pelnelio.manitoba.Billing.model.data

import com.pelnelio.manitoba.application.data.AppData

class PaymentHistoryFragment : AppData()
