/*
 * Feeds a RecyclerView with TaltaZo rows from TaltaZoDataManager, plus one optional banner row for
 * logged-out users. loadFromDataManager passes the manager's non-null entries to updateList. The
 * filterList override inserts the banner row into the list it is given. Sorting uses a
 * TaltaZoSorter and diffing uses TaltaZoDiffCallback, both handed to BaseListAdapter through
 * createSorter and createDiffCallback. Banner rows are marked by a set taltazoBannerModel and use
 * BannerViewHolder. Its close click reloads the list, dismisses the banner in UserSession and runs
 * closeAction. Its image click passes the banner's deep link to the navigator.
 */
package com.ixlevio.fuel

import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixlevio.R
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel.Banner
import app.binding.ItemTaltazoBinding
import databinding.ItemListBannerBinding
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.loadImageWithListener
import app.ui.colors.setVisibilityTriState
import app.navigation.IntentNavigator
import app.loader.LoaderListener
import dagger.Lazy
import app.util.UserSession
import app.viewholder.BaseViewHolder
import javax.inject.Inject

class TaltaZoListAdapter(
    private val taltazoList: MutableList<TaltaZo>,
    private val loadingListener: LoaderListener?
) : FuelBaseListAdapter<TaltaZo>(taltazoList) {

    /**
     * Built once, so every createSorter call hands back the same TaltaZoSorter instance paired
     * with false.
     */
    private val diffCallbackPair: Pair<BaseSorter<TaltaZo>, Boolean> = Pair(TaltaZoSorter(), false)
    /**
     * Any row whose taltazoBannerModel is set uses bannerViewType. Both view holder factories treat
     * every type other than taltazoViewType as a banner.
     */
    private val bannerViewType = 0
    /**
     * Plain TaltaZo rows use this type; getViewTypeCount reports 2 for the two types.
     */
    private val taltazoViewType = 1
    /**
     * Runs after a banner close click, once the list has been reloaded and the banner dismissed in
     * UserSession.
     */
    private var closeAction: (() -> Unit)? = null
    /**
     * Kept until setBanner replaces it; createBannerTag wraps it anew each time it is called.
     */
    private var banner: Banner? = null

    @Inject
    lateinit var activityNavigator: Lazy<IntentNavigator>

    init {
        // Fills activityNavigator during construction, before any banner click can read it.
        AppComponent.getInstance().getComponent().inject(this)
    }

    fun setCloseAction(action: (() -> Unit)?) {
        closeAction = action
    }

    /**
     * Stores the banner, then rebuilds the list from TaltaZoDataManager. Nothing is updated when
     * the manager has no list yet.
     */
    fun setBanner(bannerModel: Banner?) {
        banner = bannerModel
        loadFromDataManager()
    }

    /**
     * The banner is wrapped in an otherwise empty TaltaZo. Its taltazoBannerModel field is what
     * marks it as a banner row for view type and binding.
     */
    private fun createBannerTag(): TaltaZo? {
        return banner?.let {
            TaltaZo().apply {
                taltazoBannerModel = it
            }
        } ?: null
    }

    // [START - BaseListAdapter Overrides]

    override fun filterList(finalList: ArrayList<TaltaZo>): ArrayList<TaltaZo> {
        // A banner row is added only for logged-out users, and only when a banner is set. Example:
        // with 2 items it is appended at index 2. With 5 items it is inserted at index 3 and
        // becomes the fourth row.
        if (!UserSession.isLoggedIn()) {
            createBannerTag()?.let { taltazoBannerModel ->
                if (finalList.size <= 3) {
                    finalList.add(taltazoBannerModel)
                } else {
                    finalList.add(3, taltazoBannerModel)
                }
            }
        }
        // The same list instance is returned, changed in place.
        return finalList
    }


    override fun createSorter(): Pair<BaseSorter<TaltaZo>, Boolean> {
        return diffCallbackPair
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<TaltaZo> {
        return TaltaZoDiffCallback()
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<TaltaZo> {
        // Any viewType other than 1 gets a BannerViewHolder, matching getItemLayoutRes and
        // onCreateViewHolder.
        return if (viewType == taltazoViewType) TaltazoListViewHolder(view) else BannerViewHolder(view)
    }

    // [END - BaseListAdapter Overrides]

    override fun getItemLayoutRes(viewType: Int): Int {
        return if (viewType == taltazoViewType) R.layout.item_taltazo else R.layout.item_list_banner
    }

    override fun onBindViewHolder(holder: BaseViewHolder<TaltaZo>, position: Int) {
        // The row kind is decided by taltazoBannerModel, the same test getItemViewType uses, so
        // each cast matches the holder created for that position.
        if (currentList[position].taltazoBannerModel != null) {
            (holder as BannerViewHolder).bind(currentList[position])
        } else {
            // Tag rows are bound to the TaltaZoDataManager entry for uniqueId, not to the list
            // item. If uniqueId is null or has no entry, the row is left unbound.
            currentList[position].uniqueId?.let { key ->
                TaltaZoDataManager.getInstance().getItemFromId(key)?.let { taltazoTag ->
                    (holder as TaltazoListViewHolder).bind(taltazoTag)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TaltaZo> {
        // Tag rows pass both the root and the ItemTaltazoBinding to their holder; banner rows pass
        // only the root of ItemListBannerBinding.
        return if (viewType == taltazoViewType) {
            val binding: ItemTaltazoBinding = ItemTaltazoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            TaltazoListViewHolder(binding.root, binding)
        } else {
            BannerViewHolder(
                ItemListBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a row built by createBannerTag returns 0, and any row with a null
        // taltazoBannerModel returns 1.
        return currentList[position].taltazoBannerModel?.let { bannerViewType } ?: taltazoViewType
    }

    override fun setLoading(isLoading: Boolean) {
        // With no listener, the loading state is dropped.
        loadingListener?.showLoader(isLoading)
    }

    override fun loadFromDataManager() {
        // Null entries in the manager's list are removed before the list reaches updateList.
        TaltaZoDataManager.getInstance().getDataList().filterNotNull().let {
            updateList(it)
        }
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    class TaltaZoDiffCallback : DiffUtil.ItemCallback<TaltaZo>() {
        override fun areItemsTheSame(oldTaltazo: TaltaZo, newTaltazo: TaltaZo): Boolean {
            // Identity is uniqueId alone, so an entry whose fields changed but whose id stayed the
            // same is diffed as a change rather than a removal plus an insertion.
            return oldTaltazo.uniqueId == newTaltazo.uniqueId
        }

        override fun areContentsTheSame(oldTaltazo: TaltaZo, newTaltazo: TaltaZo): Boolean {
            // Contents are compared with TaltaZo's own equals.
            return oldTaltazo == newTaltazo
        }
    }

    inner class BannerViewHolder(itemView: View) : BaseViewHolder<TaltaZo>(itemView) {

        init {
            // Listeners are attached once, when the holder is created; they read the row by
            // adapter position at click time, not at bind.
            bindListeners()
        }

        fun bindListeners() {
            itemView.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
                onCloseClicked(this@TaltaZoListAdapter, it)
            }

            itemView.findViewById<AppCompatImageView>(R.id.iv_banner_image).setOnClickListener {
                onBannerClicked(this@BannerViewHolder, this@TaltaZoListAdapter, it)
            }
        }

        override fun bind(t: TaltaZo) {
            // The close icon is hidden on every bind and shown only after the image loads and the
            // banner is dismissable.
            itemView.findViewById<AppCompatImageView>(R.id.iv_close).hide()

            t.taltazoBannerModel?.let { banner ->
                banner.image_path?.let { url ->
                    itemView.findViewById<AppCompatImageView>(R.id.iv_banner_image)
                        .loadImageWithListener(
                            url, requestListener = object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed load hides the whole banner row; returning true
                                    // tells Glide the failure is handled, so the target is not
                                    // notified.
                                    itemView.hide()
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A null dismissable counts as false. Returning false lets
                                    // Glide put the drawable into the view as usual.
                                    itemView.findViewById<AppCompatImageView>(R.id.iv_close)
                                        .setVisibilityTriState(banner.dismissable == true)
                                    return false
                                }
                            })
                }
            }
        }

        private fun onBannerClicked(holder: BannerViewHolder, adapter: TaltaZoListAdapter, view: View) {
            // A holder that is not bound to a position ignores the click.
            val adapterPosition = holder.adapterPosition

            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // The banner is read from currentList at click time, not captured during bind.
            val banner = adapter.currentList[adapterPosition].taltazoBannerModel

            // Without a deep link nothing happens; with one, the link is handed to the navigator's
            // showToast.
            banner?.deep_link?.let {
                val navigator: IntentNavigator? =
                    adapter.activityNavigator.get()
                navigator?.showToast(holder.itemView.context, it)
            }
        }

        private fun onCloseClicked(adapter: TaltaZoListAdapter, view: View) {
            // The list is reloaded first, then the banner is marked dismissed in UserSession, then
            // the optional closeAction runs.
            adapter.loadFromDataManager()
            UserSession.dismissBanner()
            adapter.closeAction?.invoke()
        }
    }
}
