/*
 * Finds a grid cell's views and wires its two gestures. A tap asks the grid's DashboardListAdapter
 * for the item at the cell's current position and passes its module type to openModule. openModule
 * either builds an Intent or leaves the opening to SCMUtils. A long press hands this holder to the
 * drag listener.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen;
import com.pelnelio.manitoba.FootPrint.controller.Footprint_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity;
import com.pelnelio.manitoba.helper.OnStartDragListener;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * A cell of the classic dashboard's grid (cell_dashboard / cell_dashboard_new): icon, label,
 * unread badge; a tap opens the cell's module, a long press starts dragging it.
 */
public class DashboardCellViewHolder extends RecyclerView.ViewHolder {
    /**
     * Found once in the constructor and kept for the adapter to fill; container is the cell's root
     * layout and carries both listeners.
     */
    public final LinearLayout container;
    public final TextView labelView;
    public final TextView iconView;
    public final View tagView;
    public final TextView badgeView;

    public DashboardCellViewHolder(View view, final Activity activity, final OnStartDragListener onStartDragListener) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.ll_grid_cell_layout);
        labelView = (TextView) view.findViewById(R.id.tv_gridmoduletext_home);
        iconView = (TextView) view.findViewById(R.id.iv_gridmoduleicon_home);
        badgeView = (TextView) view.findViewById(R.id.txtNotificationCount);
        // tagView is not a separate view: it is the same container, so anything set on tagView
        // lands on the clickable layout.
        tagView = container;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder stores no adapter or position. It finds both when tapped, from the
                // RecyclerView that holds itemView and from getAdapterPosition, so a cell moved by
                // dragging opens the module it now shows.
                RecyclerView grid = (RecyclerView) itemView.getParent();
                openModule(activity, ((DashboardListAdapter) grid.getAdapter()).getItem(getAdapterPosition()).getModuleType());
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onStartDragListener != null) {
                    onStartDragListener.onStartDrag(DashboardCellViewHolder.this);
                }
                // Returning true consumes the long press even when there is no drag listener, so
                // no click also fires when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Opens the module of the classic dashboard's ids (Dashboard_Screen.geticonposition): 1 my
     * account, 2 billing, 3 usage, 4 connect me, 5 outages, 6 messages, 7 services, 8 compare,
     * 9 smart home, 10 electric vehicle, 11 efficiency, 12 footprint.
     */
    static void openModule(Activity activity, int moduleId) {
        Intent intent = null;
        // Ids outside 1 to 12 match no case and leave intent null, so a tap on such a cell starts
        // nothing; for example, 13 is ignored.
        switch (moduleId) {
            case 1: intent = new Intent(activity, Myaccount_Screen.class); break;
            case 2: intent = new Intent(activity, Billing_Screen.class); break;
            // SCMUtils opens usage (3) and compare (8) itself, so these cases return instead of
            // building an Intent.
            case 3: SCMUtils.openUsageScreen(activity); return;
            // Connect me (4) and services (7) open the same ServiceRequestActivity and differ only
            // in the value under CALL_FOR_KEY: FOR_CONNECT_ME here, FOR_SERVICE for 7.
            case 4: intent = new Intent(activity, ServiceRequestActivity.class)
                    .putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_CONNECT_ME()); break;
            case 5: intent = new Intent(activity, OutageActivity.class); break;
            case 6: intent = new Intent(activity, Notification_Screen.class); break;
            case 7: intent = new Intent(activity, ServiceRequestActivity.class)
                    .putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE()); break;
            case 8: SCMUtils.openCompareScreen(activity); return;
            case 9: intent = new Intent(activity, AddThermosatetActivity.class); break;
            case 10: intent = new Intent(activity, Electricvehicle_Screen.class); break;
            case 11: intent = new Intent(activity, EnergyEfficiencyActivity.class); break;
            case 12: intent = new Intent(activity, Footprint_Screen.class); break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
