/*
 * Backs a drag-to-reorder grid of dashboard tiles in a RecyclerView. The constructors fix the
 * column count and view mode, then read the display width once to size every cell.
 * onBindViewHolder applies that size, fills the label and icon text, updates the inbox badge and
 * wires a click that opens the module's screen. A long press hands the holder to the drag
 * listener. The ItemTouchHelperAdapter callbacks swap entries in the shared modules list and pass
 * moves and drops to the optional swap listener. The context must be an Activity, and a
 * BaseActivity when the offline alert is shown.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.helper.ItemTouchHelperAdapter;
import com.pelnelio.manitoba.helper.ItemTouchHelperViewHolder;
import com.pelnelio.manitoba.helper.OnStartDragListener;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.Interfaces;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;

import java.util.ArrayList;
import java.util.Collections;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.CellViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Pixel height that is split four ways for expanded cells; it is read only when expandedView
     * is true.
     */
    private int baseHeight;
    private boolean compactMode;
    /**
     * Cells per row, used to divide the screen width: 4 by default and 3 in compact mode.
     */
    private int columnCount;
    private int defaultSpan;
    /**
     * Selects the expanded cell layout and enables the fixed cell height.
     */
    private boolean expandedView;
    private final OnStartDragListener dragListener;
    private Context mContext;
    /**
     * Both sizes are computed once in the constructor; cellHeight stays 0 unless expandedView is
     * set.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    private final int maxColumns = 3;
    private String sectionLabel = null;
    private LayoutInflater inflater = null;
    /**
     * The caller's list is held by reference, so onItemMove reorders that same list in place.
     */
    private ArrayList<DashboardModule> modules = null;
    /**
     * Stays null until setItemSwapListener is called; every use checks for null first.
     */
    private Interfaces.SetItemSwapped itemSwapListener = null;

    /**
     * Holds one tile's views and starts a drag on long press; the icon is a TextView, so the icon
     * is drawn as text.
     */
    class CellViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnLongClickListener {
        private LinearLayout container = null;
        OnStartDragListener dragHandle;
        private TextView iconView;
        private TextView labelView;
        private TextView badgeView;

        public CellViewHolder(View view, OnStartDragListener onStartDragListener) {
            super(view);
            this.dragHandle = onStartDragListener;
            this.iconView = (TextView) view.findViewById(R.id.iv_gridmoduleicon_home);
            this.labelView = (TextView) view.findViewById(R.id.tv_gridmoduletext_home);
            this.badgeView = (TextView) view.findViewById(R.id.txtNotificationCount);
            this.container = (LinearLayout) view.findViewById(R.id.ll_grid_cell_layout);
            // The long-press listener sits on the inner container, so only presses on the cell
            // body start a drag.
            this.container.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            OnStartDragListener onStartDragListener = this.dragHandle;
            if (onStartDragListener != null) {
                onStartDragListener.onStartDrag(this);
            }
            // Returning false leaves the long click unconsumed after the drag has been requested.
            return false;
        }

        @Override
        public void onItemClear() {
            // Color 0 is fully transparent, which clears the highlight set while the cell was
            // selected.
            this.itemView.setBackgroundColor(0);
        }

        @Override
        public void onItemSelected() {
            // The stored theme color must be a string that Color.parseColor accepts, or the call
            // throws IllegalArgumentException.
            this.itemView.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadThemeColor()));
        }
    }

    public DashboardAdapter(Context context, ArrayList<DashboardModule> modules, String sectionLabel, OnStartDragListener onStartDragListener) {
        this(context, modules, sectionLabel, false, onStartDragListener);
    }

    /**
     * Must run before initCellHeightWidth, because the cell width divides by columnCount.
     */
    private void applyCompactColumns() {
        if (this.compactMode) {
            this.columnCount = 3;
        }
    }

    /**
     * With a 1080 px wide display, 4 columns give cellWidth 270 and 3 columns give 360. With
     * expandedView and baseHeight 1600, cellHeight becomes 400.
     */
    private void initCellHeightWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division drops the remainder, so 1081 px over 4 columns still gives 270.
        this.cellWidth = displayMetrics.widthPixels / this.columnCount;
        if (this.expandedView) {
            this.cellHeight = this.baseHeight / 4;
        }
    }

    /**
     * Opens the screen that matches the module type, but only when the network is connected.
     */
    private void openModule(DashboardModule dashboardModule) {
        // When offline, the host activity shows its network alert and nothing is opened.
        if (!Utils.isNetworkConnected(this.mContext)) {
            ((BaseActivity) this.mContext).networkAlertMessage(this.mContext);
            return;
        }
        Intent intent = null;
        // These are separate if checks rather than an else chain, so if several constants matched,
        // the last matching branch would set the intent.
        if (dashboardModule.getModuleType() == DashBoardUtils.MY_ACCOUNT) {
            intent = new Intent(this.mContext, Myaccount_Screen.class);
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.BILLING) {
            intent = new Intent(this.mContext, Billing_Screen.class);
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.CONNECT_ME) {
            intent = new Intent(this.mContext, ServiceRequestActivity.class);
            intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_CONNECT_ME());
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.SERVICE) {
            intent = new Intent(this.mContext, ServiceRequestActivity.class);
            intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.NOTIFICATION) {
            intent = new Intent(this.mContext, Notification_Screen.class);
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.USAGE) {
            // USAGE and COMPARE are handed to SCMUtils and return early, so they never reach
            // startActivity below.
            SCMUtils.openUsageScreen(this.mContext);
            return;
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.OUTAGE) {
            intent = new Intent(this.mContext, OutageActivity.class);
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.COMPARE) {
            SCMUtils.openCompareScreen(this.mContext);
            return;
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.SMART_HOME) {
            intent = new Intent(this.mContext, AddThermosatetActivity.class);
        }
        if (dashboardModule.getModuleType() == DashBoardUtils.EV) {
            intent = new Intent(this.mContext, Electricvehicle_Screen.class);
        }
        // Report-an-outage opens the same service screen as SERVICE, plus a flag that marks the
        // request as an outage report.
        if (dashboardModule.getModuleType() == DashBoardUtils.REPORT_AN_OUTAGE) {
            try {
                intent = new Intent(this.mContext, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                intent.putExtra(ServiceRequestActivity.Companion.getREPORT_OUTAGE_KEY(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Submit-reading opens the service screen on the meter-reading fragment and records that
        // the dashboard launched it.
        if (dashboardModule.getModuleType() == DashBoardUtils.SUBMIT_READING) {
            try {
                intent = new Intent(this.mContext, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                intent.putExtra("Fragment", ServiceTrackingConstant.Companion.getSubmitMeterReadingFragment());
                intent.putExtra("LAST_ACTIVITY", "FROM_DASHBOARD");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mContext.startActivity(intent);
    }

    /**
     * The cast requires the container's parent in both cell layouts to be a RelativeLayout. Height
     * is changed only in expanded mode; otherwise the layout's own height is kept.
     */
    private void setCellHeightWidth(LinearLayout linearLayout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = this.cellWidth;
        if (this.expandedView) {
            layoutParams.height = this.cellHeight;
        }
        linearLayout.setLayoutParams(layoutParams);
    }

    // Shows the unread inbox count on the cell whose label matches the section label.
    private void updateInboxBadge(CellViewHolder cellViewHolder, int position) {
        if (this.modules.get(position).getLabel().equalsIgnoreCase(Constant.Companion.Labeluppercase(this.sectionLabel))) {
            int loadPreferencesInt = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesInt("inboxcount");
            // Counts above 99 show as "99+". Every path sets visibility, so a recycled holder never
            // keeps an old badge.
            if (loadPreferencesInt > 0) {
                cellViewHolder.badgeView.setVisibility(View.VISIBLE);
                if (loadPreferencesInt > 99) {
                    cellViewHolder.badgeView.setText("99+");
                    return;
                } else {
                    cellViewHolder.badgeView.setText(String.valueOf(loadPreferencesInt));
                    return;
                }
            }
            cellViewHolder.badgeView.setVisibility(View.GONE);
            return;
        }
        cellViewHolder.badgeView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.modules.size();
    }

    /**
     * Every call resets size, texts, badge and listeners, so a recycled holder carries nothing
     * over from its previous position.
     */
    @Override
    public void onBindViewHolder(final CellViewHolder cellViewHolder, final int position) {
        setCellHeightWidth(cellViewHolder.container);
        cellViewHolder.labelView.setText(this.modules.get(position).getLabel());
        // setText(int) treats the value as a string resource id, so getIconResId must return a
        // string resource.
        cellViewHolder.iconView.setText(this.modules.get(position).getIconResId());
        // The badge view carries the module label as its tag.
        cellViewHolder.badgeView.setTag(this.modules.get(position).getLabel());
        updateInboxBadge(cellViewHolder, position);
        cellViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, because
                // onItemMove reorders items without rebinding. NO_POSITION means the holder is no
                // longer in the adapter.
                int currentPosition = cellViewHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                DashboardAdapter.this.openModule(DashboardAdapter.this.modules.get(currentPosition));
            }
        });
        cellViewHolder.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("===", "==>");
                // Returning false lets the touch continue to the click and long-click listeners.
                return false;
            }
        });
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder gets the same drag listener. The only difference between the two branches is
        // the inflated layout, which follows expandedView.
        return this.expandedView ? new CellViewHolder(this.inflater.inflate(R.layout.dashboard_new_cell_item_for_expand_view, viewGroup, false), this.dragListener) : new CellViewHolder(this.inflater.inflate(R.layout.dashboard_new_cell_item, viewGroup, false), this.dragListener);
    }

    /**
     * Forwards the end of a drag to the swap listener, if one is set.
     */
    @Override
    public void onDrop() {
        Interfaces.SetItemSwapped setItemSwapped = this.itemSwapListener;
        if (setItemSwapped != null) {
            setItemSwapped.onDrop();
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The listener is told before the swap, so it sees the positions as they were in the old
        // order.
        Interfaces.SetItemSwapped setItemSwapped = this.itemSwapListener;
        if (setItemSwapped != null) {
            setItemSwapped.positionChanged(fromPosition, toPosition);
        }
        // Only the two entries trade places; dragging one cell from 0 to 1 then to 2 is two
        // adjacent swaps. notifyItemMoved animates the change without rebinding.
        Collections.swap(this.modules, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    /**
     * Uses the normal, non-expanded layout with a base height of 0.
     */
    public DashboardAdapter(Context context, ArrayList<DashboardModule> modules, String sectionLabel, boolean compactMode, OnStartDragListener onStartDragListener) {
        this(context, modules, sectionLabel, compactMode, false, 0, onStartDragListener);
    }

    public DashboardAdapter(Context context, ArrayList<DashboardModule> modules, String sectionLabel, boolean compactMode, boolean expandedView, int baseHeight, OnStartDragListener onStartDragListener) {
        // The defaults are set before applyCompactColumns, which may lower columnCount to 3.
        this.columnCount = 4;
        this.defaultSpan = 4;
        this.baseHeight = baseHeight;
        this.expandedView = expandedView;
        this.compactMode = compactMode;
        this.mContext = context;
        this.modules = modules;
        this.inflater = LayoutInflater.from(context);
        this.sectionLabel = sectionLabel;
        this.dragListener = onStartDragListener;
        applyCompactColumns();
        // This runs last, after compactMode and expandedView are stored, because the sizes depend
        // on both.
        initCellHeightWidth();
    }

    public void setItemSwapListener(Interfaces.SetItemSwapped setItemSwapped) {
        this.itemSwapListener = setItemSwapped;
    }
}
