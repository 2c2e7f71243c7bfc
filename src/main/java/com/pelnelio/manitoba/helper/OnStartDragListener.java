package com.pelnelio.manitoba.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a cell is to be dragged, so that the screen's ItemTouchHelper starts the drag.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
