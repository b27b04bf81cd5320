/*
 * This fragment shows the "no tracking device" empty state. When the view is created, it fetches
 * an empty-state model from the injected cards service and shows a shimmer while it waits. Each
 * result fills the screen with benefit cards, an optional remote banner with a bundled fallback,
 * and a request CTA button. That button lives in LandingActivity's controller, not in this
 * fragment's layout. Every view access goes through the nullable binding, which exists only
 * between onCreateView and onDestroyView.
 */
package com.ixlevio.landing.vehiclefragment.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixlevio.common.base.BaseFragment
import app.cardservice.CardsHttpApiService
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixlevio.R
import com.ixlevio.common.controller.DeeplinkLinkCtaController
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.landing.vehiclefragment.model.Components
import com.ixlevio.landing.vehiclefragment.model.VehicleEmptyStateModel
import app.binding.BenefitCardBinding
import app.binding.DeeplinkCtaBinding
import app.binding.NoTrackingDeviceBinding
import app.di.component.AppComponent
import app.ui.colors.loadImage
import app.ui.colors.loadImageWithListener
import app.ui.colors.setViewVisible
import javax.inject.Inject
import kotlinx.coroutines.launch
import network.Resource
import app.ui.colors.dpToPx

class NoTrackingDeviceFragment : BaseFragment() {

    private var binding: NoTrackingDeviceBinding? = null

    /**
     * Injection runs at construction, so cardsHttpApiService is set before onViewCreated triggers
     * the fetch.
     */
    init {
        AppComponent.getInstance().getComponent().injectNoTrackingDeviceFragment(this)
    }

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    override fun getScreenName(): String {
        return "No Tracking Device Fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NoTrackingDeviceBinding.inflate(inflater, container, false)
        // Opting into the options menu is what makes onPrepareOptionsMenu run and hide the search
        // action.
        setHasOptionsMenu(true)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, view updates that arrive late find a null binding and do nothing.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadEmptyState()
    }

    private fun setupCtaButton(model: RequestDemoCtaModel?) {
        // The button goes to the host's landing controller. If the host is not a LandingActivity,
        // or its controller is null, the button is built but never shown.
        val ctaBinding = DeeplinkCtaBinding.inflate(layoutInflater)

        bindCtaController(ctaBinding, model)

        val button = ctaBinding.root
        // Clearing the state list animator removes the default press and elevation animation from
        // the button.
        button.stateListAnimator = null

        button.layoutParams = ctaLayoutParams

        (requireActivity() as? LandingActivity)?.let { activity ->
            activity.landingController?.addRequestButton(ctaBinding.root)
        }
    }

    /**
     * This is built once per fragment instance, on the first CTA setup, and reused after that.
     * Reading resources needs the fragment to be attached.
     */
    private val ctaLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                resources.getDimension(R.dimen.dashboard_card_vertical_padding).toInt(),
                resources.getDimension(R.dimen.dashboard_card_vertical_padding).toInt(),
                resources.getDimension(R.dimen.dashboard_card_vertical_padding).toInt(),
                resources.getDimension(R.dimen.dashboard_card_vertical_padding).toInt()
            )
        }
    }

    private fun loadEmptyState() {
        setLoadingState(true)
        // Observation is bound to viewLifecycleOwner, so updates stop after onDestroyView. The
        // hasObservers check means a LiveData that is already observed gets no extra observer from
        // here.
        cardsHttpApiService.fetchEmptyStateModel().apply {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) {
                    handleEmptyState(it)
                }
            }
        }
    }

    private fun handleEmptyState(response: Resource<VehicleEmptyStateModel>?) {
        // Each emission appends more cards and adds another CTA. A null response or null data
        // skips the cards and the banner, but still adds a CTA with a null model and ends loading.
        response?.data?.components?.let { setTrackingDeviceBenefitList(it) }
        val bannerUrl = response?.data?.bannerUrl
        // A null or empty URL leaves the banner the layout already shows.
        if (bannerUrl != null && bannerUrl.isNotEmpty()) {
            loadBannerImage(bannerUrl)
        }
        setupCtaButton(response?.data?.requestCta)
        setLoadingState(false)
    }

    private fun loadBannerImage(url: String) {
        binding?.noGpsBannerImage?.loadImageWithListener(url, requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Falls back to the bundled banner when the remote image fails.
                binding?.noGpsBannerImage?.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_no_gps_banner
                    )
                )
                // Returning true tells Glide the failure is handled, so Glide does not apply its
                // own error handling over the fallback drawable.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide place the loaded drawable into the view as usual.
                return false
            }
        })
    }

    private fun bindCtaController(ctaBinding: DeeplinkCtaBinding, model: RequestDemoCtaModel?) {
        val controller = DeeplinkLinkCtaController(ctaBinding, model)
        // Tied to the view lifecycle rather than the fragment lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(controller)
    }

    private fun setTrackingDeviceBenefitList(benefitList: List<Components>) {
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ).apply {
            // The 16dp bottom spacing is converted to pixels for the current display density. One
            // params object serves every card in the list.
            setMargins(0, 0, 0, dpToPx(16f, requireContext()).toInt())
        }

        // The binding is checked on every iteration, so cards stop being added once the view is
        // gone.
        lifecycleScope.launch {
            benefitList.forEach {
                binding?.gpsBenefitLayout?.addView(createBenefitCard(it), layoutParams)
            }
        }
    }

    private fun createBenefitCard(result: Components): View {
        val benefitCardBinding = BenefitCardBinding.inflate(layoutInflater)
        benefitCardBinding.apply {
            // Title, text and icon come straight from the component; the icon URL is loaded
            // through loadImage.
            benefitTitle.text = result.title
            benefitText.text = result.text
            cardImage.loadImage(result.iconUrl)
        }
        return benefitCardBinding.root
    }

    private fun setLoadingState(isLoading: Boolean) {
        // The shimmer is visible only while loading, and the benefit list only when not loading,
        // so exactly one of the two shows.
        binding?.noTrackingShimmerLayout?.let {
            setViewVisible(it, isLoading)
        }
        binding?.gpsBenefitLayout?.let {
            setViewVisible(it, isLoading.not())
        }
    }
}
