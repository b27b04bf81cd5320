package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a downward scroll shows the list's last rows, unless a page is
 * loading or the last page has been reached.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager?) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || isLoading() || isLastPage()) return
        val manager = layoutManager ?: return
        val lastVisible = manager.findLastVisibleItemPosition()
        if (lastVisible >= manager.itemCount - VISIBLE_THRESHOLD) onLoadMore()
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}
