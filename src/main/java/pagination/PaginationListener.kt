package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items when a downward scroll brings the list within [threshold] rows of its end,
 * unless a page is loading or the last page has been reached.
 */
abstract class PaginationListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || isLoading() || isLastPage()) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - threshold) loadMoreItems()
    }
}
