/*
 * Wraps the inflated alerts layout and exposes its list, loader and search views as fields.
 * inflate turns the layout resource into a view tree and hands it to bind. bind looks up each
 * required child by id and either builds the wrapper or throws, naming the first id it could not
 * find. The fields are set once in the private constructor and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;

public final class AlertsFragmentBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView alertList;

    public final LinearLayout loaderLayout;

    public final SearchView searchView;

    private AlertsFragmentBinding(ConstraintLayout rootView, RecyclerView alertList,
            LinearLayout loaderLayout, ConstraintLayout rootContainer, SearchView searchView) {
        this.rootView = rootView;
        this.alertList = alertList;
        this.loaderLayout = loaderLayout;
        this.searchView = searchView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent still supplies layout parameters, then adds
     * the view itself only when asked. Passing attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static AlertsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertsFragmentBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        missingId: {
            id = R.id.alert_list_rv;
            RecyclerView alertList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (alertList == null) {
                break missingId;
            }

            id = R.id.alerts_loader_ll;
            LinearLayout alertsLoaderLl = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (alertsLoaderLl == null) {
                break missingId;
            }

            // This cast runs before search_view is looked up. A root that is not a
            // ConstraintLayout therefore fails here with ClassCastException, even when the search
            // view is also absent.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.search_view;
            SearchView searchView = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new AlertsFragmentBinding((ConstraintLayout) rootView, alertList, alertsLoaderLl,
                    rootContainer, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
