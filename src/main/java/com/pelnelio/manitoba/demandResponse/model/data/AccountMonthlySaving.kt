/*
 * Holds an account's monthly saved units, amount and incentive as serialisable text, empty until
 * set.
 */
package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

class AccountMonthlySaving : Serializable {
    var savedUnits: String = ""
    var savedAmount: String = ""
    var incentiveEarned: String = ""
}
