/*
 * Serves one ComparePagerFragment per list item and titles each tab with the item's tabName.
 * getItem builds a fragment only when the item has none yet and stores it back on the item, so
 * later requests for that position return the same instance.
 */
package com.pelnelio.manitoba.Compare.controller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CompareViewpagerAdapter(private var usageShowItemList: ArrayList<CompareViewPagerItem>?,
                              fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        var fragment = usageShowItemList!!.get(position).fragment
        if (fragment == null) {
            fragment = ComparePagerFragment().newInstance(usageShowItemList!!.get(position))
        }
        usageShowItemList!!.get(position).fragment = fragment
        return fragment
    }

    override fun getCount(): Int {
        return usageShowItemList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return usageShowItemList!!.get(position).tabName
    }
}
