/*
 * Shows a swipeable pager of usage pages taken from a ModernDashboardData passed as a serialized
 * argument. Right after the argument is read, the usage list is filtered down to gas, power and
 * water entries whose module is enabled and whose meter type is available. The pager setup then
 * shows tab dots only when there is more than one page and shows a "no data" label when the list
 * is empty. The adapter is given a callback that swaps the host activity's content background
 * according to each page's usage type.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dashboard.model.data.DashboardMyAccountPagerItem;
import com.pelnelio.manitoba.dashboard.model.data.ModernDashboardData;

import java.util.ArrayList;

public class Dashboard_MyAccountFragment extends BaseFragment {


    /**
     * Handed to the pager adapter; the implementation below turns the given item's usage type into
     * a background for the host layout.
     */
    public interface ChangeMainContentBackgroundImage {
        public void onPageChange(DashboardMyAccountPagerItem item);
    }


    /**
     * Holds three colors in fixed order, gray_background, gray_holo_light and white. It is filled
     * in init before setUpViewPager passes it to the adapter.
     */
    private ArrayList<Integer> blinkColorList = null;
    private ViewPager vPager = null;
    private TabLayout tabLayout = null;

    private ModernDashboardData modernDashboardData = null;

    /**
     * Looked up in the host activity rather than in this fragment's view, so that activity's
     * layout must contain this id.
     */
    private LinearLayout llMainContentLayout = null;

    private TextView txtNoDataAvailable = null;


    private void initFromArguments() {
        // Assumes the fragment was created through newInstance so that the arguments exist.
        // Filtering runs at once, so every later step sees only the kept pages.
        modernDashboardData = (ModernDashboardData) getArguments().getSerializable("modernDashboardData");
        updateUsageDataListBasedOnHideShow();
    }

    private void initializeBlinkerColorList() {
        blinkColorList = new ArrayList<>();
        blinkColorList.add(getResources().getColor(R.color.gray_background));
        blinkColorList.add(getResources().getColor(R.color.gray_holo_light));
        blinkColorList.add(getResources().getColor(R.color.white));
    }


    public static Dashboard_MyAccountFragment newInstance(ModernDashboardData modernDashboardData) {
        Bundle bundle = new Bundle();
        // This key must match the one initFromArguments reads.
        bundle.putSerializable("modernDashboardData", modernDashboardData);
        Dashboard_MyAccountFragment myAccountFragment = new Dashboard_MyAccountFragment();
        myAccountFragment.setArguments(bundle);
        return myAccountFragment;
    }


    private void setBottomTabBarDotsVisibility() {
        // Two or more pages show the dots; zero or one page hides them.
        if (modernDashboardData.getUsageDataList().size() > 1)
            tabLayout.setVisibility(View.VISIBLE);
        else
            tabLayout.setVisibility(View.GONE);
    }

    private void setNoDatTextVisisbility(boolean status) {
        if (status)
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        else
            txtNoDataAvailable.setVisibility(View.GONE);
    }

    /**
     * Shows the label only for an empty list. If an exception is thrown, it is printed and the
     * label keeps its current visibility.
     */
    private void setNoDataTextVisibility() {
        try {
            if (modernDashboardData.getUsageDataList().size() > 0) {
                setNoDatTextVisisbility(false);
            } else
                setNoDatTextVisisbility(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setUpMultilingual() {
        try {
            // Applies the translated texts across the whole fragment view; any failure is printed
            // and otherwise ignored.
            getGlobalvariables().findAlltexts(getMainView());
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setUpViewPager() {
        // A missing data object or usage list returns before an adapter is set, leaving the pager
        // empty and the dots and label at their layout defaults.
        if (modernDashboardData == null)
            return;
        if (modernDashboardData.getUsageDataList() == null)
            return;
        setBottomTabBarDotsVisibility();
        setNoDataTextVisibility();
        final DashboardMyAccountPagerAdapter adapter = new DashboardMyAccountPagerAdapter(getActivity(), modernDashboardData.getUsageDataList(), modernDashboardData.getModernDashboardBillingData(), blinkColorList, changeMainContentBackgroundImage);
        vPager.setAdapter(adapter);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Lets the adapter refresh the newly selected page; the scroll callbacks do
                // nothing.
                adapter.refreshViewOnPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setWidgetsReferences() {
        vPager = (ViewPager) getMainView().findViewById(R.id.vPager);
        tabLayout = (TabLayout) getMainView().findViewById(R.id.tabLayout);
        llMainContentLayout = (LinearLayout) getActivity().findViewById(R.id.llMainContentLayout);
        txtNoDataAvailable = (TextView) getMainView().findViewById(R.id.txtNoDataAvailable);
    }

    /**
     * Rebuilds the list in its original order and keeps an entry only when its case-sensitive type
     * is GasUsage, PowerUsage or WaterUsage and both checks pass for the paired names Gas/G,
     * Power/E or Water/W. Any other type is dropped. For example, Power, Water, Gas with Water
     * disabled becomes Power, Gas. The filtered list replaces the one inside modernDashboardData.
     */
    private void updateUsageDataListBasedOnHideShow() {
        if(modernDashboardData==null||modernDashboardData.getUsageDataList()==null)
            return;
        ArrayList<DashboardMyAccountPagerItem> usageDataList=modernDashboardData.getUsageDataList();
        ArrayList<DashboardMyAccountPagerItem> newUsageDataList=new ArrayList<DashboardMyAccountPagerItem>();
        for(int i=0;i<usageDataList.size();i++){
            switch (usageDataList.get(i).getUsageType()) {
                case "GasUsage":
                    if (isModuleShowInDB("Gas")&&isModuleAvailableInMeterType("G")) {
                        newUsageDataList.add(usageDataList.get(i));
                    }
                    break;
                case "PowerUsage":
                    if (isModuleShowInDB("Power")&&isModuleAvailableInMeterType("E")) {
                        newUsageDataList.add(usageDataList.get(i));
                    }
                    break;
                case "WaterUsage":
                    if (isModuleShowInDB("Water")&&isModuleAvailableInMeterType("W")) {
                        newUsageDataList.add(usageDataList.get(i));
                    }
                    break;
            }
        }

        modernDashboardData.setUsageDataList(newUsageDataList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init builds the colors, initFromArguments filters the data, and
        // setWidgetsReferences binds the views before the tab and pager setup use all three.
        setLayout(inflater, container, R.layout.layout_dashboard_my_account_fragment);
        setDefaultVariables();
        init();
        initFromArguments();
        setWidgetsReferences();
        setUpMultilingual();
        setUpTabLayout();
        setWidgetsListeners();
        setUpViewPager();
        return getMainView();
    }

    /**
     * Unknown usage types fall back to new_login_background.
     */
    private int getBackgroundImageIdBasedOnUsageType(DashboardMyAccountPagerItem dashboardMyAccountPagerItem) {
        int backgroundImageId = R.drawable.new_login_background;
        switch (dashboardMyAccountPagerItem.getUsageType()) {
            case "WaterUsage":
                backgroundImageId = R.drawable.scm_utility_water_bck;
                break;
            case "PowerUsage":
                backgroundImageId = R.drawable.scm_utility_power_bck;
                break;
            case "GasUsage":
                backgroundImageId = R.drawable.scm_utility_gas_bck;
                break;
            default:
                backgroundImageId = R.drawable.new_login_background;
                break;
        }
        return backgroundImageId;
    }

    private void init() {
        initializeBlinkerColorList();
    }

    private void setUpTabLayout() {
        // Creates one tab per adapter page for the dot indicator. The true flag makes the tabs
        // refresh when the adapter's data changes.
        tabLayout.setupWithViewPager(vPager, true);
    }

    private void setWidgetsListeners() {

    }

    private ChangeMainContentBackgroundImage changeMainContentBackgroundImage = new ChangeMainContentBackgroundImage() {
        @Override
        public void onPageChange(DashboardMyAccountPagerItem item) {
            // Clears the current background with 0 before applying the drawable for the page's
            // usage type.
            llMainContentLayout.setBackgroundResource(0);
            llMainContentLayout.setBackgroundResource(getBackgroundImageIdBasedOnUsageType(item));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
