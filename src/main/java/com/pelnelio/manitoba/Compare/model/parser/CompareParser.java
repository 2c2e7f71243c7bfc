/*
 * Turns the JSON response of the compare request into an AppData that wraps a CompareMainDataset.
 * parseApiResponse routes only the "getCompareData" key to parseCompareData. parseCompareData
 * fills the header fields from the first element of GetHeaderValue, builds four lists through
 * parseCompareArray, and reads the chart type. It returns null when the input or key is null, when
 * the key is anything else, or when any exception is thrown while parsing.
 */
package com.pelnelio.manitoba.Compare.model.parser;

import com.pelnelio.manitoba.Compare.model.data.CompareMainDataset;
import com.pelnelio.manitoba.Compare.model.data.CompareSpendingDataSet;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Compare parser.
 */
public class CompareParser extends ApiParser {

    @Override
    public AppData parseApiResponse(String data, String apiKey) {
        // Both values must be non-null before the key is compared, so a null apiKey never reaches
        // equals.
        if (apiKey != null && data != null) {
            if (apiKey.equals("getCompareData")) {
                return parseCompareData(data);
            }
        }
        return null;
    }

    /**
     * Parse compare data app data.
     *
     * @param jsonResult the json result
     * @return the app data
     */
    private AppData parseCompareData(String jsonResult)  {
        AppData appData = new AppData();
        CompareMainDataset mainDataset=new CompareMainDataset();

        if (jsonResult!=null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONArray headerArray = jsonObject.optJSONArray("GetHeaderValue");
                // Only element 0 of the header array is read; if the array is missing or empty,
                // the header fields keep their defaults of "" and 2 decimal places.
                if (headerArray != null&&headerArray.length()>0) {
                    JSONObject currentObject = headerArray.optJSONObject(0);
                    mainDataset.setSoFar(currentObject.optString("SoFar"));
                    mainDataset.setSoFarColorCode(currentObject.optString("SoFarColorCode"));
                    mainDataset.setExpectedUsage(currentObject.optString("ExpectedUsage"));
                    mainDataset.setExpectedUsageColorCode(currentObject.optString("ExpectedUsageColorCode"));
                    mainDataset.setPeakLoad(currentObject.optString("PeakLoad"));
                    mainDataset.setPeakLoadColorCode(currentObject.optString("PeakLoadColorCode"));
                    mainDataset.setLoadFactor(currentObject.optString("LoadFactor"));
                    mainDataset.setLoadFactorColorCode(currentObject.optString("LoadFactorColorCode"));
                    // When UpToDecimalPlaces is absent or not numeric, optInt falls back to 2,
                    // which matches the field default.
                    mainDataset.setUpToDecimalPlaces(currentObject.optInt("UpToDecimalPlaces",2));
                }

                JSONArray currentArray= jsonObject.optJSONArray("GetCompareMeCurrent");
                // parseCompareArray returns an empty list for a missing array, so every list is
                // non-null after a successful parse.
                mainDataset.setCurrentList(parseCompareArray(currentArray));

                JSONArray previousArray= jsonObject.optJSONArray("GetCompareMePrevious");
                mainDataset.setPreviousList(parseCompareArray(previousArray));

                JSONArray zipArray= jsonObject.optJSONArray("GetCompareMeZip");
                mainDataset.setZipList(parseCompareArray(zipArray));

                JSONArray utilityArray= jsonObject.optJSONArray("GetCompareMeUtility");

                JSONArray chartTypeArray= jsonObject.optJSONArray("CompareChartType");
                if(chartTypeArray!=null&&chartTypeArray.length()>0){
                    // If the chart-type array exists but its first object has no compareChartType
                    // key, optString gives "", which replaces the default "Column".
                    mainDataset.setChartType(chartTypeArray.optJSONObject(0).optString("compareChartType"));
                }

                mainDataset.setUtilityList(parseCompareArray(utilityArray));

                appData.setData(mainDataset);

            } catch (Exception e) {
                // Any failure, such as malformed JSON, discards the partly filled dataset and
                // returns null instead of a partial result.
                e.printStackTrace();
                return null;
            }
        }
        else
            return null;

        return appData;
    }

    private ArrayList<CompareSpendingDataSet> parseCompareArray(JSONArray array){
        ArrayList<CompareSpendingDataSet> arrayList=new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and the following
                // optString call then throws; parseCompareData's catch turns that into a null
                // result.
                JSONObject obj = array.optJSONObject(i);
                CompareSpendingDataSet dataSet=new CompareSpendingDataSet();
                // setMOD stores the result of SCMUtils.getMonth and not the raw MOD string.
                dataSet.setMOD( obj.optString("MOD"));
                dataSet.setYOD(obj.optString("YOD"));
                dataSet.setConsumed(obj.optString("Consumed"));
                dataSet.setColorCode(obj.optString("ColorCode"));
                // Missing keys become "" through optString, so allocationValue is "" here rather
                // than the null it holds on a fresh object.
                dataSet.setAllocationValue( obj.optString("AllocationValue"));
                dataSet.setAllocationColorCode(obj.optString("AllocationColorCode"));
                arrayList.add(dataSet);
            }
        }
        return arrayList;

    }

}
