/*
 * Exercises SearchDataHelper on a bare Activity, with throwaway views and a no-op address
 * callback. Results are read through the lambdas passed to each call. After each call the main
 * looper is idled, so the result has been delivered before the assertions run.
 */
package com.pelnelio.manitoba.Outage

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import com.pelnelio.manitoba.Outage.controller.SearchAddressCallBack
import com.pelnelio.manitoba.Outage.controller.SearchDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The address search of the outage map: suggestions from Canada only, and the chosen address's
 * parts and position.
 */
@RunWith(RobolectricTestRunner::class)
class OutageSearchTest {

    @Test
    fun canadianSuggestionsAndTheChosenPlace() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = SearchDataHelper(activity, EditText(activity), ProgressBar(activity), ListView(activity),
                SearchAddressCallBack { _, _ -> })
        var found = ArrayList<String>()
        // "main st" must give exactly two suggestions, each ending in "Canada". "buffalo" must
        // give none, which the reused found variable shows as an empty list.
        helper.getAutoCompleteAddress("main st") { list, _ -> found = list }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, found.size)
        assertTrue(found.all { it.endsWith("Canada") })
        helper.getAutoCompleteAddress("buffalo") { list, _ -> found = list }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(found.isEmpty())
        var city = ""
        var latitude = 0.0
        // Details of place "p1" arrive as a Bundle of address parts together with a Place. The
        // city is read from the "locality" key and the latitude from the Place's LatLng.
        helper.getPlaceDetails("p1") { bundle, place -> city = bundle.getString("locality")!!; latitude = place.latLng!!.latitude }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Winnipeg", city)
        assertEquals(49.8951, latitude, 1e-6)
    }
}
