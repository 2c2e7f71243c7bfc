/*
 * Shows a weather panel built from a serialized list passed in the fragment arguments. The first
 * entry fills the header with location, average, high and low temperatures, a condition glyph and
 * the current date. The remaining entries fill a grid of forecast cells, at most seven of them.
 * onCreateView binds the views and reads the list, then onViewCreated applies it, and
 * setImageOfWeather supplies the same condition-to-glyph mapping to both the header and each cell.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public class DashboardWeatherFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and readArgs reads; it is absent when newInstance
     * received null.
     */
    private static final String EXTRA_WEATHER_DATA = "extra_weather_data";
    Activity activity;
    RecyclerView rcyWeather;
    WeatherForcastAdapter adapter;
    GridLayoutManager gridManager;
    private TextView tv_location, tv_temprature, tv_hightemp_value, tv_lowtemp_value, tv_datetime_details, tv_lowtemp, tv_hightemp;
    TextAwesome img_weathertype;
    /**
     * Starts as an empty list, so when no argument was stored the size check in setWeatherText
     * skips all view updates.
     */
    private ArrayList<CustomDashBoardorderDetail_Dataset> mWeatherData = new ArrayList<>();

    /**
     * Initialize the TextView, TextAwesome and RecyclerView references.
     */
    private void initalize() {
        // Called from onCreateView right after setLayout, so these lookups run against the layout
        // that setLayout set up.
        tv_location = (TextView) getMainView().findViewById(R.id.tv_location);
        tv_temprature = (TextView) getMainView().findViewById(R.id.tv_temprature);
        tv_hightemp_value = (TextView) getMainView().findViewById(R.id.tv_hightemp_value);
        tv_lowtemp_value = (TextView) getMainView().findViewById(R.id.tv_lowtemp_value);
        tv_datetime_details = (TextView) getMainView().findViewById(R.id.tv_datetime_details);
        tv_hightemp = (TextView) getMainView().findViewById(R.id.tv_hightemp);
        tv_lowtemp = (TextView) getMainView().findViewById(R.id.tv_lowtemp);
        img_weathertype = (TextAwesome) getMainView().findViewById(R.id.img_weathertype);
        rcyWeather = (RecyclerView) getMainView().findViewById(R.id.rcyWeather);
    }

    /**
     * A null list stores no key, so readArgs keeps the empty default instead of reading null.
     */
    public static DashboardWeatherFragment newInstance(ArrayList<CustomDashBoardorderDetail_Dataset> weatherDateset) {
        Bundle args = new Bundle();
        if (weatherDateset != null) {
            args.putSerializable(EXTRA_WEATHER_DATA, weatherDateset);
        }
        DashboardWeatherFragment fragment = new DashboardWeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArgs() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_WEATHER_DATA)) {
            // Unchecked cast: the bundled value is expected to be the list newInstance stored
            // under this key.
            mWeatherData = (ArrayList<CustomDashBoardorderDetail_Dataset>) args.getSerializable(EXTRA_WEATHER_DATA);
        }
    }

    /**
     * Picks a string resource by comparing the condition name case-insensitively and writes it as
     * the view's text. Tstorms, chance tstorms, mostly cloudy, chance rain and snow all share
     * scm_cloudy. For example, "Partly Cloudy" gives scm_block_icon_dark. Null, empty or unlisted
     * names leave the view's current text unchanged.
     */
    private void setImageOfWeather(String weatherType, TextView tv_weather) {
        if (weatherType != null && !weatherType.isEmpty()) {
            if (weatherType.equalsIgnoreCase("clear")) {
                tv_weather.setText(getString(R.string.scm_clear));
            } else if (weatherType.equalsIgnoreCase("rain")) {
                tv_weather.setText(getString(R.string.scm_rain));
            } else if (weatherType.equalsIgnoreCase("cloudy")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("sleet")) {
                tv_weather.setText(getString(R.string.scm_sleet));
            } else if (weatherType.equalsIgnoreCase("tstorms")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("chance tstorms")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("chance snow")) {
                tv_weather.setText(getString(R.string.scm_chance_snow));
            } else if (weatherType.equalsIgnoreCase("mostly cloudy")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("fog")) {
                tv_weather.setText(getString(R.string.scm_fog));
            } else if (weatherType.equalsIgnoreCase("partly cloudy")) {
                tv_weather.setText(getString(R.string.scm_block_icon_dark));
            } else if (weatherType.equalsIgnoreCase("chance rain")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("snow")) {
                tv_weather.setText(getString(R.string.scm_cloudy));
            }
        }
    }

    /**
     * Only index 0 feeds the header. Each field is skipped when its text is the literal word
     * "null" in any case, so the layout's default text stays in place.
     */
    private void setWeatherText(ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails) {
        if (weatherDetails != null && weatherDetails.size() > 0) {

            if (!weatherDetails.get(0).getCityName().toString().equalsIgnoreCase("null")) {
                tv_location.setText(weatherDetails.get(0).getCityName().toString().trim());
            }
            if (!weatherDetails.get(0).getAvg_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_temprature.setText(weatherDetails.get(0).getAvg_fahrenheit().toString());
            }
            if (!weatherDetails.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_hightemp_value.setText(weatherDetails.get(0).getHigh_fahrenheit().toString());
            }
            if (!weatherDetails.get(0).getLow_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_lowtemp_value.setText(weatherDetails.get(0).getLow_fahrenheit().toString());
            }
            if (!weatherDetails.get(0).getIcon().toString().equalsIgnoreCase("null")) {
                setImageOfWeather(weatherDetails.get(0).getIcon(), img_weathertype);
                // Only "clear" gets a color here; every other condition keeps the color the view
                // already has in the freshly inflated layout.
                if (weatherDetails.get(0).getIcon().equalsIgnoreCase("clear")) {
                    img_weathertype.setTextColor(ContextCompat.getColor(getActivity(), R.color.maintenance_btn_color));
                }

            }
            // The date comes from the device clock and default locale, not from the dataset. The
            // day is not zero-padded, so the fifth of a month shows as "<month name> 5, <year>".
            Calendar calendar = Calendar.getInstance();
            String date = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String year = Integer.toString(calendar.get(Calendar.YEAR));

            String currentDate = month + " " + date + ", " + year;
            tv_datetime_details.setText(currentDate);

            // The first entry is today's weather; the remaining entries form the forecast grid.
            gridManager = new GridLayoutManager(activity, Math.max(1, weatherDetails.size() - 1), GridLayoutManager.VERTICAL, false);
            rcyWeather.setLayoutManager(gridManager);
            // This removes from a copy, so the list that was passed in, which is mWeatherData
            // itself, keeps its leading entry.
            ArrayList<CustomDashBoardorderDetail_Dataset> forecast = new ArrayList<>(weatherDetails);
            forecast.remove(0);
            adapter = new WeatherForcastAdapter(getActivity(), forecast);
            rcyWeather.setAdapter(adapter);
        }
    }

    /**
     * Binds the forecast list into grid cells, one per entry.
     */
    public class WeatherForcastAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails;
        Activity activity;

        public WeatherForcastAdapter(Activity activity, ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails) {
            this.weatherDetails = weatherDetails;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Caps the cells at seven, so with 10 forecast entries only the first 7 are shown.
            if (weatherDetails.size() <= 7) {
                return weatherDetails.size();
            } else
                return 7;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {

            try {
                holder.txtHighTemp.setText(weatherDetails.get(position).getHigh_fahrenheit());
                holder.txtLowTemp.setText(weatherDetails.get(position).getLow_fahrenheit());

                // The pattern is month/day/year with the default locale. With SimpleDateFormat's
                // default lenient parsing, out-of-range parts roll over instead of failing.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                Date date = format.parse(weatherDetails.get(position).getWeatherDate());

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), and getDay
                // turns it into a single letter.
                int day = cal.get(Calendar.DAY_OF_WEEK);
                holder.txtFutureDay.setText(getDay(day));
                setImageOfWeather(weatherDetails.get(position).getIcon(), holder.imgWeatherIcon);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null root, so the cell gets its layout params from the
            // RecyclerView's layout manager when it is attached.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_weather_forcast, null);
            return new RecyclerViewHolders(view);
        }
    }

    /**
     * imgWeatherIcon is a TextView because setImageOfWeather shows the icon by setting text.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView txtHighTemp, txtLowTemp, txtFutureDay, imgWeatherIcon;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            txtHighTemp = (TextView) itemView.findViewById(R.id.txtHighTemp);
            txtLowTemp = (TextView) itemView.findViewById(R.id.txtLowTemp);
            txtFutureDay = (TextView) itemView.findViewById(R.id.txtFutureDay);
            imgWeatherIcon = (TextView) itemView.findViewById(R.id.imgWeatherIcon);
        }
    }

    /**
     * Turns a Calendar day constant into one letter. Tuesday and Thursday both give "T", and
     * Saturday, Sunday or any other value falls through to "S", so Calendar.SUNDAY (1) gives "S".
     */
    public String getDay(int dayValue) {

        if (Calendar.MONDAY == dayValue) {
            return "M";
        }
        if (Calendar.TUESDAY == dayValue) {
            return "T";
        }
        if (Calendar.WEDNESDAY == dayValue) {
            return "W";
        }
        if (Calendar.THURSDAY == dayValue) {
            return "T";
        }
        if (Calendar.FRIDAY == dayValue) {
            return "F";
        } else {
            return "S";
        }
    }

    /**
     * The onCreateView method is called when Fragment should create its View object hierarchy
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout must come first so initalize finds the views. The activity is cached for the
        // GridLayoutManager, and readArgs fills mWeatherData before onViewCreated uses it.
        setLayout(inflater, container, R.layout.fragment_dashboard_weather);
        activity = getActivity();
        initalize();
        readArgs();
        return getMainView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so the header, date and adapter are rebuilt from the
        // stored list every time.
        setWeatherText(mWeatherData);
    }

}
