package com.pelnelio.manitoba.Efficiency.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.demandResponse.controller.DemandResponseActivity;
import com.pelnelio.manitoba.demandResponse.controller.DemandResponseActivityPost;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

/**
 * The energy-efficiency hub. Its sub modules are those of the bottom bar: 5 the savings goal and
 * the rank, 1 the programme information, 8 demand-response events, and the others (no content
 * here) their no-data page. The extra defaultSubModuleSelected picks the first one shown.
 */
public class EnergyEfficiencyActivity extends BaseActivity implements EnergyEfficiencyFragment.Energyefficiency_fragment_Listener,
        Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener {
    public static final String DEFAULT_SUB_MODULE = "defaultSubModuleSelected";
    public static final int MODULE_PROGRAMS = 1;
    public static final int MODULE_GOAL_RANK = 5;
    public static final int MODULE_DEMAND_RESPONSE = 8;

    private int selectedModule = MODULE_GOAL_RANK;

    /**
     * Opens a sub module from another screen: demand response and the programme information have
     * their own screens, the others open here. The calling screen closes unless it is this one.
     */
    public static void onEfficiencyModuleClicked(Activity activity, boolean isFromEfficiency, int tag) {
        Intent intent;
        if (tag == MODULE_DEMAND_RESPONSE) {
            if (activity instanceof DemandResponseActivityPost) return;
            intent = new Intent(activity, DemandResponseActivityPost.class);
        } else if (tag == MODULE_PROGRAMS) {
            intent = new Intent(activity, DemandResponseActivity.class);
        } else {
            intent = new Intent(activity, EnergyEfficiencyActivity.class);
            intent.putExtra(DEFAULT_SUB_MODULE, tag);
        }
        activity.startActivity(intent);
        if (!isFromEfficiency) activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_efficiency);
        // Before sign-in (the sign-in screen's shortcut) there is no account: the rebates page
        // opens, without the side menu and the bottom bar.
        boolean isPreLogin = getIntent().getBooleanExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), false);
        selectedModule = getIntent().getIntExtra(DEFAULT_SUB_MODULE, isPreLogin ? 0 : MODULE_GOAL_RANK);
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(v -> finish());
        setComponent(this);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof Budgetmybill_AnnualGoalFragment || f instanceof Budgetmybill_RankFragment) {
                    bindGoalRankTabs(v);
                }
            }
        }, false);
        if (isPreLogin) {
            slidingMenuSlidingDisabled();
        } else {
            initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE, true, new ModernBottomLayout.OnSubModuleClick() {
                @Override
                public void onSubModuleClick(app.dashboard.DashboardModule dashboardModule) {
                    onEfficiencyModuleSelected(dashboardModule.getModuleType());
                }
            }, selectedModule);
        }
        showModule(selectedModule);
    }

    private void showModule(int tag) {
        if (tag == MODULE_DEMAND_RESPONSE || tag == MODULE_PROGRAMS) {
            onEfficiencyModuleClicked(this, false, tag);
            return;
        }
        selectedModule = tag;
        if (tag == MODULE_GOAL_RANK) {
            if (getDBNew().isShown("Efficiency.Goal")) {
                showGoal();
            } else {
                showRank();
            }
        } else {
            replace(EnergyEfficiencyFragment.newInstance(tag));
        }
    }

    private void showGoal() {
        replace(new Budgetmybill_AnnualGoalFragment());
    }

    private void showRank() {
        replace(new Budgetmybill_RankFragment());
    }

    /**
     * The goal and rank pages both carry the two tab labels; a tap switches page.
     */
    private void bindGoalRankTabs(View page) {
        View annual = page.findViewById(R.id.tv_annual);
        View rank = page.findViewById(R.id.tv_rank);
        if (annual != null) annual.setOnClickListener(v -> showGoal());
        if (rank != null) rank.setOnClickListener(v -> showRank());
    }

    private void replace(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.li_fragmentlayout, fragment).commit();
    }

    @Override
    public void onEfficiencyModuleSelected(int tag) {
        showModule(tag);
    }

    @Override
    public void onPaybill_budgetmybill_listviewdetail_selected(int position) {
    }

    /**
     * With no goal yet the goal page offers the saving tips.
     */
    @Override
    public void onEnergyefficiencyprogram_tips_selected(int position) {
        showModule(2);
    }

    @Override
    public void onAnnualGoalDetail_selected() {
    }
}
