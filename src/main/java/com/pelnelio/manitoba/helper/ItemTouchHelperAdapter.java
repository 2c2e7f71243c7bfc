package com.pelnelio.manitoba.helper;

/**
 * An adapter whose items can be moved by drag: a move while dragging, a dismiss, and the drop.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onDrop();
}
