/*
 * Holds the units, amount and incentive saved by one event as serialisable text, empty until set.
 */
package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

class EventSaving : Serializable {
    var savedUnits: String = ""
    var savedAmount: String = ""
    var incentiveEarned: String = ""
}
