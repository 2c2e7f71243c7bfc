/*
 * Builds one centered TextView card for each DashboardMyAccountPagerItem, showing its usage type,
 * so-far and expected usage, and average and highest usage. The host reports page changes through
 * refreshViewOnPageSelected, and the ChangeMainContentBackgroundImage callback then receives the
 * selected item. Cards are created and destroyed as the pager needs them, and isViewFromObject
 * matches a page to its card by identity.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnelio.manitoba.dashboard.model.data.DashboardMyAccountPagerItem;
import com.pelnelio.manitoba.dashboard.model.data.ModernDashboardBillingData;

import java.util.ArrayList;

/**
 * One usage card per usage type: so far, expected, average and highest usage. The page shown
 * tells the host (ChangeMainContentBackgroundImage) so that it can change its background.
 */
public class DashboardMyAccountPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<DashboardMyAccountPagerItem> items;
    private final ModernDashboardBillingData billingData;
    private final ArrayList<Integer> blinkColorList;
    private final Dashboard_MyAccountFragment.ChangeMainContentBackgroundImage changeBackground;

    public DashboardMyAccountPagerAdapter(Activity activity, ArrayList<DashboardMyAccountPagerItem> items, ModernDashboardBillingData billingData,
                                          ArrayList<Integer> blinkColorList, Dashboard_MyAccountFragment.ChangeMainContentBackgroundImage changeBackground) {
        this.activity = activity;
        this.items = items;
        this.billingData = billingData;
        this.blinkColorList = blinkColorList;
        this.changeBackground = changeBackground;
    }

    /**
     * Does nothing when no callback was given or the position is past the end. With three items,
     * for example, position 3 is ignored.
     */
    public void refreshViewOnPageSelected(int position) {
        if (changeBackground != null && position < items.size()) {
            changeBackground.onPageChange(items.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DashboardMyAccountPagerItem item = items.get(position);
        TextView card = new TextView(activity);
        card.setGravity(Gravity.CENTER);
        // Three lines, for example "Electric", then "120 / 300" for so far and expected, then "95
        // - 180" for average and highest.
        card.setText(item.getUsageType() + "\n" + item.getSoFar() + " / " + item.getExpectedUsage()
                + "\n" + item.getAverage() + " - " + item.getHighest());
        // The pager needs the page added to the container. The card itself is returned as the page
        // key, which is why isViewFromObject compares by identity.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the card returned by instantiateItem, so the cast to View holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
