package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

/**
 * The three supported thermostat brands of the demand-response programme: names and logos.
 */
class SupportedProductsDataSet(var googleNest: String, var honeywell: String, var ecobee: String,
                               var googleNestImage: Int, var honeywellImage: Int, var ecobeeImage: Int) : Serializable
