/*
 * Shows a dashboard banner image and opens EnergyEfficiencyActivity when the banner is tapped, but
 * only after the host has enabled this through EnableBannerClickInterface. The image URL is built
 * from the dynamic green-button URL with a Banners path and loaded with Picasso into imgBanner,
 * with prgImageLoader shown while it loads. onCreateView inflates the layout, finds the views and
 * tints the background with the stored theme color. onViewCreated then starts the image load,
 * which depends on those views.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;

public class DashboardBannerFragment extends BaseFragment implements EnableBannerClickInterface {
    ProgressBar prgImageLoader;
    ImageView imgBanner;
    /**
     * Stays false until enableEfficiencyClickable is called with true, so taps before then do
     * nothing.
     */
    private boolean isEfficencyClickable;

    private void initalize(){
        prgImageLoader = (ProgressBar) getMainView().findViewById(R.id.prgImageLoader);
        imgBanner = (ImageView) getMainView().findViewById(R.id.imgBanner);
        // The listener is set on the root view, so a tap anywhere on the banner reaches
        // openEfficiencyClick.
        getMainView().setOnClickListener(openEfficiencyClick);
        getGlobalvariables().findAlltexts(getMainView());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_banner);
        // initalize looks views up through getMainView, so it must come after setLayout.
        setDefaultVariables();
        initalize();
        try {
            // If the theme color cannot be applied, the error is printed and ignored, and the
            // layout keeps its own background.
            SCMUtils.setViewBackgroundByGivenColor(getMainView().findViewById(R.id.rlAvailableLayout), getSharedpref().loadThemeColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        return getMainView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts here, after onCreateView has already found prgImageLoader and imgBanner.
        setImage();
    }

    private void setImage() {
        String imageUrl = Utils.createImageUrl(GlobalAccess.getInstance().getDynamicUrl().getGreenButtonUrl(), "Banners");
        Constant.Companion.loadImageWithPicasso(getActivity(), imageUrl, prgImageLoader, imgBanner);
    }

    @Override
    public void enableEfficiencyClickable(boolean isClickable) {
        isEfficencyClickable = isClickable;
    }

    /**
     * Built as a field initializer, so it already exists when initalize attaches it during
     * onCreateView.
     */
    private View.OnClickListener openEfficiencyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
               if(isEfficencyClickable) {
                   Intent intent = new Intent(getActivity(), EnergyEfficiencyActivity.class);
                   startActivity(intent);
               }
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the activity throws, the user sees an alert whose title, text and
                // button label are localized control texts for the current language code.
                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                        getDBNew().getControlText(getString(R.string.SmartHome_Appliance_Detail_Error), getLanguageCode()),
                        1,
                        getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

            }
        }
    };
}
