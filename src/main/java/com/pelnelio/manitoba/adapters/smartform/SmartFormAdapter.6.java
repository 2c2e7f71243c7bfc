package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.dynamicform.PaymentBO;
import com.pelnelio.manitoba.network.ValidateRoutingNumberAsyncTask;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomEditTextToHoldTextWatcher;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import java.lang.reflect.Field;

// Adapter that binds smart form rows to their view holders.
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    private Context context;
    private Fragment fragment;
    private PaymentBO paymentBO;
    private SupportMapFragment mapFragment;

    public class SmartFormViewHolder extends RecyclerView.ViewHolder {
        int themeColor = -1;
        TextView tv_label, iv_helpicon;

        SmartFormViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_helpicon = itemView.findViewById(R.id.iv_helpicon);
            // The stored theme color must be a string that Color.parseColor accepts, such as
            // "#RRGGBB". It is read again every time a holder is created, so one holder never sees
            // a later theme change.
            themeColor = Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor());
            // This runs inside the base constructor, before any subclass constructor body. It
            // therefore styles only the base tv_label, not the tv_label fields that SeventhHolder
            // and TwentyThirdHolder declare again.
            initLabel(tv_label);
        }

        /**
         * The base version does nothing, so super.enable only matters if this gains a body.
         * FirstHolder and TwentyEighthHolder do not call it.
         */
        void enable(boolean enable) {
        }

        /**
         * By default the label takes focus. Holders with an input field override this to return
         * that field instead.
         */
        public View getFocusableView() {
            return tv_label;
        }

        void initLabel(TextView tv_label) {
            // Rows whose layout has no tv_label skip label styling rather than failing.
            if (tv_label == null) return;
            setTypeFace(tv_label, "Houshka_Regular");
            setTextColor(tv_label, themeColor);
        }

        void setTextColor(TextView tv_label, int themeTextColor) {
            tv_label.setTextColor(themeTextColor);
        }

        void setTypeFace(TextView textView, String assetsPath) {
            // The asset path is built from the name: "Houshka_Regular" becomes
            // "fonts/Houshka_Regular.otf". Each call loads the typeface again from assets.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + assetsPath + ".otf"));
        }

    }

    private class ValidateRoutingClickListener implements View.OnClickListener {
        /**
         * The listener is tied to one holder and reads that holder's fields when clicked, not when
         * it is created.
         */
        TwentySeventhHolder fh27;

        public ValidateRoutingClickListener(TwentySeventhHolder fh27) {
            this.fh27 = fh27;
        }

        // A routing number must have 9 characters before it is looked up online.
        private void validateRoutingNumber() {
            try {
                // The length test counts the raw text, so surrounding spaces count toward the 9.
                // Only the trimmed text is handed to the lookup.
                if (fh27.et_routingnumber.getText().toString().length() == 9) {
                    // The offline branch casts context to BaseActivity, so the adapter must be
                    // built with that activity as its context.
                    if (Utils.isNetworkConnected(context)) {
                        new ValidateRoutingNumberAsyncTask(context,
                                fh27.et_routingnumber.getText().toString().trim(),
                                fh27.et_bank_name, fh27.ll_bank_name);
                    } else {
                        ((BaseActivity) context).networkAlertMessage(context);
                    }
                } else {
                    // Focus goes back to the routing field before the alert, so the user lands on
                    // the field to correct.
                    fh27.et_routingnumber.requestFocus();
                    Constant.Companion companion = Constant.Companion;
                    // The alert text is looked up by string key in the label table, in the saved
                    // language.
                    companion.showAlert(context,
                            ScmDBHelper.getInstance(context).getLabelText(
                                    context.getString(R.string.OTP_RoutingBlank),
                                    SharedprefStorage.getInstance(context).loadPreferences(companion.getLANGUAGE_CODE())));
                }
            } catch (Exception e) {
                // Any failure here, including a failed cast, only prints a stack trace, so the tap
                // shows nothing.
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            validateRoutingNumber();
        }
    }

    private class PaymentEditTextWatcher extends MyTextWatcher {
        /**
         * The field must be assignable from a String, because each text change writes the whole
         * current text into it.
         */
        Field field;

        PaymentEditTextWatcher(ClearableEditText et, Field field) {
            // super() runs the empty MyTextWatcher constructor, so et and tv stay null in payment
            // watchers.
            super();
            this.field = field;
            et.setTextWatcher(this);
        }

        PaymentEditTextWatcher(CustomEditTextToHoldTextWatcher et, Field field) {
            super();
            this.field = field;
            et.setTextWatcher(this);
        }

        /**
         * This form does not register itself, so the caller must attach it to a field.
         */
        PaymentEditTextWatcher(Field field) {
            super();
            this.field = field;
        }

        // Copies the typed text into the matching PaymentBO field.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // paymentBO is read on every change, so edits go to whichever PaymentBO the
                // adapter holds at that moment.
                field.set(paymentBO, s.toString());
            } catch (IllegalAccessException e) {
                // Only IllegalAccessException is caught here. A field that cannot take a String
                // throws out of the text callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a no-op base, so subclasses override only the callbacks they need.
     */
    private class MyTextWatcher implements TextWatcher {
        ClearableEditText et;
        TextView tv;

        MyTextWatcher(ClearableEditText et) {
            this.et = et;
            // Registers itself on the given field as soon as it is built.
            this.et.setTextWatcher(this);
        }

        MyTextWatcher() {
        }

        MyTextWatcher(TextView tv_bank_name) {
            tv = tv_bank_name;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }


    }

    public class FirstHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;

        FirstHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
            iv_location = view.findViewById(R.id.iv_location);
        }

        @Override
        void enable(boolean enable) {
            // Only the text field is toggled. The location icon keeps its state.
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    public class SecondHolder extends SmartFormViewHolder {
        ClearableEditText et_single_line;

        SecondHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    private class ThirdHolder extends SmartFormViewHolder implements View.OnClickListener {
        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;

        ThirdHolder(View view) {
            super(view);
            tv_datetext = view.findViewById(R.id.tv_datetext);
            tv_calendar = view.findViewById(R.id.tv_calendar);
            rl_date_and_time = view.findViewById(R.id.rl_date_and_time);
            setTypeFace(tv_datetext, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Both clickable and enabled are switched so the whole date row stops taking taps, not
            // just its text.
            rl_date_and_time.setClickable(enable);
            rl_date_and_time.setEnabled(enable);
            disableView(tv_datetext, enable, false);
            disableView(tv_calendar, enable, false);
        }

        @Override
        public void onClick(View view) {

        }
    }

    private class FifthHolder extends SmartFormViewHolder {
        TextView tvFromGallery, tvFromCamera, tv_file_name, iv_helpicon;
        ImageView iv_attachment_file;

        FifthHolder(View view) {
            super(view);
            tvFromGallery = view.findViewById(R.id.bt_attachment);
            tvFromCamera = view.findViewById(R.id.bt_photo_icon);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            iv_helpicon = view.findViewById(R.id.iv_helpicon);
            iv_helpicon = view.findViewById(R.id.iv_helpicon);
            iv_attachment_file = view.findViewById(R.id.iv_attachment_file);
            setTypeFace(tv_file_name, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(tvFromCamera, enable, true);
            disableView(tvFromGallery, enable, true);
            disableView(tv_file_name, enable, true);
            disableView(iv_helpicon, enable, true);
            disableView(iv_attachment_file, enable, true);
        }
    }

    private class SeventhHolder extends SmartFormViewHolder {
        TextView tv_label;
        CustomSwitchButton customSwitchButton;

        SeventhHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            customSwitchButton = view.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(customSwitchButton, enable);
        }

    }

    private class EightHolder extends SmartFormViewHolder {
        TextView tvSelectedItems, tv_arrow;
        RelativeLayout rl_options;
        RadioGroup radioGrpVertical;
        LinearLayout ll_radio_and_checkbox_group_container;
        LinearLayout ll_checkbox_container;

        EightHolder(View view) {
            super(view);
            tvSelectedItems = view.findViewById(R.id.tv_selected_items);
            tv_arrow = view.findViewById(R.id.tv_arrow);
            rl_options = view.findViewById(R.id.rl_options);
            radioGrpVertical = view.findViewById(R.id.radioGrpVertical);
            ll_radio_and_checkbox_group_container = view.findViewById(R.id.ll_radio_group_container);
            ll_checkbox_container = view.findViewById(R.id.ll_checkbox_container);
            setTypeFace(tvSelectedItems, "Houshka_Regular");
            // The hint is translated once, when the holder is created.
            tvSelectedItems.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Place_Select)));
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            rl_options.setEnabled(enable);
            rl_options.setClickable(enable);
            disableView(tvSelectedItems, enable);
        }

    }

    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {

        ClearableEditText et_multi_line;

        EleventhHolder(View view) {
            super(view);
            et_multi_line = view.findViewById(R.id.et_multi_line);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_multi_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_multi_line;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private class FifteenthHolder extends SmartFormViewHolder {
        LinearLayout ll_static_field;
        TextView tv_default_value;

        FifteenthHolder(View view) {
            super(view);
            tv_default_value = view.findViewById(R.id.tv_default_value);
            ll_static_field = view.findViewById(R.id.ll_static_field);
        }
    }

    private class NinteenthHolder extends SmartFormViewHolder {
        ClearableEditText et_single_line;

        NinteenthHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }

    }


    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            cbAck = view.findViewById(R.id.cbAck);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // The whole row is toggled, so the checkbox and its label are enabled or disabled
            // together.
            disableView(itemView, enable, true);
        }

    }

    private class TwentyFifthHolder extends SmartFormViewHolder {
        TextView tvHyperLink;

        TwentyFifthHolder(View view) {
            super(view);
            tvHyperLink = view.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(tvHyperLink, enable);
        }

    }

    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
        }

    }

    private class TwentySeventhHolder extends SmartFormViewHolder {
        RadioGroup rg_payment_mode;
        RadioButton rb_card_details, rb_bank_details;
        LinearLayout ll_card_details, ll_bank_details, ll_bank_name, ll_store_for_next_payment;
        RelativeLayout rel_expiry_date;
        TextView tv_name_on_card, tv_cardnumber, tv_scancard, tv_cardname, tv_expdate, tv_expdatedetail, tv_expdate_icon, tv_cvv_code, tv_store_for_next_payment, tv_bank_name, tv_account_holer_name, tv_routing_number;
        /**
         * Card number uses ClearableEditText while the rest use CustomEditTextToHoldTextWatcher.
         * These are the two field types that PaymentEditTextWatcher can attach to.
         */
        CustomEditTextToHoldTextWatcher et_name_on_card, et_cvv_code, et_act_holder_name, et_bankactnumber, et_routingnumber, et_bank_name;
        ClearableEditText et_cardnumber;
        CheckBox cb_store_for_next_payment;
        /**
         * This image only validates when a ValidateRoutingClickListener is set on it.
         */
        ImageView iv_validate_routing_no;

        TwentySeventhHolder(View view) {
            super(view);
            rb_card_details = view.findViewById(R.id.rb_card_details);
            rb_bank_details = view.findViewById(R.id.rb_bank_details);

            rg_payment_mode = view.findViewById(R.id.rg_payment_mode);

            ll_card_details = view.findViewById(R.id.ll_card_details);
            ll_bank_details = view.findViewById(R.id.ll_bank_details);
            ll_bank_name = view.findViewById(R.id.ll_bank_name);
            ll_store_for_next_payment = view.findViewById(R.id.ll_store_for_next_payment);

            rel_expiry_date = view.findViewById(R.id.rel_expiry_date);

            tv_name_on_card = view.findViewById(R.id.tv_name_on_card);
            et_name_on_card = view.findViewById(R.id.et_name_on_card);

            tv_cardnumber = view.findViewById(R.id.tv_cardnumber);
            et_cardnumber = view.findViewById(R.id.et_cardnumber);

            tv_scancard = view.findViewById(R.id.tv_scancard);
            tv_cardname = view.findViewById(R.id.tv_cardname);
            tv_expdate = view.findViewById(R.id.tv_expdate);
            tv_expdatedetail = view.findViewById(R.id.tv_expdatedetail);
            tv_expdate_icon = view.findViewById(R.id.tv_expdate_icon);

            tv_cvv_code = view.findViewById(R.id.tv_cvv_code);
            et_cvv_code = view.findViewById(R.id.et_cvv_code);

            tv_store_for_next_payment = view.findViewById(R.id.tv_store_for_next_payment);
            cb_store_for_next_payment = view.findViewById(R.id.cb_store_for_next_payment);
            tv_bank_name = view.findViewById(R.id.tv_bank_name);
            tv_account_holer_name = view.findViewById(R.id.tv_account_holer_name);
            tv_routing_number = view.findViewById(R.id.tv_routing_number);
            et_act_holder_name = view.findViewById(R.id.et_act_holder_name);
            et_routingnumber = view.findViewById(R.id.et_routingnumber);
            iv_validate_routing_no = view.findViewById(R.id.iv_validate_routing_no);
            et_bank_name = view.findViewById(R.id.et_bank_name);
        }
    }

    private class TwentyEighthHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;
        RelativeLayout rel_mapview;

        TwentyEighthHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
            iv_location = view.findViewById(R.id.iv_location);
            rel_mapview = view.findViewById(R.id.rel_mapview);
            // The map fragment is created once and shared by all address rows.
            if (SCMUtils.isGoogleMapsInstalled(context)) {
                // mapFragment is an adapter field, so only the first address holder built adds it.
                // Later holders reuse that instance and add nothing.
                if (mapFragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.H(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    // The map goes into the R.id.map container through the host fragment's child
                    // manager, so fragment must be set before any address row is created.
                    fragment.getChildFragmentManager().m().b(R.id.map, mapFragment).i();
                }
            } else {
                // The alert appears each time such a holder is created while Maps is missing. No
                // map fragment is added in that case.
                Constant.Companion.showAlert(context, "Please install google map");
            }

        }

        @Override
        void enable(boolean enable) {
            // Only the address text is toggled. The location icon and map area keep their state.
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }

    }

}
