/*
 * Callback through which a chart view is requested for a list position.
 */
package com.pelnelio.manitoba.demandResponse.controller

interface ChartViewListener {
    fun chartView(position: Int)
}
