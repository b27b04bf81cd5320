/*
 * Shows a card's transactions in a paged RecyclerView and asks the card HTTP service for 50 rows
 * at a time. The constructor does all the setup: it registers on EventBus, injects the service,
 * builds the list, attaches the endless-scroll listener, resets the paging state and requests the
 * first page. Requests return nothing directly; pages and failures arrive as CardDetailEvent
 * messages on the main thread, and pages are appended to the adapter. Each scroll-triggered load
 * moves the index window forward, and a page shorter than the limit marks the end. release
 * unregisters from EventBus and drops the binding.
 */
package com.ixlevio.cards.passbook

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CardPassbookBinding
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import cardevents.CardDetailEvent
import com.ixlevio.cards.model.CardPassbook
import common.events.MessageEvent
import com.ixlevio.landing.cardfragment.model.CardTransaction
import pagination.EndlessScrollListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import transactions.TransactionAdapter
import javax.inject.Inject

class CardPassbookController(binding: CardPassbookBinding?, var cardId: Long? = 0L) : LifecycleObserver {
    private var binding: CardPassbookBinding? = binding
    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService
    private var layoutManager: LinearLayoutManager? = null
    private val adapter = TransactionAdapter()
    private var transactions: List<CardTransaction>? = null
    private var startIndex: Int = DEFAULT_START_INDEX
    /**
     * The first request covers startIndex 0 and endIndex 50; each further page moves both up by
     * 50.
     */
    private var endIndex: Int = startIndex + PAGINATION_LIMIT
    private var transactionCount = 0
    private var loading = false
    private var endReached = false

    init {
        registerEventBus(this)
        // Injection has to run before fetchPassbook below, because cardsHttpApiService is lateinit
        // and reading it earlier throws.
        registerEventBus()
        // The layout manager is created here and must exist before attachScrollListener hands it
        // to the scroll listener.
        setupRecyclerView()
        attachScrollListener()
        resetState()
        fetchPassbook()
    }

    private fun updateEndReached() {
        // A page with fewer rows than the page size ends paging: a page of 50 rows keeps loading
        // on, a page of 37 stops it.
        this.endReached = transactionCount < 50
    }

    fun isEndReached(): Boolean {
        return endReached
    }

    private fun attachScrollListener() {
        binding?.recyclerView?.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return isEndReached()
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun onLoadMore() {
                // Setting loading first keeps the listener from starting another load until
                // renderTransactions clears the flag; the window 0–50 becomes 50–100.
                loading = true
                startIndex = endIndex
                endIndex = endIndex + PAGINATION_LIMIT
                fetchPassbook()
            }
        })
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
    }

    private fun resetState() {
        startIndex = DEFAULT_START_INDEX
        endIndex = startIndex + PAGINATION_LIMIT
        transactionCount = 0
        loading = false
        endReached = false
        adapter.clearItems()
    }

    /**
     * Only sends the request; rows reach the list through onReceivePaginatedData and nowhere else.
     */
    private fun fetchPassbook() {
        cardsHttpApiService.fetchPassbookPage(
            cardId,
            startIndex,
            endIndex
        )
    }

    /**
     * A non-null page clears the loading flag, is appended after the earlier pages and sets
     * endReached; with no list, the loading row is hidden instead.
     */
    private fun renderTransactions() {
        transactions?.let {
            loading = false
            adapter.addItems(it)
            updateEndReached()
        } ?: run {
            adapter.setLoadingVisible(false)
        }
    }

    private fun registerEventBus() {
        AppComponent.getInstance().getComponent().injectPassbook(this)
    }

    /**
     * After this, every binding access is a null-safe no-op and no more events are delivered here.
     */
    fun release() {
        unregisterEventBus(this)
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageEvent) {
        when (event.message) {
            // A retry asks again for the same index window, so the page that failed is fetched
            // again.
            MESSAGE_RETRY_CLICKED -> fetchPassbook()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePaginatedData(cardDetailEventBus: CardDetailEvent) {
        when (cardDetailEventBus.message) {
            MESSAGE_PAGINATED_DATA_RECEIVED -> {
                // The event object must be a CardPassbook here; any other type makes this cast
                // throw.
                val passbook = cardDetailEventBus.`object` as CardPassbook
                transactions = passbook.cardTransactionList
                transactions?.let {
                    transactionCount = it.size
                }
                renderTransactions()
                binding?.loadingIndicator?.hide()
            }
            MESSAGE_PAGINATED_DATA_NOT_RECEIVED -> {
                binding?.loadingIndicator?.hide()
               // On failure the event object must be a String, and it is shown as the toast text.
               ToastUtils.showToast(cardDetailEventBus.`object` as String)
            }
        }
    }

    companion object {

        private const val MESSAGE_RETRY_CLICKED = "retry_clicked"
        private const val MESSAGE_PAGINATED_DATA_RECEIVED = "paginated_data_received"
        private const val MESSAGE_PAGINATED_DATA_NOT_RECEIVED = "paginated_data_not_received"
        private const val PAGINATION_LIMIT = 50
        private const val DEFAULT_START_INDEX = 0
    }
}
