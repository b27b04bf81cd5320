/*
 * Feeds a RecyclerView with rows built from VehicleDashboardCard items, each shown in the platform
 * two-line list item as the vehicle number and its value. Pages are appended with addAll and wiped
 * with clear. showEmptyState only matters while the list has no items; then it makes the adapter
 * report a single placeholder row. Every change calls notifyDataSetChanged, so all rows are
 * rebound.
 */
package app.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;

import java.util.ArrayList;
import java.util.List;

import dashboardcards.VehicleDashboardCard;

/**
 * Rows of the vehicle performance list: each vehicle's number and its idling or mileage value, page
 * after page. While the list is empty, showEmptyState(true) shows one "no data" row instead.
 */
public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.RowHolder> {
    private final List<VehicleDashboardCard> items = new ArrayList<>();
    private boolean emptyState;

    /** Appends a page of rows. */
    public void addAll(List<VehicleDashboardCard> cards) {
        emptyState = false;
        items.addAll(cards);
        notifyDataSetChanged();
    }

    /** Removes every row, the "no data" row included. */
    public void clear() {
        items.clear();
        emptyState = false;
        notifyDataSetChanged();
    }

    public void showEmptyState(boolean show) {
        emptyState = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: no items with emptyState true gives 1 row, and three items give 3 whatever
        // emptyState is. addAll with an empty page leaves 0 rows, since it resets emptyState.
        return items.isEmpty() && emptyState ? 1 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // This branch is only reached when there are no items and the single placeholder row is
        // counted.
        if (items.isEmpty()) {
            holder.vehicleNumber.setText(R.string.no_data_avl);
            holder.value.setText(null);
            return;
        }
        VehicleDashboardCard card = items.get(position);
        holder.vehicleNumber.setText(card.getVehicleNumber());
        // A null value shows the hyphen_no_data text; otherwise String.valueOf formats it.
        holder.value.setText(card.getValue() == null
                ? holder.itemView.getContext().getString(R.string.hyphen_no_data)
                : String.valueOf(card.getValue()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView vehicleNumber;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            vehicleNumber = itemView.findViewById(android.R.id.text1);
            value = itemView.findViewById(android.R.id.text2);
        }
    }
}
