/*
 * A callback pair, with one method for a successful authentication and one for cancelling.
 */
package com.pelnelio.manitoba.utilities.touchid

interface SetOnAuthSuccessfullListener {
    fun onAuth()
    fun cancel()
}
