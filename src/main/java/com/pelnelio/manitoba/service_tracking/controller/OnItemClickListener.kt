package com.pelnelio.manitoba.service_tracking.controller

/**
 * Item click callback, which passes a message that may be null.
 */
interface OnItemClickListener {
    fun onItemClick(message: String?)
}
