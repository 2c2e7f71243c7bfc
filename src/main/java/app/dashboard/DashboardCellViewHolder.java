package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.helper.OnStartDragListener;

/**
 * A cell of the classic dashboard's grid (cell_dashboard / cell_dashboard_new): icon, label,
 * unread badge; a long press starts dragging it.
 */
public class DashboardCellViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView labelView;
    public final TextView iconView;
    public final View tagView;
    public final TextView badgeView;

    public DashboardCellViewHolder(View view, Activity activity, final OnStartDragListener onStartDragListener) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.ll_grid_cell_layout);
        labelView = (TextView) view.findViewById(R.id.tv_gridmoduletext_home);
        iconView = (TextView) view.findViewById(R.id.iv_gridmoduleicon_home);
        badgeView = (TextView) view.findViewById(R.id.txtNotificationCount);
        tagView = container;
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onStartDragListener != null) {
                    onStartDragListener.onStartDrag(DashboardCellViewHolder.this);
                }
                return true;
            }
        });
    }
}
