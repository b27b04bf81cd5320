/*
 * Drives a paged, searchable and sortable list of vehicle performance cards for one asset. Each
 * fetch calls api.getDashboardPerformance with a ten-item window from pageStart to pageEnd, a
 * filter key and mode derived from sortingType, the search query, and a time range in seconds.
 * Results are read from EventBus MessageEvents on the main thread and appended to the adapter.
 * Search text, sort selection, date picker events and swipe refresh each reset the list or window
 * before fetching again. The endless scroll listener reads the shared paging flags canLoadMore and
 * isLoading.
 */
package dashboard.performance;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.binding.FragmentDashboardPerformanceBinding;
import range.RangeValue;
import app.dashboard.adapter.PerformanceAdapter;
import app.dashboard.service.DashboardHttpService;
import app.di.component.AppComponent;
import performance.PerformanceData;
import dashboardcards.VehicleDashboardCard;
import retrofit2.Call;
import app.sorting.SortClickController;
import app.ui.colors.ViewUtilsKt;
import pagination.EndlessScrollListener;
import app.ui.sheet.BaseViewHolder;
import app.util.CalendarHelper;

import com.ixlevio.R;

import common.events.MessageEvent;

import datefilter.DatePickerEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

public class PerformancePresenter extends BaseViewHolder {
    private FragmentDashboardPerformanceBinding binding;
    private PerformanceData asset;
    private PerformanceAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FragmentManager fragmentManager;
    private Context context;
    private String searchQuery;
    /**
     * Size of the most recently received page. It is package-private because
     * PerformanceFragment.onStop reads it.
     */
    int itemCount;
    /**
     * Returned from the scroll listener's isLastPage, so true stops further onLoadMore calls;
     * updateCanLoadMore sets it when a page has fewer than 10 items.
     */
    private boolean canLoadMore;
    /**
     * Set by onLoadMore and cleared when a page arrives or a failed page is rewound, so the scroll
     * listener does not request twice.
     */
    private boolean isLoading;
    private int filterMode;
    private String filterKey;
    private List<VehicleDashboardCard> items;
    /**
     * The window is always 10 wide: 0–10, then 10–20, and so on.
     */
    private int pageStart;
    private int pageEnd;
    private String assetKey;
    /**
     * Range bounds in milliseconds, set only by date picker events and sent as seconds. They stay
     * 0 until a range is picked.
     */
    private long startTime;
    private long endTime;
    private SortClickController loader;
    @Inject
    DashboardHttpService api;
    @Inject
    CalendarHelper dataSource;
    private Call pendingRequest;
    private SearchView searchView;

    /**
     * Stored into assetKey when a date range is picked, replacing the asset's own key for all
     * later requests.
     */
    private String customRange = "custom";
    private int sortingType;

    public PerformancePresenter(final PerformanceData asset, FragmentDashboardPerformanceBinding binding, FragmentManager fragmentManager) {
        super(binding.getRoot());
        // Injection must happen before any fetch, because requestPerformance uses api.
        AppComponent.getInstance().getComponent().inject(this);
        this.pageStart = 0;
        this.pageEnd = pageStart + 10;
        isLoading = false;
        canLoadMore = false;
        this.asset = asset;
        assetKey = asset.getAssetKey();
        this.fragmentManager = fragmentManager;
        context = binding.getRoot().getContext();
        this.binding = binding;
        initViews(binding.getRoot());
        setupRecyclerView();
        setupPagination();
    }

    private void updateCanLoadMore() {
        // For example, a page of 7 items sets it true (no more pages), while a page of 10 sets it
        // false.
        canLoadMore = itemCount < 10;
    }

    private void startLoader() {
        loader.attachListener();
    }

    private void setupPagination() {
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(
                layoutManager) {
            @Override
            public boolean isLastPage() {
                return canLoadMore;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void onLoadMore() {
                isLoading = true;
                // Moves the window forward by one page, so 0–10 becomes 10–20 before fetching.
                pageStart = pageEnd;
                pageEnd += 10;
                fetchData();
            }
        });
    }

    private void cancelRequest() {
        if (pendingRequest != null) pendingRequest.cancel();
    }

    private void applySearch(String newText) {
        searchQuery = newText;
        resetList();
        fetchData();
    }

    private void logFilterEvent(int filterMode, String queryText) {
        String eventType = "Mileage";
        // refreshWithFilter passes the asset type here, so type 1 logs "Idling" and any other type
        // logs "Mileage".
        if (filterMode == 1) eventType = "Idling";
        Analytics.INSTANCE.logFilterApplied(eventType, queryText == null ? null : ViewUtilsKt.toLowerCaseLocale(queryText));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        adapter = new PerformanceAdapter();
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_SETTLING occurs after a fling, so this logs about once per fling
                // rather than once per scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && asset != null) {
                    if (asset.getType().intValue() == 1) {
                        Analytics.logEvent("Idling_scroll");
                    } else {
                        Analytics.logEvent("Mileage_scroll");
                    }
                }
            }
        });
    }

    private void updateFilter() {
        // Case 0 gives mode 1 with the asset's metric key; case 1 gives mode 0 with the metric
        // key; case 2 gives mode 0 with "vehicle"; case 3 gives mode 1 with "vehicle". Any other
        // value keeps the previous filter.
        switch (sortingType) {
            case 0:
                filterMode = 1;
                filterKey = asset.getType().intValue() == 1 ? "idling" : ViewUtilsKt.toLowerCaseLocale("mileage");
                break;
            case 1:
                filterMode = 0;
                filterKey = asset.getType().intValue() == 1 ? "idling" : ViewUtilsKt.toLowerCaseLocale("mileage");
                break;
            case 2:
                filterMode = 0;
                filterKey = "vehicle";
                break;
            case 3:
                filterMode = 1;
                filterKey = "vehicle";
                break;
        }
    }

    /**
     * Unlike resetList, this also clears itemCount and both paging flags.
     */
    private void resetPaging() {
        resetPageWindow();
        itemCount = 0;
        isLoading = false;
        canLoadMore = false;
        adapter.clear();
    }

    private void resetPageWindow() {
        pageStart = 0;
        pageEnd = pageStart + 10;
    }

    private void fetchData() {
        getProgressBar().setVisibility(View.VISIBLE);
        // The filter is recomputed on each fetch so that the latest sortingType takes effect.
        updateFilter();
        requestPerformance();
    }

    private void ensureLoader() {
        // Created once, on the first received page, and reused after that.
        if (loader == null)
            loader = new SortClickController(binding.getRoot(), asset.getType(), fragmentManager);
    }

    private void showItems() {
        if (items != null) {
            // The loading flag is cleared before appending so that the scroll listener can trigger
            // the next page.
            isLoading = false;
            adapter.addAll(items);
            updateCanLoadMore();
        } else {
            adapter.showEmptyState(true);
        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division, for example 1,500,999 ms becomes
     * 1,500 s. The returned Call is kept so cancelRequest can cancel it.
     */
    private void requestPerformance() {
        pendingRequest = api.getDashboardPerformance(
                asset.getType(),
                assetKey,
                filterKey,
                filterMode,
                searchQuery,
                pageStart,
                pageEnd,
                startTime / 1000L,
                endTime / 1000L);
    }

    /**
     * Clears the items and the window but leaves isLoading, canLoadMore and itemCount as they
     * were.
     */
    private void resetList() {
        adapter.clear();
        resetPageWindow();
    }

    private void styleSearchView() {
        searchView.setQueryHint(context.getString(R.string.search_by_vehicle_number));

        searchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        View mSearchPlate = searchView.findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        // Walks the SearchView's children by position (0, then 2, then 1, then 0) to reach its
        // text field. The casts depend on that internal layout staying the same.
        LinearLayout layout1 = (LinearLayout) searchView.getChildAt(0);
        LinearLayout layout2 = (LinearLayout) layout1.getChildAt(2);
        LinearLayout layout3 = (LinearLayout) layout2.getChildAt(1);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) layout3.getChildAt(0);
        autoComplete.setTextSize(14);
    }


    private void cancelLoader() {
        if (loader != null) loader.detachListener();
    }



    private void refreshWithFilter(String queryText) {
        // Any pending request is cancelled before paging is reset and a new fetch starts.
        cancelRequest();
        resetPaging();
        fetchData();
        logFilterEvent(asset.getType(), queryText);
    }

    public SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("on text chnge text: " + newText);
                // Every keystroke cancels the current request and reloads from the first page with
                // the new text.
                cancelRequest();
                applySearch(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("on query submit: " + query);
                cancelRequest();
                applySearch(query);
                return true;
            }
        };
    }

    public void attachSearchView(SearchView searchView) {
        this.searchView = searchView;
        styleSearchView();
        searchView.setOnQueryTextListener(createQueryListener());
    }

    public void clearSearchQuery() {
        // Uses an empty string, not null, so the request sends an empty query.
        searchQuery = "";
        resetList();
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpinnerSelectedItem(DatePickerEvent datePickerSelectedEvent) {
        RangeValue spinnerValue = (RangeValue) datePickerSelectedEvent.getObject();
        long start = (Long) spinnerValue.getFirst();
        long end = (Long) spinnerValue.getSecond();
        // The custom range key also serves as the query text given to the filter analytics event.
        assetKey = customRange;
        startTime = start;
        endTime = end;
        refreshWithFilter(assetKey);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemSelected(MessageEvent messageEvent) {
        // MessageEvent is shared with other messages, so only "sorting_type_selected" is handled
        // here.
        if (messageEvent.getMessage().equals("sorting_type_selected")) {
            sortingType = (Integer) messageEvent.getObject();
            cancelRequest();
            resetList();
            Analytics.logEvent("sorting selected", asset, sortingType);
            fetchData();
        }
    }

    @Override
    public void onRefresh() {
        // Reuses the last computed filter without calling updateFilter, and keeps itemCount and
        // the flags unchanged.
        getProgressBar().setVisibility(View.VISIBLE);
        cancelLoader();
        adapter.clear();
        resetPageWindow();
        requestPerformance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformanceDataReceived(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("get_dashboard_performance_received")) {
            // Unchecked cast; the event object is assumed to be a list of VehicleDashboardCard.
            items = (List<VehicleDashboardCard>) messageEvent.getObject();
            itemCount = items.size();
            getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            getSwipeRefreshLayout().setRefreshing(false);
            showItems();
            getProgressBar().setVisibility(View.GONE);
            ensureLoader();
            startLoader();
        } else if (messageEvent.getMessage().equals("get_dashboard_performance_declined")) {
            // For example, if page 20–30 fails, the window rewinds to 10–20, so the next
            // onLoadMore asks for 20–30 again. A failed first page (pageStart 0) is not rewound.
            if (isLoading && pageStart >= 10) {
                // Rewind the window so the failed page is requested again on the next scroll.
                pageEnd = pageStart;
                pageStart -= 10;
                isLoading = false;
            }
            getSwipeRefreshLayout().setRefreshing(false);
            getProgressBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        // Detaches the sort controller if one was created, matching cancelLoader.
        if (loader != null) loader.detachListener();
    }
}
