/*
 * Builds a tabbed usage screen. During onCreate it reads the language and theme colours, binds the
 * views, and adds one pager item for each utility (power, water, gas, solar, demand response) that
 * the database shows and that the account's meter types or access rights allow. It then hands that
 * list to a UsageViewpagerAdapter linked to the TabLayout. Each time a page is selected, and once
 * after the first post, the matching fragment is cast to UsagePagerFragment and told to refresh.
 * The onCreate order matters because setUpHideShow must fill the list before setUpViewPager sizes
 * the tabs and builds the adapter.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Compare.controller.CompareViewPagerItem;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.TabLayoutUtility;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.util.ArrayList;

public class ActModernUsage extends BaseActivity {

	/**
	 * Parsed from the theme colour string saved in shared preferences and used for both the tab
	 * indicator and the selected tab's text.
	 */
	private int selectedTabColor = 0;
	private int unselectedTabColor = 0;

	private TabLayout tabLayout = null;
	private ViewPager viewpager = null;
	/**
	 * Ordered tab list whose indexes match ViewPager positions, so a page position indexes
	 * straight into it.
	 */
	private ArrayList<CompareViewPagerItem> usageShowItemList = null;
	/**
	 * Request code for the high-usage alert screen; onActivityResult refreshes the current tab
	 * only for this code.
	 */
	static public final int SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE = 1001;

	private TextView tv_back = null;
	private TextView btn_popup_menu = null;
	/**
	 * Last position passed to performOperationOnPageChange; it starts at 0 to match the initial
	 * refresh posted in setUpViewPager.
	 */
	private int selectedTabIndex = 0;
	private GlobalAccess globalVariables;

	/**
	 * Must run before setUpHideShow and setUpTabLayout: the stored language code feeds the
	 * getControlText tab titles, the colours feed tab styling, and the list must exist before
	 * items are added.
	 */
	private void init() {
		globalVariables = (GlobalAccess) getApplicationContext();
		this.setLanguageCode(getSharedpref()
				.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
		// Color.parseColor throws IllegalArgumentException when the saved string is not a colour
		// such as "#RRGGBB", which would abort onCreate.
		selectedTabColor = Color.parseColor(getSharedpref().loadThemeColor());
		unselectedTabColor = getResources().getColor(R.color.apptheme_color_subheading);
		usageShowItemList = new ArrayList<>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK combined with the alert request code triggers a refresh; cancelled
		// results and other codes just pass through to super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE) {
				performOperationOnPageChange(selectedTabIndex);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newusage);
		init();
		setWidgetsReferences();
		setUpMultilingual();
		setUpTabLayout();
		setComponent(this);
		setUpHideShow();
		setUpViewPager();
		setListenerOnWidgets();
		initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_USAGE);
	}

	/**
	 * Records the position and asks that tab's fragment to reload. An exception is caught and
	 * printed, so the call does nothing on failure. Examples are an index outside an empty list or
	 * a fragment that is not a UsagePagerFragment.
	 */
	private void performOperationOnPageChange(int position) {
		try {
			selectedTabIndex = position;
			((UsagePagerFragment) usageShowItemList.get(position).getFragment()).performOperationOnTabChange();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setWidgetsReferences() {
		tabLayout = this.findViewById(R.id.tabLayout);
		viewpager = this.findViewById(R.id.viewpager);
		tv_back = this.findViewById(R.id.tv_back);
		btn_popup_menu = this.findViewById(R.id.btn_popup_menu);
	}

	private void setListenerOnWidgets() {
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		btn_popup_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggleBase();
			}
		});
	}

	/**
	 * Tabs are appended in a fixed order, and that order becomes the tab order. Each utility needs
	 * its module shown in the database and its meter type code on the account. Demand response
	 * instead needs its module plus the "Usage.DemandResponse.View" access right. Titles are the
	 * database's text for the current language.
	 */
	private void setUpHideShow() {
		if (isModuleShowInDB("Power") && isModuleAvailableInMeterType("E")) {
			addViewPagerItem(new CompareViewPagerItem("usage.power",
					getDBNew().getControlText(getString(R.string.Billing_Utility_Power), getLanguageCode())));
		}
		if (isModuleShowInDB("Water") && isModuleAvailableInMeterType("W")) {
			addViewPagerItem(new CompareViewPagerItem("usage.water",
					getDBNew().getControlText(getString(R.string.Usage_Water), getLanguageCode())));
		}
		if (isModuleShowInDB("Gas") && isModuleAvailableInMeterType("G")) {
			addViewPagerItem(new CompareViewPagerItem("usage.gas",
					getDBNew().getControlText(getString(R.string.Usage_Gas), getLanguageCode())));
		}
		if (isModuleShowInDB("Solar") && isModuleAvailableInMeterType("PV")) {
			addViewPagerItem(new CompareViewPagerItem("usage.solid",
					getDBNew().getControlText(getString(R.string.Usage_Solar), getLanguageCode())));
		}
		if (isModuleShowInDB("Power") &&
				isModuleShowInDB("Usage.IsGreenButton") && isModuleAvailableInMeterType("E")) {
		}
		if (isModuleShowInDB("DemandResponse") &&
				GlobalAccess.getInstance().checkAccess("Usage.DemandResponse.View")) {
			addViewPagerItem(new CompareViewPagerItem("usage.DR",
					getDBNew().getControlText(getString(R.string.DemandResponse), getLanguageCode())));
		}
	}

	/**
	 * Passes the content root to GlobalAccess so it can apply texts to every view below it;
	 * failures are printed and the screen still opens.
	 */
	private void setUpMultilingual() {
		try {
			View view = findViewById(android.R.id.content);
			globalVariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setUpTabLayout() {
		tabLayout.setupWithViewPager(viewpager);
		tabLayout.setSelectedTabIndicatorColor(selectedTabColor);
		tabLayout.setTabTextColors(unselectedTabColor, selectedTabColor);
	}

	/**
	 * Exactly two tabs are stretched to full width in fixed mode so each gets half the width. Any
	 * other count uses wrap-content scrollable tabs. For example, power and water give MODE_FIXED,
	 * while power, water and gas give MODE_SCROLLABLE.
	 */
	private void setUpViewPager() {
		if (usageShowItemList.size() == 2) {
			tabLayout.getLayoutParams().width = ViewPager.LayoutParams.MATCH_PARENT;
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
		} else {
			tabLayout.getLayoutParams().width = ViewPager.LayoutParams.WRAP_CONTENT;
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
		UsageViewpagerAdapter viewPageAdapter = new UsageViewpagerAdapter(usageShowItemList, getSupportFragmentManager());
		viewpager.setAdapter(viewPageAdapter);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				performOperationOnPageChange(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		TabLayoutUtility.changeTabFont(tabLayout, SCMUtils.getRegularFont(ActModernUsage.this));
		// Posting defers the first tab's refresh until the view's message queue runs it, after the
		// adapter has been attached.
		viewpager.post(new Runnable() {
			@Override
			public void run() {
				performOperationOnPageChange(0);
			}
		});
	}

	private void addViewPagerItem(CompareViewPagerItem usageViewPagerItem) {
		usageShowItemList.add(usageViewPagerItem);
	}

	/**
	 * True when the database flags this module key to be shown.
	 */
	private boolean isModuleShowInDB(String key) {
		return getDBNew().isShown(key);
	}

	private boolean isModuleAccess(String key) {
		return GlobalAccess.getInstance().checkAccess(key);
	}

	/**
	 * Checks a meter type code such as "E", "W", "G" or "PV" against the account's meter type
	 * hide/show value through Constant's helper.
	 */
	private boolean isModuleAvailableInMeterType(String meterType) {
		return Constant.Companion.getMeterTypeHideShow(getMeterTypeHideShow(), meterType);
	}

}
