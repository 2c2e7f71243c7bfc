/*
 * Supplies remote search suggestions for cities, states or zip codes through a Filter. For each
 * typed text, the filter tells the listener a search has started and then fetches a fresh list
 * synchronously on the filter's worker thread. It calls the zip-code service in MODE_ZIPCODE and
 * the city/state service otherwise, keeping the result in downloadedList. publishResults swaps
 * that list into resultList and refreshes the dropdown. getView, getCount and getItem all read
 * resultList.
 */
package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;
import com.pelnelio.manitoba.network.CommonServiceAsyncTaskWebNew;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.NetworkProvider;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SmartFormAutoCompleteAdapter extends BaseAdapter implements Filterable {
    public static final String CITY_PREFIX = "c_";
    public static final String STATE_PREFIX = "s_";
    public static final String STATE_TABLE_NAME = "StateMaster";
    /**
     * These mode codes are sent as the "Mode" parameter; MODE_ZIPCODE instead selects the zip-code
     * service and parameter.
     */
    public static final String MODE_CITY = "0";
    public static final String MODE_STATE = "1";
    public static final String MODE_ZIPCODE = "2";
    public static  final String ZIP_CODE_FILED_TYPE = "ZipCode";
    private Context mContext;
    private List<AutoCompleteTable> resultList = null;
    private List<AutoCompleteTable> downloadedList = null;
    private LayoutInflater inflater = null;
    /**
     * A single shared field that is overwritten with whichever row holder getView handled last.
     */
    private ViewHolder viewHolder = null;
    private ItemFilter itemFilter=new ItemFilter();
    private String mode = MODE_CITY;
    private SmartFormAutoCompleteAdapter.OnSerachListener listener = null;

    public SmartFormAutoCompleteAdapter(Context mContext,List<AutoCompleteTable> resultList,String mode,SmartFormAutoCompleteAdapter.OnSerachListener listener) {
        this.mContext = mContext;
        this.resultList = resultList;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * When offline, this shows an alert and returns, leaving downloadedList as it was. A null
     * response becomes an empty list. An exception is printed and also leaves the earlier value in
     * place.
     */
    private void downloadNewListForNewSreactTerm(String query) {
        try {

            if(!Utils.isNetworkConnected(mContext)) {
                NetworkProvider.networkAlertMessage(mContext);
                return;
            }
            String seviceName = getSeviceName(mode);
            CommonServiceAsyncTaskWebNew<List<AutoCompleteTable>> service = new CommonServiceAsyncTaskWebNew<List<AutoCompleteTable>>();
            List<AutoCompleteTable> downloaded = service.doOperationInForGround("Dynamic",seviceName,"",getParamForAutoCompleter(query,mode),new TypeToken<ArrayList<AutoCompleteTable>>() {}.getType());

            if(downloaded == null) {
                downloaded = new ArrayList<AutoCompleteTable>();
            }
            downloadedList = downloaded;

        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Outside zip mode the query is sent as SearchText together with Mode; in zip mode it goes
     * under the "ZipCode" key instead. For mode "0" and query "Win", the table holds Mode "0",
     * SearchText "Win" and LanguageCode. Hashtable rejects null values, so a null stored language
     * code throws here.
     */
    private Hashtable getParamForAutoCompleter(String query, String mode) {
        Hashtable params = new Hashtable();

        if(!mode.equalsIgnoreCase(MODE_ZIPCODE)) {
            params.put("Mode", mode);
            params.put("SearchText",query);
        }else {
            params.put(ZIP_CODE_FILED_TYPE,query);
        }

        params.put("LanguageCode",
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        return params;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_completer_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Zip mode shows each item's zip code; the other modes show its name.
        if(mode.equalsIgnoreCase(MODE_ZIPCODE)) {
            viewHolder.bindView(resultList.get(position).getZipCode());
        }else {
            viewHolder.bindView(resultList.get(position).getName());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public AutoCompleteTable getItem(int position) {
        // An index past the end returns null instead of throwing; a negative index still throws
        // from get.
        if(position<resultList.size()){
            return resultList.get(position);
        } return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }


    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result= new FilterResults();
            SCMUtils.printLog("SmartFormAutoCompleteAdapter","constraint "+constraint);
            if(listener!=null){
                String query = "";
                 if(constraint!=null)query = constraint.toString();
                listener.onSearchStart(query);
            }

            if (constraint != null) {
                    // Seeding with the current suggestions means an offline return or failed
                    // download republishes the previous list. A null constraint skips this and
                    // returns empty results with count 0.
                    downloadedList = resultList;
                    downloadNewListForNewSreactTerm(constraint.toString());
                    result.values= downloadedList;
                    result.count = downloadedList.size();
                    }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            SCMUtils.printLog("TAG","Publish result "+constraint);
            // A count of 0 keeps the old resultList and invalidates the dropdown. For example, an
            // empty download publishes nothing new.
            if (results != null && results.count > 0) {
                resultList = (List<AutoCompleteTable>) results.values;
                    notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        private TextView txtAutoCompleteItemView = null;


        ViewHolder(View convertView) {

            txtAutoCompleteItemView = convertView.findViewById(R.id.txtAutoCompleteItemView);

        }


        void bindView(String item) {
            txtAutoCompleteItemView.setText(item);
        }
    }

    public String getMode() {
        return mode;
    }

    /**
     * MODE_ZIPCODE uses the zip-code service; every other mode shares the city/state service.
     */
    private String getSeviceName(String mode) {
        if(mode.equalsIgnoreCase(MODE_ZIPCODE)) {
            return "SearchZipCodes";
        }else {
            return "SearchCityOrStates";
        }
    }

    /**
     * Called at the start of every filter pass, on the filter's worker thread rather than the UI
     * thread.
     */
    public interface OnSerachListener {
        void onSearchStart(String text);
    }

}
