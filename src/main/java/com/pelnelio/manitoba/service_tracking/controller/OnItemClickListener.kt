package com.pelnelio.manitoba.service_tracking.controller

/**
 * Item click callback, which passes a transaction id that may be null.
 */
interface OnItemClickListener {
    fun onItemClick(transactionId: String?)
}
