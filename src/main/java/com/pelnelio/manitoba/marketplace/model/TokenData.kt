/*
 * Holds access token fields as strings, each empty until it is set.
 */
package com.pelnelio.manitoba.marketplace.model

import com.pelnelio.manitoba.application.data.AppData

class TokenData:AppData() {
    var access_token= ""
    var token_type=""
    var expires_in=""
    var username =""




}
