package com.pelnelio.manitoba.Compare.controller

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.dataset.UsageTopValueDataset

public class LeftRightArrowScrollListener(private var usageTopValueDatasets: ArrayList<UsageTopValueDataset>?, private var finalSize: Int, private var comparePagerFragment: ComparePagerFragment) : RecyclerView.OnScrollListener(){
    /**
     * Updates the arrows only once scrolling stops. When usageTopValueDatasets is null, the arrows
     * keep their current state.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //IDLE state
            if (usageTopValueDatasets != null) { //check data
                if (finalSize <= 3) { //total item 3 or less
                    comparePagerFragment.leftArrow!!.visibility = View.INVISIBLE
                    comparePagerFragment.rightArrow!!.visibility = View.INVISIBLE
                } else { //total item greater then 3
                    // This gives the count of items up to the last fully visible one. With
                    // finalSize 6: index 5 gives 6 (at end, left arrow only), index 3 gives 4
                    // (both arrows unless the first item is also fully visible, then right arrow
                    // only), index 0 gives 1 (right arrow only). If no item is fully
                    // visible, NO_POSITION (-1) gives 0, which shows the right arrow only.
                    val visibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() +1
                    // Index of the first fully visible item; 0 means the list is at its start.
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (finalSize == visibleItemPosition){
                        comparePagerFragment.leftArrow!!.visibility = View.VISIBLE
                        comparePagerFragment.rightArrow!!.visibility = View.INVISIBLE
                    }else if (finalSize>visibleItemPosition && firstVisibleItemPosition>0){
                        comparePagerFragment.leftArrow!!.visibility = View.VISIBLE
                        comparePagerFragment.rightArrow!!.visibility = View.VISIBLE
                    }else if (finalSize>visibleItemPosition){
                        comparePagerFragment.leftArrow!!.visibility = View.INVISIBLE
                        comparePagerFragment.rightArrow!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
