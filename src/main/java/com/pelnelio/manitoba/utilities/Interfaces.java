/*
 * Holds two callback interfaces: one for an item moving between positions and being dropped, one
 * for a view with its position.
 */
package com.pelnelio.manitoba.utilities;

import android.view.View;

public class Interfaces {

    public interface SetItemSwapped {
        public void positionChanged(int fromPosition, int toPosition);
        public void onDrop();
    }

    public interface GetViewAndPosition {
        public void getValues(View view, int position);
    }

}
