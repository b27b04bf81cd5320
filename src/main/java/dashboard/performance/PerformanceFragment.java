/*
 * Shows the performance screen for one PerformanceData asset passed in the fragment arguments.
 * Type 1 is treated as Idling and any other type as Mileage. setupController reads the asset and
 * builds a PerformancePresenter over the binding created in onCreateView. Lifecycle, menu and
 * search callbacks are then forwarded to that presenter, mostly behind null checks, because the
 * presenter stays null without an asset and after onDestroyView. onStart records a start time that
 * onStop uses both for the rating check and for the time-spent event.
 */
package dashboard.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import analytics.AnalyticsKeys;
import analytics.AnalyticsParams;
import analytics.ScreenTracker;
import app.binding.FragmentDashboardPerformanceBinding;
import performance.PerformanceData;
import app.ui.colors.ColorStyler;
import app.ui.sheet.BaseViewHolder;
import app.util.DateTimeUtils;

import com.ixlevio.R;
import com.ixlevio.common.base.BaseScreen;
import com.ixlevio.common.manager.RatingManager;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;

public class PerformanceFragment extends BaseScreen {
    private FragmentDashboardPerformanceBinding binding;
    private PerformancePresenter presenter;
    private PerformanceData asset;

    private long startTime;

    /**
     * Picks the event key and screen name from the asset type. It logs the milliseconds since
     * onStart against the previously tracked screen, then records this screen as the last one. For
     * example, onStart at 10,000 ms and a call at 25,000 ms logs 15,000. It needs asset to be set.
     */
    private void trackTimeSpent() {
        String event;
        String screenName;
        if (this.asset.getType().intValue() == 1) {
            event = AnalyticsKeys.INSTANCE.getIdlingTimeSpent();
            screenName = "Idling";
        } else {
            event = AnalyticsKeys.INSTANCE.getMileageTimeSpent();
            screenName = "Mileage";
        }

        Analytics.INSTANCE.logEvent(
                event,
                ScreenTracker.INSTANCE.getLastScreen(),
                new AnalyticsParams().put(AnalyticsKeys.INSTANCE.getTimeSpent(), (System.currentTimeMillis() - startTime)));

        ScreenTracker.INSTANCE.setLastScreen(screenName);
    }

    /**
     * setupController and onOptionsItemSelected both read the asset back under this same
     * "performance_asset_model" key, so the key must stay in sync.
     */
    public static PerformanceFragment newInstance(PerformanceData
                                                          performanceData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("performance_asset_model", performanceData);
        PerformanceFragment fragment = new PerformanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getBindingRootView() {
        return binding.getRoot();
    }

    @Override
    public String getScreenName() {
        // Before the asset is read, or after onDestroyView clears it, the name falls back to
        // "Mileage_card".
        return (this.asset != null && this.asset.getType().intValue() == 1)
                ? "Idling_card"
                : "Mileage_card";
    }

    @Override
    public void initSearch(SearchView searchView) {
        // The presenter is null until setupController finds an asset and again after
        // onDestroyView, so search is not wired in those states.
        if (presenter != null) presenter.attachSearchView(searchView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the child fragments, such as the embedded date picker, which
        // would otherwise not receive it.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupController runs, because the presenter's constructor
        // takes its root view and RecyclerView.
        binding = FragmentDashboardPerformanceBinding.inflate(getLayoutInflater());
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_dashboard_performance);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the null-guarded callbacks (onPause, onResume, initSearch) do
        // nothing once the view is gone.
        asset = null;
        presenter = null;
    }

    @Override
    public void onMenuItemActionCollapse() {
        ColorStyler.setActionBarColor((AppCompatActivity) getActivity());
        // Collapsing the search resets the query to an empty string and reloads from the first
        // page.
        presenter.clearSearchQuery();
    }

    @Override
    public void onMenuItemActionExpand() {
        ColorStyler.styleActionBarBackground((AppCompatActivity) getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items whose action view is a SearchView are customised here; all others use the
        // default handling.
        if (!(item.getActionView() instanceof SearchView)) return super.onOptionsItemSelected(item);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Replace the icon of the SearchView's close button.
        AppCompatImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close_black));

        // Keep the SearchView expanded instead of iconified.
        searchView.setIconifiedByDefault(false);

        // Reads the asset again from the arguments rather than from the field, for the analytics
        // event.
        Bundle bundle = getArguments();
        PerformanceData performanceData =
                bundle.getParcelable(
                        "performance_asset_model");
        Analytics.logEvent("search opened", performanceData);
        ImageView defaultSearchIcon = searchView.findViewById(R.id.search_mag_icon);
        // A null drawable hides the search icon inside the field.
        defaultSearchIcon.setImageDrawable(null);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // release detaches the presenter's sort controller listener while the screen is paused.
        if (presenter != null) presenter.release();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the menu contains the verify_driver item; it is always hidden on this screen.
        MenuItem item = menu.findItem(R.id.verify_driver);
        item.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is used through its BaseViewHolder type; initialize runs on every resume
        // once a presenter exists.
        BaseViewHolder baseViewHolder = presenter;
        if (null != baseViewHolder) {
            baseViewHolder.initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start time used by both the onStop rating check and trackTimeSpent.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only for Mileage assets that have loaded items and were visible longer than
        // DateTimeUtils.MIN_SCREEN_TIME does it record "LANDING" with RatingManager. The
        // time-spent event is logged in every case.
        if (this.asset.getType().intValue() != 1 && presenter.itemCount > 0)
            if ((System.currentTimeMillis() - startTime)
                    > DateTimeUtils.MIN_SCREEN_TIME) {
                RatingManager.Companion.saveScreen("LANDING");
            }
        trackTimeSpent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DatePickerFragment datePickerFragment =
                (DatePickerFragment) getChildFragmentManager().findFragmentById(R.id.date_time_picker);
        if (datePickerFragment != null) {
            // Tells the child date picker that it serves the performance report.
            datePickerFragment.setHost(DatePickerFragment.ReportType.PERFORMANCE);
        }
    }

    @Override
    public void setupController(View view) {
        Bundle bundle = getArguments();
        this.asset =
                bundle.getParcelable(
                        "performance_asset_model");
        super.setupController(view);
        // With no asset, the title is left unchanged and no presenter is created.
        if (asset != null) {
            setTitle(asset.getTitle());
            presenter = new PerformancePresenter(asset, binding, getChildFragmentManager());
        }
    }
}
