package com.pelnelio.manitoba.utilities;

import android.os.Bundle;

/**
 * @brief this class is listener to get the fragment details.
 */
public interface OnFragmentDetailsResultListener {
    /**
     * Called with a Bundle holding the fragment's details result.
     */
    void onFragmentDetailsResult(Bundle bundle);
}
