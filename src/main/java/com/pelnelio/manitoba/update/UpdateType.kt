/*
 * Integer codes matched against InAppUpdate's type: 1 flexible, 2 immediate.
 */
package com.pelnelio.manitoba.update

interface UpdateType {
    companion object{
        const val flexiable = 1
        const val Immediate = 2
    }
}
