/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu:library), which the
 * registry does not serve. Only the members the app calls. The menu is a panel laid over the
 * activity's content on the menu side, leaving the "behind offset" of the content uncovered;
 * toggle() shows or hides it and calls the open and close listeners (the close one when the slide would end). No drag gestures.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    private static final long SLIDE_MILLIS = 300;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout panel;
    private int mode = LEFT;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
        // The uncovered part of the content closes the menu when tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyGeometry();
    }

    public void setMenu(int layoutRes) {
        panel.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, panel, true);
    }

    public void setMenu(View view) {
        panel.removeAllViews();
        panel.addView(view);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyGeometry();
    }

    public int getMode() {
        return mode;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        applyGeometry();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    private void applyGeometry() {
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(mode == RIGHT ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        params.width = Math.max(getResources().getDisplayMetrics().widthPixels - behindOffset, 0);
        panel.setLayoutParams(params);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        if (!isMenuShowing()) {
            setVisibility(View.VISIBLE);
            bringToFront();
            if (openedListener != null) {
                openedListener.onOpened();
            }
        }
    }

    public void showContent() {
        if (isMenuShowing()) {
            setVisibility(View.GONE);
            // Reported once the slide would have ended, as the library does: a row's click
            // handler toggles the menu first and sets its destination after (up to 200 ms later).
            if (closedListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closedListener.onClosed();
                    }
                }, SLIDE_MILLIS);
            }
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void toggle(boolean animate) {
        toggle();
    }
}
