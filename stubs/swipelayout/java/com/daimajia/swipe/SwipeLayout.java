// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which is served only for the
// old support library. A FrameLayout whose last child is the surface and whose drag-edge child
// lies under it: a horizontal swipe (or open()) slides the surface aside to show it, close()
// slides it back. Only the members this app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shifts the surface child sideways on open(), close() or a swipe past an eighth of the width,
 * telling listeners before and after each change.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {Left, Top, Right, Bottom}

    public enum ShowMode {LayDown, PullOut}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private DragEdge dragEdge = DragEdge.Right;
    private View dragView;
    private boolean swipeEnabled = true, leftSwipeEnabled = true, rightSwipeEnabled = true;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library uses the mode to lay the drag view down or pull it out.
     */
    public void setShowMode(ShowMode mode) {
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdge = edge;
        dragView = child;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open() {
        View surface = getSurfaceView();
        if (open || surface == null) return;
        for (SwipeListener l : listeners) l.onStartOpen(this);
        int width = dragView != null && dragView.getWidth() > 0 ? dragView.getWidth() : getWidth() / 3;
        // Top and Bottom edges also slide the surface horizontally here, unlike the library.
        surface.setTranslationX(dragEdge == DragEdge.Left ? width : -width);
        open = true;
        for (SwipeListener l : listeners) l.onOpen(this);
    }

    public void close() {
        View surface = getSurfaceView();
        if (!open || surface == null) return;
        for (SwipeListener l : listeners) l.onStartClose(this);
        surface.setTranslationX(0);
        open = false;
        for (SwipeListener l : listeners) l.onClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // Passes the swipe distance in pixels as the x velocity and zero as y, where the
            // library reports release velocities.
            for (SwipeListener l : listeners) l.onHandRelease(this, dx, 0);
            boolean towardsEdge = dragEdge == DragEdge.Left ? dx > 0 : dx < 0;
            boolean allowed = dx < 0 ? leftSwipeEnabled : rightSwipeEnabled;
            if (Math.abs(dx) > getWidth() / 8f && allowed) {
                if (towardsEdge) open();
                else close();
            }
            return true;
        }
        return true;
    }
}
