/*
 * Names the preference keys under which AppRatingDialog keeps its rating-prompt state.
 */
package com.pelnelio.manitoba.rating

open class SharedPrefConstant {
    companion object {
        const val IS_APP_RATED = "IS_APP_RATED"
        const val DISPLAY_COUNT = "DISPLAY_COUNT"
        const val FIRST_LOGIN_DATE = ""
        const val NOT_NOW_DATE = "NOT_NOW_DATE"
    }

}
