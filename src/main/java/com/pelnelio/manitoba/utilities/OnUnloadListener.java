package com.pelnelio.manitoba.utilities;

/**
 * @brief This class is listener to unload while adding or closing the fragment.
 */
public interface OnUnloadListener extends BaseManagerInterface {
    /**
     * Implementers must also provide every member of BaseManagerInterface.
     */
    public void onUnload();
}
