/*
 * Concrete passbook that shows transactions in a WalletPassbookAdapter, hides the load-money,
 * filter and net-amount views, and fills in the balance for type 1. Each page request keeps its
 * Call so a pull-to-refresh can cancel it. The answer arrives as a get_wallet_passbook_received
 * event, whose list is appended and then decides the empty view and the last-page flag.
 */
package com.ixlevio.wallet.fragment

import adapters.WalletPassbookAdapter
import android.view.View
import com.ixlevio.R
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.wallet.model.WalletPassbookData
import app.binding.WalletPassbookBinding
import common.events.MessageEvent
import app.util.PriceFormatter
import retrofit2.Call

class WalletPassbookController(viewBinding: WalletPassbookBinding,  type: Int) :
    BasePassbookController(viewBinding,type) {

    private var passbookData: List<WalletPassbookData>? = null

    private var pendingRequest: Call<List<WalletPassbookData>>? = null

    /**
     * lateinit with no initializer, so the value set by setupRecyclerView during the base
     * constructor is not overwritten when this class's initializers run.
     */
    private lateinit var adapter: WalletPassbookAdapter

    init {
        requestInitialPage()
        binding.textLoadMoney.visibility = View.GONE
        binding.filterLayout.visibility = View.GONE
        binding.filterDivider.visibility = View.GONE
        binding.netAmountLayout.visibility = View.GONE
    }

    private  fun refreshList() {
        // Advances once for each received response, with or without data; a null list marks a load
        // error in the adapter instead of appending rows.
        pageIndex++
        swipeRefreshLayout.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = false
        passbookData?.let {
            loadingMore = false
            adapter.addItems(it)
            updateLastPage()
        }
            ?: adapter.setLoadError(true)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        adapter = WalletPassbookAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun resetState() {
        super.resetState()
        adapter.clear()
    }

    override fun onPassbookEvent(dashboardEventBus: MessageEvent) {
        if (dashboardEventBus.message == "get_wallet_passbook_received") {
            // Unchecked cast of the event payload; when it is null, count keeps its previous
            // value.
            passbookData = dashboardEventBus.`object` as List<WalletPassbookData>?
            passbookData?.let { count = it.size }
            refreshList()
            progressView.visibility = View.GONE
            // Checks the adapter's total after appending, so an empty later page still leaves
            // earlier rows visible.
            if (adapter.itemCount == 0) {
                emptyView.setMessage(context.getString(R.string.no_transactions), context.getString(R.string.wall_txns_display), context.getString(R.string.pull_to_refresh))
                emptyView.show()
                binding.recyclerView.visibility = View.GONE
            } else {
                emptyView.hide()
                binding.recyclerView.visibility = View.VISIBLE
            }
        } else if (dashboardEventBus.message == "get_wallet_passbook_declined") {
            showError()
        }
    }

    override fun requestInitialPage() {
        progressView.visibility = View.VISIBLE
        pendingRequest = dashboardHttpService.getWalletPassbook(type,pageStart,pageEnd)
    }

    override fun updateBalance() {
       if(type==1){
           binding.walletType.setText(R.string.ppd_wall_bal)
           // A missing wallet or balance gives null, which is shown as "0" through the
           // price_format string.
           val balance = WalletDataManager.getInstance().getWalletByUniqueId("1")?.balance?.toDouble()?.let {
               PriceFormatter.format(it)
           }
           binding.balance.text= String.format(context.getString(R.string.price_format),balance ?: "0")
       }
    }

    override fun onRefresh() {
        progressView.visibility = View.VISIBLE
        adapter.clear()
        resetState()
        pendingRequest?.cancel()
        loadPassbook()
        // After resetState pageEnd is 10, so this asks for 0 to 10 again and replaces the
        // cancelled call.
        pendingRequest = dashboardHttpService.getWalletPassbook(type,0,pageEnd)
    }

}
