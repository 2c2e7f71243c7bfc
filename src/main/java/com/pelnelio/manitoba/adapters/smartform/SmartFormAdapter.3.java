package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.interfaces.LocationUpdateListener;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.utilities.BidirectionalMap;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.GPSTracker;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RuntimeSecurityComplete so that granted permission requests come back through _allow.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    private Context context;
    private List<SmartFormFieldBO> smartFormFieldBOs;

    private Fragment fragment;
    private int optionPos, textposition;

    private int textSize;

    private EditText locationText;
    private ImageView ivAttachmentPreview;
    private int img_pos;
    private Map<Integer, Integer> newAddressMap = new HashMap<>();
    private Map<Integer, Integer> billingAddressMap = new HashMap<>();

    private ArrayList<Integer> newAddressCollectionIds = new ArrayList<>(Arrays.asList(new Integer[]{1953, 1908, 1909, 1956, 1911, 1912, 1913}));
    private ArrayList<Integer> billingAddressCollectionIds = new ArrayList<>(Arrays.asList(new Integer[]{1961, 1962, 1964, 1967, 1965, 1966}));

    private int sameAddressCheckBoxPosition = -1;

    private BidirectionalMap<Integer, Integer> mappedCollectionIds = new BidirectionalMap<>();

    /**
     * Defaults are an empty label, key and table name, enable false and txtFieldType null.
     */
    public class FieldData {
        private String label = "";
        private String LABELML_Key = "";
        private boolean enable = false;
        private String tableName = "";
        private String txtFieldType;

        public String getLABELML_Key() {
            return LABELML_Key;
        }

        public String getLabel() {
            return label;
        }

        public String getTableName() {
            return tableName;
        }

        public String getTxtFieldType() {
            return txtFieldType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setLABELML_Key(String labelmlkey) {
            LABELML_Key = labelmlkey;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setTxtFieldType(String txtFieldType) {
            this.txtFieldType = txtFieldType;
        }

    }

    /**
     * Returns true unless some mandatory new-address field on the form is unanswered. Ids with no
     * field in the list are skipped, so an empty map gives true. Once result is false it stays
     * false.
     */
    private boolean hasMandatoryAddress() {
        boolean result = true;
        for (int collectionId : newAddressCollectionIds) {
            int position = -1;
            if (newAddressMap.containsKey(collectionId)) {
                position = newAddressMap.get(collectionId) != null ? newAddressMap.get(collectionId) : -1;
            }

            if (position == -1) {
                continue;
            }

            SmartFormFieldBO smartFormFieldBO = smartFormFieldBOs.get(position);
            if (smartFormFieldBO.isMandatory()) {
                // Control 29 counts as answered only when its selected item has a non-empty name.
                // Every other control needs a non-empty response value.
                if (smartFormFieldBO.getControlId() == 29) {
                    if (!(result && smartFormFieldBO.getSmartFormBO() != null && smartFormFieldBO.getSmartFormBO().getSelectedItem() != null && !TextUtils.isEmpty(smartFormFieldBO.getSmartFormBO().getSelectedItem().getName()))) {
                        result = false;
                    }
                } else {
                    if (!(result && smartFormFieldBO.getSmartFormBO() != null && !TextUtils.isEmpty(smartFormFieldBO.getSmartFormBO().getResponseValue()))) {
                        result = false;
                    }
                }
            }

        }
        return result;
    }

    /**
     * When checked, the summary text and arrow are hidden and the option group is shown. When
     * unchecked, the reverse.
     */
    private void hideAndShowViewsBasedOnSameScreen(SmartFormAdapter.EightHolder holder, boolean isChecked) {
        holder.tvSelectedItems.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        holder.tv_arrow.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        holder.ll_radio_and_checkbox_group_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void initTextSize() {
        if (context != null) {
            // Get the screen's density scale
            final float scale = context.getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            textSize = (int) (context.getResources().getInteger(R.integer.text_size_dynamic) * scale + 0.5f);
        }
    }

    /**
     * Hidden unless "enabled" is present and reads "true", ignoring case. A missing key hides the
     * icon, while any exception shows it.
     */
    private boolean isHideDatePickerIcon(JSONObject vMap) throws JSONException {
        boolean isHide = false;
        try {
            if (vMap.has("enabled") && vMap.getString("enabled").equalsIgnoreCase("true")) {
                isHide = false;
            } else {
                isHide = true;
            }
        } catch (Exception e) {
            isHide = false;
            e.printStackTrace();
        }
        return isHide;
    }

    /**
     * Clears both position maps and the id pairs before rebuilding, so positions from an earlier
     * list never remain. If several fields share a collection id, the last index wins.
     */
    private void prefillAddressMaps() {
        int listSize = smartFormFieldBOs.size();

        newAddressMap.clear();
        billingAddressMap.clear();
        mappedCollectionIds.clearData();
        // Keys are billing ids and values are new-address ids. 1911 has no billing counterpart.
        mappedCollectionIds.put(1961, 1953);
        mappedCollectionIds.put(1962, 1908);
        mappedCollectionIds.put(1964, 1909);
        mappedCollectionIds.put(1967, 1956);
        mappedCollectionIds.put(1965, 1912);
        mappedCollectionIds.put(1966, 1913);

        for (int i = 0; i < listSize; i++) {
            SmartFormFieldBO smartFormFieldBO = smartFormFieldBOs.get(i);

            // The else-if chain puts each field in at most one map.
            if (newAddressCollectionIds.contains(smartFormFieldBO.getTCollectionId())) {
                newAddressMap.put(smartFormFieldBO.getTCollectionId(), i);
            } else if (billingAddressCollectionIds.contains(smartFormFieldBO.getTCollectionId())) {
                billingAddressMap.put(smartFormFieldBO.getTCollectionId(), i);
            } else if (smartFormFieldBO.getTCollectionId() == 2031) {
                sameAddressCheckBoxPosition = i;
            }
        }
    }

    /**
     * Removes only the watcher held by getTextWatcher. Any exception is logged and swallowed.
     */
    private void removeTextWatcher(ClearableEditText editText) {
        try {
            if (editText.getTextWatcher() != null) {
                editText.removeTextChangedListener(editText.getTextWatcher());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With two or more filters and a null second one, only the first is applied. Any filters after
     * the second are then dropped too.
     */
    private void setFilters(EditText editTxt, InputFilter... filter) {
        if (filter.length > 1) {
            if (filter[1] == null) {
                editTxt.setFilters(new InputFilter[]{filter[0]});
            } else {
                editTxt.setFilters(filter);
            }
        } else {
            editTxt.setFilters(filter);
        }
    }



    @Override
    public void _allow(PermissionBO request) {
        SLog.d("SmartFormAdapter", "allowing the images");
        // A null request is ignored. Only the three listed permission types trigger an action.
        if (request != null) {
            if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, true);
            } else if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE) {
                ((BaseActivity) fragment.getActivity()).showCameraOptions(context);
            } else if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
                // Location updates arrive through this listener, which resolves them against the
                // field at textposition.
                final GPSTracker gpsTracker = GPSTracker.getGoogleApiClientInstance(context, new LocationUpdateListener() {
                    @Override
                    public void updateLocation(Double latitude, Double longitude) {
                        new GetCurrentLocation(latitude, longitude, locationText, textposition).execute();
                    }
                });
                gpsTracker.connect();
                // A latitude of exactly 0 is treated as no fix yet. The listener above can still
                // deliver a location later, so both paths may run.
                if (gpsTracker.canGetLocation() && gpsTracker.getLatitude() != 0) {
                    new GetCurrentLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), locationText, textposition).execute();
                } else {
                    buildAlertMessageNoGps(); // no location available yet, show gps prompt
                }
            }
        }
    }

    public void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so the user must choose a button. "Yes" opens the system
        // location settings through the fragment.
        builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * label, LABELML_Key and enabled are required. A JSONException stops parsing but still returns
     * the object, keeping whatever was set before the failing key. TableName stays "" and
     * txtFieldType stays null when absent.
     */
    public FieldData getFieldDataFromJson(String json) {
        FieldData fieldData = new FieldData();
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("field");
            fieldData.setLabel(jsonObject.getString("label"));
            fieldData.setLABELML_Key(jsonObject.getString("LABELML_Key"));
            fieldData.setEnable(jsonObject.getBoolean("enabled"));
            if (SCMUtils.isKeyExistInJson(jsonObject, "TableName")) {
                fieldData.setTableName(jsonObject.getString("TableName"));
            }
            if (SCMUtils.isKeyExistInJson(jsonObject, "txtFieldType")) {
                fieldData.setTxtFieldType(jsonObject.getString("txtFieldType"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fieldData;
    }

    /**
     * Listed control ids are their own view type. Anything else, including a null or empty list,
     * maps to 15, which is not one of the listed ids.
     */
    @Override
    public int getItemViewType(int position) {
        if (smartFormFieldBOs != null && smartFormFieldBOs.size() != 0) {
            int controlId = smartFormFieldBOs.get(position).getControlId();
            // Known control ids map to their own view type, everything else to the default one
            switch (controlId) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                case 11:
                case 19:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    return controlId;
                default:
                    return 15;
            }
        }
        return 15;
    }

    /**
     * Writes to the field at optionPos, which must be set before the option list opens. Then the
     * whole list is rebound.
     */
    public void onOptionListSelectionResult(Bundle bundle) {
        smartFormFieldBOs.get(optionPos).getSmartFormBO().setResponseValue(bundle.getString("response"));
        notifyDataSetChanged();
    }

    /**
     * An empty path is ignored. The path is stored on the field at img_pos even when no preview
     * view is set.
     */
    public void setFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e("Image path ", "empty");
            return;
        }
        SmartFormBO smartFormBO = smartFormFieldBOs.get(img_pos).getSmartFormBO();
        if (ivAttachmentPreview != null) {
            ivAttachmentPreview.setVisibility(View.VISIBLE);
            // The extension check is case-sensitive, so ".PDF" goes through Picasso instead.
            if (filePath.endsWith(".pdf")) {
                ivAttachmentPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_icon, null));
            } else {
                Picasso.with(context).load(filePath).placeholder(R.drawable.video_placeholder).into(ivAttachmentPreview);
            }
        }
        smartFormBO.setResponseValue(filePath);
        smartFormFieldBOs.get(img_pos).setSmartFormBO(smartFormBO);
        notifyDataSetChanged();
    }

    private static void disableView(View view, boolean enable, boolean z1) {
        enableDisableView(view, enable, z1);
        // Disabled views are dimmed to 60% opacity.
        view.setAlpha(enable ? 1.0f : 0.6f);
    }

}
