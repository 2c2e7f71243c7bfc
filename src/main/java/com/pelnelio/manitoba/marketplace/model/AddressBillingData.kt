/*
 * Holds one delivery or billing address. Every text field starts empty and the default flag starts
 * false, so unset fields are never null.
 */
package com.pelnelio.manitoba.marketplace.model

import com.pelnelio.manitoba.application.data.AppData

class AddressBillingData:AppData() {
    var  dafaultAddress = false
    var  title:String = ""
    var  firstName= ""
    var  lastName:String= ""
    var  streetAddress:String= ""
    var  city:String= ""
    var  state:String= ""
    var  zip:String= ""
    var  adddressLine2 :String= ""
    var  phone:String= ""
    var  addressID:String = ""
}
