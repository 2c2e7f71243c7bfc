/*
 * Backs a reorderable dashboard tile list. Each cell's width comes from the screen orientation
 * read at construction, or, in portrait, from a shared width constant when that is nonzero.
 * Binding fills the label and icon, then shows the inbox badge only on the tile whose label
 * matches the localized notifications text fetched through the hosting Dashboard_Screen. Drag
 * callbacks swap entries in the backing list and forward moves and drops to the swap listener,
 * which must be set before any drag. The holder layout is chosen from a stored dashboard-view
 * preference each time a holder is created.
 */
package app.dashboard;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dashboard.controller.Dashboard_Screen;
import com.pelnelio.manitoba.helper.ItemTouchHelperAdapter;
import com.pelnelio.manitoba.helper.OnStartDragListener;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.Interfaces;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.util.Collections;
import java.util.List;

public class DashboardListAdapter extends RecyclerView.Adapter<DashboardCellViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Called without a null check in onDrop and onItemMove.
     */
    Interfaces.SetItemSwapped swapListener;
    private Activity activity;
    private int columnWidth = 0;
    private List<DashboardModule> items;
    private final OnStartDragListener mDragStartListener;
    /**
     * Read in onCreateViewHolder to choose between the two cell layouts.
     */
    private SharedprefStorage prefs;
    /**
     * Orientation as read at construction (1 is portrait, 2 is landscape). Both columnWidth and
     * the bind-time width choice use this stored value.
     */
    private int result;

    public DashboardListAdapter(Activity activity, List<DashboardModule> items, OnStartDragListener onStartDragListener, SharedprefStorage sharedprefStorage) {
        this.items = items;
        this.activity = activity;
        this.mDragStartListener = onStartDragListener;
        this.prefs = sharedprefStorage;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.result = activity.getResources().getConfiguration().orientation;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Portrait fits three cells per row, landscape six.
        int orientation = this.result;
        // A 1080 px portrait width gives 1080/3-10 = 350. A 1920 px landscape width gives
        // 1920/6-10 = 310. Any other orientation value leaves columnWidth at 0.
        if (orientation == 1) {
            this.columnWidth = (displayMetrics.widthPixels / 3) - 10;
        } else if (orientation == 2) {
            this.columnWidth = (displayMetrics.widthPixels / 6) - 10;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onDrop() {
        this.swapListener.onDrop();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The listener hears the move before the swap, so it sees the positions in the old order.
        this.swapListener.positionChanged(fromPosition, toPosition);
        Collections.swap(this.items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    /**
     * No change notification is sent here, so the RecyclerView shows the new list only after a
     * notify call.
     */
    public void setItems(List<DashboardModule> items) {
        this.items = items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public DashboardModule getItem(int position) {
        return this.items.get(position);
    }

    public void setItemSwapListener(Interfaces.SetItemSwapped setItemSwapped) {
        this.swapListener = setItemSwapped;
    }

    @Override
    public void onBindViewHolder(DashboardCellViewHolder dashboardCellViewHolder, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dashboardCellViewHolder.container.getLayoutParams();
        try {
            // Landscape always uses columnWidth. Portrait uses DASHBOARD_WIDTH when it is nonzero:
            // with DASHBOARD_WIDTH 0 and columnWidth 350, the width is 350.
            if (this.result == 2) {
                layoutParams.width = this.columnWidth;
            } else if (Constant.Companion.getDASHBOARD_WIDTH() == 0) {
                layoutParams.width = this.columnWidth;
            } else {
                layoutParams.width = Constant.Companion.getDASHBOARD_WIDTH();
            }
            dashboardCellViewHolder.container.setLayoutParams(layoutParams);
            dashboardCellViewHolder.labelView.setText(this.items.get(position).getLabel());
            dashboardCellViewHolder.iconView.setText(this.items.get(position).getIconResId());
            dashboardCellViewHolder.tagView.setTag(this.items.get(position).getLabel());
            // The badge is hidden first, so a recycled holder shows it only if the checks below
            // pass.
            dashboardCellViewHolder.badgeView.setVisibility(View.GONE);
            // The early return applies when the label differs from the uppercased localized
            // notifications text, or when the stored inbox count is 0 or less. The activity must
            // be a Dashboard_Screen.
            if (!this.items.get(position).getLabel().equalsIgnoreCase(Constant.Companion.Labeluppercase(((Dashboard_Screen) this.activity).getDBNew().getControlText("ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) this.activity).languageCode))) || SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesInt("inboxcount") <= 0) {
                return;
            }
            dashboardCellViewHolder.badgeView.setVisibility(View.VISIBLE);
            // A count of 150 shows "99+", and a count of 5 shows "5".
            if (SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesInt("inboxcount") > 99) {
                dashboardCellViewHolder.badgeView.setText("99+");
            } else {
                dashboardCellViewHolder.badgeView.setText(String.valueOf(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesInt("inboxcount")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DashboardCellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DashboardCellViewHolder dashboardCellViewHolder;
        // A stored "false" (in any case) selects cell_dashboard; any other value selects
        // cell_dashboard_new.
        if (this.prefs.loadPreferences(Constant.Companion.getDASHBOARD_VIEW()).equalsIgnoreCase("false")) {
            dashboardCellViewHolder = new DashboardCellViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_dashboard, null), this.activity, this.mDragStartListener);
        } else {
            dashboardCellViewHolder = new DashboardCellViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_dashboard_new, null), this.activity, this.mDragStartListener);
        }
        return dashboardCellViewHolder;
    }
}
