/*
 * Walks a new user through feature cards in a ViewPager2 with a tab indicator, then sends them to
 * the splash screen. Cards are built once in onCreate from feature flags, a stored transporter
 * type and the user's region. The same list feeds the adapter and the last-page check that swaps
 * Next for Done and hides Skip. Time on each card runs from startTimeMillis, which is reset in
 * onStart and on every page change. It is reported with the previous screen name when the page
 * changes or the activity stops. Skip and Done both open splash with a cleared task and differ
 * only in the event they log.
 */
package com.ixlevio.onboarding.activities

import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.ScreenTracker
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.colors.applyStatusBarColor
import app.ui.colors.hideStatusBar
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity
import app.binding.ActivityOnBoardingLightBinding
import features.FeatureManager
import fleet.InfoCard
import app.navigation.IntentNavigator
import pager.OnboardingPagerAdapter
import preferences.PreferenceStore
import app.tracking.RefEventLogger
import app.util.UserSession

class OnBoardingActivityLight : BaseAppCompatActivity() {

    private lateinit var binding: ActivityOnBoardingLightBinding

    /**
     * Index into itemList of the card being timed. It changes only in onPageSelected, after the
     * old card's event has been sent.
     */
    private var currentPage: Int = 0
    /**
     * Set in setupViewPager, which must run before updateNavigationButtons(0) because that reads
     * the list size.
     */
    private lateinit var itemList: MutableList<InfoCard>
    /**
     * Stays 0 until onStart. Elapsed time is now minus this value.
     */
    private var startTimeMillis: Long = 0

    // ===== Lifecycle =====

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Initialize ViewBinding
        binding = ActivityOnBoardingLightBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hideStatusBar()
        applyStatusBarColor(this)

        setupViewPager()
        setupSkipButton()
        // Example: with one card, 0 equals size-1, so Done shows at once. With an empty list,
        // size-1 is -1, so Next shows.
        updateNavigationButtons(0)

        // The flag is written as soon as the screen opens, whether or not the user finishes it.
        PreferenceStore.getAppInstance().putValue("is_on_boarding_show", true)
    }

    override fun onStart() {
        super.onStart()
        markStartTime()
    }

    override fun onStop() {
        super.onStop()
        // Stopping reports the current card, so time up to leaving the screen is counted.
        sendPageEvent()
    }

    // ===== Button Click Listeners =====

    private val nextClickListener = View.OnClickListener { onNextClick(it) }

    // ===== ViewPager + TabLayout =====

    private fun setupViewPager() {
        itemList = buildOnboardingItems()

        binding.viewPager.adapter = OnboardingPagerAdapter(itemList)
        binding.viewPager.offscreenPageLimit = 3

        // The mediator makes one tab per adapter item and keeps the tab selection in step with the
        // pager.
        TabLayoutMediator(
            findViewById(com.sragconnect1.R.id.tab_layout),
            binding.viewPager
        ) { _, _ ->
            // Indicator only, no icons or text
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The order matters. The event is sent while currentPage still points at the old card,
            // and only then is the index moved and the clock restarted. Example: 4000 ms on card 0
            // and then a swipe logs card 0's screen with 4000 before timing card 1.
            override fun onPageSelected(position: Int) {
                sendPageEvent()
                currentPage = position
                markStartTime()
                updateNavigationButtons(position)
            }
        })
    }

    private fun setupSkipButton() {
        binding.skipButton.setOnClickListener {
            onSkipClick(it)
        }
    }

    // ===== Navigation = Screen Tracking =====

    private fun updateNavigationButtons(position: Int) {
        if (position == itemList.size - 1) {
            binding.bottomBar.actionButton.setText(R.string.done)
            binding.skipButton.visibility = View.GONE
            // On the last page the button finishes onboarding instead of paging forward.
            binding.bottomBar.actionButton.setOnClickListener {
                onFinishClick(it)
            }
        } else {
            binding.bottomBar.actionButton.setText(R.string.next)
            binding.skipButton.visibility = View.VISIBLE
            binding.bottomBar.actionButton.setOnClickListener(nextClickListener)
        }
    }

    private fun getCurrentScreenName(): String {
        // A missing card (empty list) and types not matched here are reported as the fastags
        // screen.
        return when (itemList.getOrNull(currentPage)?.type) {
            InfoCard.CardType.FASTAGS -> AnalyticsKeys.fastagsScreen()
            InfoCard.CardType.GPS -> AnalyticsKeys.gpsScreen()
            InfoCard.CardType.INSURANCE -> AnalyticsKeys.insuranceScreen()
            InfoCard.CardType.VAAHAN_INFO -> AnalyticsKeys.vahanScreen()
            InfoCard.CardType.SAVINGS -> AnalyticsKeys.savingsScreen()
            else -> AnalyticsKeys.fastagsScreen()
        }
    }

    // ===== Analytics =====

    private fun sendPageEvent() {
        val screenName = getCurrentScreenName()
        // Sends the previous screen (empty if none), this screen and the elapsed milliseconds.
        RefEventLogger.logRefWithType(
            ScreenTracker.getPreviousScreen().orEmpty(),
            screenName,
            System.currentTimeMillis() - startTimeMillis
        )
        // Chains the events, so the next event names this card as its previous screen.
        ScreenTracker.setPreviousScreen(screenName)
    }

    private fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    // ===== Click Listeners =====

    private fun onNextClick(view: View) {
        // Moves one page forward, which fires onPageSelected and so the page event for the card
        // being left.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        Analytics2.logEvent("Onboarding_Screen_Next")
        RefEventLogger.logCloseEvent()
    }

    private fun onSkipClick(view: View) {
        completeOnboarding(true)
    }

    private fun onFinishClick(view: View) {
        completeOnboarding(false)
    }

    // ===== Data Exchange =====

    private fun buildOnboardingItems(): MutableList<InfoCard> {
        // Insertion order sets page order: GPS, Vahan, Fastags, Insurance, Savings. Each card
        // needs its feature flag. Vahan also needs TRANSPORTER_TYPE "parent" and the Indian
        // region, and Fastags needs the Indian region. If no condition holds, the list is empty.
        val mList = mutableListOf<InfoCard>()

        //Gps Featured
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_gps")) {
            val title = getString(R.string.gps_text)
            // The app name is substituted into the format string first, and then the result is
            // parsed as HTML in legacy mode.
            val description = HtmlCompat.fromHtml(
                String.format(
                    getString(R.string.secure_your_vehicles_with),
                    getString(R.string.app_name)
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mList.add(InfoCard(title, description, R.drawable.ic_gps_infographics, InfoCard.CardType.GPS))
        }

        //Vaahan Featured
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_vahan")
            && PreferenceStore.getInstance().getString("TRANSPORTER_TYPE", "") == "parent"
            && UserSession.isIndianRegion()
        ) {
            val title = getString(R.string.landing_vahan_info_title)
            val description = HtmlCompat.fromHtml(
                getString(R.string.vahan_info_desc),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mList.add(
                InfoCard(
                    title,
                    description,
                    R.drawable.ic_vaahan_info_graphics,
                    InfoCard.CardType.VAAHAN_INFO
                )
            )
        }

        //Fastags Featured
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_fastags")
            && UserSession.isIndianRegion()
        ) {
            val title = getString(R.string.fastags)
            val description = HtmlCompat.fromHtml(
                getString(R.string.get_upto_cashback_on_national),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mList.add(InfoCard(title, description, R.drawable.ic_taltazo_infographics, InfoCard.CardType.FASTAGS))
        }

        //Insurance Featured
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_insurance")) {
            val title = getString(R.string.insurance_text)
            val description = HtmlCompat.fromHtml(
                String.format(
                    getString(R.string.avail_best_insur_deals_across),
                    getString(R.string.app_name)
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mList.add(
                InfoCard(title, description, R.drawable.ic_insurance_infographics, InfoCard.CardType.INSURANCE)
            )
        }

        //Savings Featured
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_savings")) {
            val title = getString(R.string.savings)
            val description = HtmlCompat.fromHtml(
                String.format(
                    getString(R.string.save_upto_rs_per_year),
                    getString(R.string.app_name)
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mList.add(InfoCard(title, description, R.drawable.ic_savings_infographics, InfoCard.CardType.SAVINGS))
        }
        return mList
    }

    // ===== Complete Onboarding =====

    private fun completeOnboarding(skipped: Boolean) {
        // Splash is opened first, and the event is logged afterwards: a tap event for Skip, an
        // open event for Done.
        IntentNavigator.openSplashClearTask(this)

        if (skipped) {
            RefEventLogger.logTapEvent()
        } else {
            RefEventLogger.logOpenEvent()
        }
    }
}
