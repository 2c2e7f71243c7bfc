/*
 * Builds the usage menu screen: onCreateView reads the language code and meter type list from
 * shared preferences, binds the cards, shows the allowed ones, and wires each card's click to a
 * method of the host UsageMainScreenActivity that opens that module's screen. SetHideShow counts
 * the cards it shows in modulecount and sets the is...Visible flags. When exactly one card counts,
 * onCreateView opens a screen straight away and finishes the host activity. cv_green is a static
 * field shared by all instances, and onDestroyView clears it only while it still belongs to this
 * fragment's view.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.List;

public class UsageMainFragment extends BaseFragment {

    /**
     * Static, so it outlives this fragment instance and is shared by every instance of the class.
     */
    public static RelativeLayout cv_green;
    public RelativeLayout cv_water, cv_power, cv_gas, cv_solar;
    private GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    /**
     * Meter type codes parsed from shared preferences; the water, power, solar, gas and green
     * cards each need their code (W, E, PV, G, E) in this list.
     */
    private List<String> meterTypeHideShow = null;
    private ScmDBHelper DBNew = null;
    private TextView tv_modulename, tv_water_details, tv_solar_details, tv_gas_details, tv_power_details, tv_green_details;
    /**
     * Set to true by SetHideShow and never reset; read once in onCreateView to choose the screen
     * to open when only one card counts.
     */
    boolean isSolarVisible = false, isPowerVisible = false, isWaterVisible = false, isDRVisible = false, isGasVisible = false;
    private TextView tv_editmode;
    /**
     * Number of cards SetHideShow made visible, green and demand response cards included.
     */
    int modulecount = 0;
    private View drContainer;

    /**
     * Only ever makes cards visible; it never hides one. Each card needs isShown to return true
     * plus the matching meter type code.
     */
    private void SetHideShow() {
        // Reset before counting, while the boolean flags keep any true value from an earlier run.
        modulecount = 0;
        try {
            // The card label is looked up with getControlText, using the resource string and the
            // saved language code.
            if (DBNew.isShown("Water") && Constant.Companion.getMeterTypeHideShow(meterTypeHideShow, "W")) {
                cv_water.setVisibility(View.VISIBLE);
                modulecount++;
                isWaterVisible = true;
                tv_water_details.setText(DBNew.getControlText(getString(R.string.Usage_ViewWaterConsumption), languageCode));
            }

            if (DBNew.isShown("Power") && Constant.Companion.getMeterTypeHideShow(meterTypeHideShow, "E")) {
                cv_power.setVisibility(View.VISIBLE);
                modulecount++;
                isPowerVisible = true;
                tv_power_details.setText(DBNew.getControlText(getString(R.string.Usage_ViewPowerConsumption), languageCode));
            }
            if (DBNew.isShown("Solar") && Constant.Companion.getMeterTypeHideShow(meterTypeHideShow, "PV")) {
                cv_solar.setVisibility(View.VISIBLE);
                modulecount++;
                isSolarVisible = true;
                tv_solar_details.setText(DBNew.getControlText(getString(R.string.Usage_ViewSolarConsumption), languageCode));
            }

            if (DBNew.isShown("Gas") && Constant.Companion.getMeterTypeHideShow(meterTypeHideShow, "G")) {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount++;
                isGasVisible = true;
                tv_gas_details.setText(DBNew.getControlText(getString(R.string.Usage_ViewGasConsumption), languageCode));
            }

            // The green card needs the Power entry, the Usage.IsGreenButton entry and the E meter
            // type, so it is counted on top of the power card; with power and green both shown,
            // modulecount is 2.
            if (DBNew.isShown("Power") && DBNew.isShown("Usage.IsGreenButton") && Constant.Companion.getMeterTypeHideShow(meterTypeHideShow, "E")) {
                cv_green.setVisibility(View.VISIBLE);
                modulecount++;
                isGasVisible = true;
                tv_green_details.setText(DBNew.getControlText(getString(R.string.Usage_GreenButton_Data), languageCode));
            }

            // Demand response ignores the meter type list and needs the
            // Efficiency.DemandResponse.View access instead.
            if (DBNew.isShown("DemandResponse") && GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.View")) {
                drContainer.setVisibility(View.VISIBLE);
                modulecount++;
                isDRVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_screen, container, false);
        // If this block fails, DBNew or meterTypeHideShow can stay null, and SetHideShow then
        // stops in its own catch.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            meterTypeHideShow = Constant.Companion.convertStringToArrayList(sharedpref.loadPreferences(Constant.Companion.getMeterType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {// initilize screen components
            cv_water = view.findViewById(R.id.cv_water);
            cv_power = view.findViewById(R.id.cv_power);
            cv_solar = view.findViewById(R.id.cv_solar);
            cv_gas = view.findViewById(R.id.cv_gas);
            cv_green = view.findViewById(R.id.cv_green);
            drContainer = view.findViewById(R.id.cv_dr);
            tv_water_details = view.findViewById(R.id.tv_water_details);
            tv_power_details = view.findViewById(R.id.tv_power_details);
            tv_gas_details = view.findViewById(R.id.tv_gas_details);
            tv_solar_details = view.findViewById(R.id.tv_solar_details);
            tv_green_details = view.findViewById(R.id.tv_green_details);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try { // set click event to screen components
            SetHideShow();

            // Exactly one card: the first flag set among power, water, gas, solar and demand
            // response picks the screen, then the host activity is finished so the one-item menu
            // is skipped. With zero or several cards the menu stays.
            if (modulecount == 1) {
                if (isPowerVisible) {
                    openPowerScreen();
                } else if (isWaterVisible) {
                    openWaterScreen();
                } else if (isGasVisible) {
                    openGasScreen();
                } else if (isSolarVisible) {
                    openSolarScreen();
                } else if (isDRVisible) {
                    openDemandResponseScreen();
                }
                // getActivity returns null once the fragment is detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            // Listeners are attached whether or not SetHideShow made the card visible.
            cv_water.setOnClickListener(v -> {
                try {
                    keyboardhide();
                    openWaterScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            cv_power.setOnClickListener(v -> {
                try {
                    keyboardhide();
                    openPowerScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            cv_gas.setOnClickListener(v -> {
                try {
                    keyboardhide();
                    openGasScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            cv_solar.setOnClickListener(v -> {
                try {
                    keyboardhide();
                    openSolarScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cv_green.setOnClickListener(v -> {
                try {
                    keyboardhide();
                    openGreenButtonScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Only the demand response container is null-checked, and its click does not hide the
            // keyboard first.
            if (drContainer != null) {
                drContainer.setOnClickListener(v -> {
                    openDemandResponseScreen();
                });
            }

            // Runs after all cards are set up, over the whole inflated layout.
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clear the static reference only when it points into this fragment's view, so a card
        // stored by another instance is left alone.
        if (root != null && cv_green != null && root.findViewById(R.id.cv_green) == cv_green) {
            cv_green = null;
        }
        super.onDestroyView();
    }

    /**
     * Each open method casts the host to UsageMainScreenActivity; under any other host the cast
     * throws, and the click handlers catch it.
     */
    private void openGasScreen() {
        ((UsageMainScreenActivity) getActivity()).onUsage_Gas();
    }

    private void openGreenButtonScreen() {
        ((UsageMainScreenActivity) getActivity()).onUsage_Green();
    }

    private void openPowerScreen() {
        ((UsageMainScreenActivity) getActivity()).onUsage_Power();
    }

    private void openSolarScreen() {
        ((UsageMainScreenActivity) getActivity()).onUsage_Solar();
    }

    private void openWaterScreen() {
        ((UsageMainScreenActivity) getActivity()).onUsage_Water();

    }

    /**
     * Type-checked, so under any other host this does nothing.
     */
    private void openDemandResponseScreen() {
        if (getActivity() instanceof UsageMainScreenActivity) {
            ((UsageMainScreenActivity) getActivity()).openDemandResponseScreen();
        }
    }

    /**
     * Hides the soft keyboard from the activity window before a card opens another screen;
     * failures, such as no attached activity, are only logged.
     */
    public void keyboardhide() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
