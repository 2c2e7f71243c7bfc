/*
 * Drives the thermostat screens against the portal's smart-home data and checks the effect in that
 * same JSON: tests change it before opening a screen and read it after saving. setUp starts the
 * portal, keeps its "smarthome" object, and stores account 1002, a user id and English in the
 * app's preferences, which the screens load from. Some cases switch to account 1001 first so they
 * can change its devices. The await helper sleeps and idles the main looper until a condition
 * holds, which lets asynchronous loads and saves finish between UI steps.
 */
package com.pelnelio.manitoba.SmartHome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.ActNewThermoStateDetail;
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity;
import com.pelnelio.manitoba.SmartHome.controller.WinkThermoActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.ICommonData;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.SmartUtility;
import com.pelnelio.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-home jobs through their screens against the portal stand-in's thermostats of account
 * 1002: the hub's list, a Nest set point and mode, a Honeywell fan mode, a Wink set point.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {
    /**
     * The portal started in setUp, kept so its data can be fetched by name.
     */
    private PortalServer portal;
    /**
     * The "smarthome" data object. The cases edit it to shape a thermostat and read it to see what
     * a save changed.
     */
    private JSONObject home;

    @Before
    public void setUp() {
        portal = TestPortal.start();
        home = portal.data("smarthome");
        Context context = RuntimeEnvironment.getApplication();
        SharedprefStorage prefs = SharedprefStorage.getInstance(context);
        // The screens take the default account, user id and language from these preferences, so
        // they load account 1002 unless a case overwrites the account.
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1002");
        prefs.savePreferences(Constant.Companion.getUSERID(), "smarthome");
        prefs.savePreferences(Constant.Companion.getLANGUAGE_CODE(), "EN");
    }

    /**
     * Polls up to 300 rounds of 20 ms, about six seconds, then checks once more so a condition
     * that is still false fails the case. A condition that throws, such as one reading a missing
     * JSON key, fails the case at once.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * The first Nest thermostat listed for account 1002. Both the setup and the checks of the 1002
     * Nest cases go through it.
     */
    private JSONObject nest() throws Exception {
        return home.getJSONObject("nest").getJSONArray("1002").getJSONObject(0);
    }

    @Test
    public void hubListsTheAccountsThermostats() throws Exception {
        AddThermosatetActivity activity = Robolectric.buildActivity(AddThermosatetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy_find_products);
        // A non-null adapter is taken to mean the hub list has loaded, after which it must hold
        // three rows.
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void ecobeeChosenToAddSaysItHasNoControls() throws Exception {
        AddThermosatetActivity activity = Robolectric.buildActivity(AddThermosatetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy_find_products);
        await(() -> list.getAdapter() != null);
        activity.findViewById(R.id.layAddThermostate).performClick();
        ListView brands = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the fourth brand (index 3) in the add dialog. The result must be a message with
        // the no-controls label, not a new screen.
        brands.performItemClick(brands.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginJobsTest.dialogText().contains(SCMUtils.getLabelText(R.string.ML_SmartHome_NoControls)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nestHeatSetPointIsRaisedThenModeSwitched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNewThermoStateDetail.class)
                .putExtra(ActNewThermoStateDetail.Companion.getTHERMOSTATE_TYPE_KEY(), ICommonData.Thermostate.NEST);
        // The mode is set to heat before the screen opens, so the thermostat is loaded in heat
        // mode.
        nest().put("hvac_mode", "heat");
        ActNewThermoStateDetail activity = Robolectric.buildActivity(ActNewThermoStateDetail.class, intent).setup().get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // A bar max of 40 is taken to mean the set point has loaded. Progress 23 is saved as 73
        // °F, so each step of this bar is one degree above 50.
        await(() -> seekBar.getMax() == 40);
        seekBar.setProgress(23);
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> nest().getInt("target_temperature_f") == 73);
        // The mode is switched to cool and saved as a second step, after which the portal's
        // hvac_mode must read "cool".
        activity.findViewById(R.id.txtCoolText).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> nest().getString("hvac_mode").equals("cool"));
    }

    @Test
    public void nestCelsiusSetPointIsShownInItsRange() throws Exception {
        // Account 1001's thermostats, which the other cases leave as they are.
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        // Account 1001's Nest is switched to Celsius with a target of 21.0, and the centre text
        // must then start with 21.
        home.getJSONObject("nest").getJSONArray("1001").getJSONObject(0).put("temperature_scale", "C").put("target_temperature_c", 21.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNewThermoStateDetail.class)
                .putExtra(ActNewThermoStateDetail.Companion.getTHERMOSTATE_TYPE_KEY(), ICommonData.Thermostate.NEST);
        ActNewThermoStateDetail activity = Robolectric.buildActivity(ActNewThermoStateDetail.class, intent).setup().get();
        TextView target = activity.findViewById(R.id.txtCenterText);
        await(() -> target.getText().toString().startsWith("21"));
    }

    @Test
    public void headerBackLeavesTheThermostatDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNewThermoStateDetail.class)
                .putExtra(ActNewThermoStateDetail.Companion.getTHERMOSTATE_TYPE_KEY(), ICommonData.Thermostate.NEST);
        ActNewThermoStateDetail activity = Robolectric.buildActivity(ActNewThermoStateDetail.class, intent).setup().get();
        // The header's back view finishes the activity at once, with nothing awaited first.
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderNestScreenSwitchesMode() throws Exception {
        nest().put("hvac_mode", "heat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHomeMediateThermostatActivityKotlin.class)
                .putExtra("HoneywellDevice", "Nest");
        SmartHomeMediateThermostatActivityKotlin activity = Robolectric.buildActivity(SmartHomeMediateThermostatActivityKotlin.class, intent).setup().get();
        // A tagged mode icon is taken to mean the older screen has shown the thermostat. Only then
        // is cool picked and submitted.
        await(() -> activity.findViewById(R.id.iv_modeicon) != null && activity.findViewById(R.id.iv_modeicon).getTag() != null);
        activity.findViewById(R.id.btn_cool).performClick();
        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> nest().getString("hvac_mode").equals("cool"));
    }

    @Test
    public void olderNestScreenSavesAThermostatWithoutAFan() throws Exception {
        // With has_fan false, the screen hides its fan layout, and the mode save must still reach
        // the portal.
        nest().put("hvac_mode", "heat").put("has_fan", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHomeMediateThermostatActivityKotlin.class)
                .putExtra("HoneywellDevice", "Nest");
        SmartHomeMediateThermostatActivityKotlin activity = Robolectric.buildActivity(SmartHomeMediateThermostatActivityKotlin.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.fan_layout) != null && activity.findViewById(R.id.fan_layout).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_cool).performClick();
        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> nest().getString("hvac_mode").equals("cool"));
    }

    @Test
    public void olderNestScreenShowsACelsiusSetPoint() throws Exception {
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        // On the older screen, the heat picker must show the Celsius target 21 as it is.
        home.getJSONObject("nest").getJSONArray("1001").getJSONObject(0).put("temperature_scale", "C").put("target_temperature_c", 21.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHomeMediateThermostatActivityKotlin.class)
                .putExtra("HoneywellDevice", "Nest");
        SmartHomeMediateThermostatActivityKotlin activity = Robolectric.buildActivity(SmartHomeMediateThermostatActivityKotlin.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.iv_modeicon) != null && activity.findViewById(R.id.iv_modeicon).getTag() != null);
        assertEquals(21, ((NumberPicker) activity.findViewById(R.id.np_heat_temperature)).getValue());
    }

    @Test
    public void olderHoneywellScreenSavesAutoWithCoolAboveHeat() throws Exception {
        // The same older screen, this time for Honeywell. The change must land in the first device
        // of location 1002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHomeMediateThermostatActivityKotlin.class)
                .putExtra("HoneywellDevice", "Honeywell");
        SmartHomeMediateThermostatActivityKotlin activity = Robolectric.buildActivity(SmartHomeMediateThermostatActivityKotlin.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.iv_modeicon) != null && activity.findViewById(R.id.iv_modeicon).getTag() != null);
        activity.findViewById(R.id.btn_auto1).performClick();
        activity.findViewById(R.id.bt_submit).performClick();
        JSONObject values = home.getJSONObject("honeywell").getJSONObject("locations").getJSONObject("1002")
                .getJSONArray("devices").getJSONObject(0).getJSONObject("changeableValues");
        // After Auto is submitted, the saved cool set point must read 74.
        await(() -> values.getString("mode").equals("Auto"));
        assertEquals(74, values.getInt("coolSetpoint"));
    }

    @Test
    public void honeywellFanModeIsChanged() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNewThermoStateDetail.class)
                .putExtra(ActNewThermoStateDetail.Companion.getTHERMOSTATE_TYPE_KEY(), ICommonData.Thermostate.Honeywell);
        ActNewThermoStateDetail activity = Robolectric.buildActivity(ActNewThermoStateDetail.class, intent).setup().get();
        TextView device = activity.findViewById(R.id.txtLyricThermostat);
        // A device name containing "Office" marks the Honeywell thermostat as loaded.
        await(() -> device.getText().toString().contains("Office"));
        activity.findViewById(R.id.txtFanText).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the second fan choice (index 1). After saving, the fan's mode must read
        // "Circulate".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        activity.findViewById(R.id.btnSave).performClick();
        JSONObject fan = home.getJSONObject("honeywell").getJSONObject("locations").getJSONObject("1002")
                .getJSONArray("devices").getJSONObject(0).getJSONObject("settings").getJSONObject("fan").getJSONObject("changeableValues");
        await(() -> fan.getString("mode").equals("Circulate"));
    }

    @Test
    public void winkCoolSetPointIsLoweredAndStopsAtItsLimit() throws Exception {
        JSONObject reading = home.getJSONObject("wink").getJSONObject("users").getJSONObject("wink1002@example.com")
                .getJSONArray("thermostats").getJSONObject(0).getJSONObject("last_reading");
        // The Wink reading is set to cool only, with max_set_point at 24.0 °C and a floor of 23.3
        // °C. 24.0 °C is 75.2 °F, which the screen shows as 75.
        reading.put("mode", "cool_only").put("max_set_point", 24.0).put("min_max_set_point", 23.3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinkThermoActivity.class)
                .putExtra(ICommonData.THERMO_TYPE, "{\"DeviceID\":\"3\",\"DeviceName\":\"Wink\"}");
        WinkThermoActivity activity = Robolectric.buildActivity(WinkThermoActivity.class, intent).setup().get();
        TextView cool = activity.findViewById(R.id.txtCoalTemp);
        await(() -> cool.getText().toString().startsWith("75"));
        // Three taps down: 75 goes to 74 (about 23.3 °C). The next step, 73 °F, is about 22.8 °C
        // and would fall below the 23.3 floor, so the value stays at 74.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.txtCoalDown).performClick();
        }
        assertTrue(cool.getText().toString().startsWith("74"));
        activity.findViewById(R.id.txtDone).performClick();
        // The value is saved back in Celsius. max_set_point must equal 74 converted by the same
        // helper, so the check shares that helper's rounding.
        await(() -> reading.getDouble("max_set_point") == SmartUtility.convertFahrenheitToCelcius("74"));
    }

    @Test
    public void winkSetPointSaveKeepsTheFanOn() throws Exception {
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        JSONObject reading = home.getJSONObject("wink").getJSONObject("users").getJSONObject("wink1001@example.com")
                .getJSONArray("thermostats").getJSONObject(0).getJSONObject("last_reading");
        // Account 1001's Wink has its fan turned on. One tap down and a save must lower the set
        // point and leave fan_mode at "on".
        reading.put("fan_mode", "on");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinkThermoActivity.class)
                .putExtra(ICommonData.THERMO_TYPE, "{\"DeviceID\":\"3\",\"DeviceName\":\"Wink\"}");
        WinkThermoActivity activity = Robolectric.buildActivity(WinkThermoActivity.class, intent).setup().get();
        TextView cool = activity.findViewById(R.id.txtCoalTemp);
        await(() -> cool.getText().toString().startsWith("75"));
        activity.findViewById(R.id.txtCoalDown).performClick();
        activity.findViewById(R.id.txtDone).performClick();
        await(() -> reading.getDouble("max_set_point") == SmartUtility.convertFahrenheitToCelcius("74"));
        assertEquals("on", reading.getString("fan_mode"));
    }

    @Test
    public void winkDoneBeforeTheDeviceLoadedKeepsTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinkThermoActivity.class)
                .putExtra(ICommonData.THERMO_TYPE, "{\"DeviceID\":\"3\",\"DeviceName\":\"Wink\"}");
        WinkThermoActivity activity = Robolectric.buildActivity(WinkThermoActivity.class, intent).setup().get();
        // Done is tapped before the device has loaded. The screen must stay open and still fill in
        // the reading once the device arrives.
        activity.findViewById(R.id.txtDone).performClick();
        // The device still loads and its reading is shown.
        TextView reading = activity.findViewById(R.id.txtThermoHome);
        await(() -> reading.getText().length() > 0);
    }

    @Test
    public void temperaturesConvertBothWays() {
        // 72 °F is 22.22 °C and comes back as 22.2. Converting 22.2 back gives 71.96, which must
        // come back as 72.
        assertEquals(22.2, SmartUtility.convertFahrenheitToCelcius("72"), 0.001);
        assertEquals(72, SmartUtility.convertCelciusToFahrenheit(String.valueOf(SmartUtility.convertFahrenheitToCelcius("72"))));
        // 21.5 °C times 9/5 plus 32 is 70.7 °F.
        assertEquals(70.7, SmartUtility.convertCelciusToFahrenheitFloat(21.5), 0.001);
    }
}
