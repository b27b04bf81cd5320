/*
 * Drives a WebView that loads a licence-check page, hides parts of it with injected jQuery, and
 * reads the result back through a JavaScript bridge named "app". Each page start records its host,
 * and the bridge methods act only while that host matches the host of the URL given to the
 * constructor. A click on the page's Check button calls makeToast, which posts
 * run_data_scrap_task; the EventBus subscriber then injects a script that reads table cells and
 * calls logData. Details containing "Current" are stored and shown in the result view; otherwise
 * another scrape is requested.
 */
package app.calvalix

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.Analytics2
import com.ixlevio.R
import app.binding.WebViewScrapBinding
import org.greenrobot.eventbus.EventBus
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setViewVisible
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import interpolator.BounceInterpolator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import scrapdata.AfterScrapConfig
import app.thread.HandlerPoster
import app.util.ToastUtils

class CalvaLixController(val context: Context,
                                   val binding: WebViewScrapBinding,
                                   url: String?) {
	/**
	 * Set only by logData when the page reports a current licence; showAfterScrapView and the
	 * submit button read it, so reaching them earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var afterScrapConfig: AfterScrapConfig

	/**
	 * Host of the URL passed to loadUrl; it stays null when that URL is null, and then
	 * isAllowedPage returns false for every call.
	 */
	@Volatile
	private var allowedHost: String? = null

	@Volatile
	private var currentHost: String? = null

	/**
	 * Registration comes first so the subscriber exists before any page can trigger a scrape, and
	 * the bridge is attached in setupWebView before loadUrl so the first page already sees "app".
	 */
	init {
		registerEventBus(this)
		setupWebView()
		setupWebViewClient()
		loadUrl(url)
		setupClickListeners()

	}

	/**
	 * Bounces bounceImage with a BounceInterpolator built from integer resources, then rotates
	 * tickImage to the configured angle over the configured duration once the bounce ends.
	 */
	private fun startBounceAnimation() {
		val bounceAnimation =
			AnimationUtils.loadAnimation(context, R.anim.bounce_animation)
		val interpolator = BounceInterpolator(
			context.resources.getInteger(R.integer.tick_image_rotation_amplitude).toDouble(),
			context.resources.getInteger(R.integer.tick_image_rotation_frequency).toDouble()
		)

		bounceAnimation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {}
			override fun onAnimationRepeat(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation) {
				binding.calvaLixLayout.tickImage
					.animate()
					.rotation(context.resources.getInteger(R.integer.tick_image_rotation_angle).toFloat())
					.setDuration(context.resources.getInteger(R.integer.tick_image_rotation_duration).toLong())
					.start()
			}
		})
		bounceAnimation.interpolator = interpolator
		binding.calvaLixLayout.bounceImage.startAnimation(bounceAnimation)
	}

	/**
	 * While loading, the progress bar shows and the WebView is hidden; when loading stops, the
	 * reverse.
	 */
	private fun setLoading(shouldLoad: Boolean) {
		setViewVisible(binding.progressBar, shouldLoad)
		setViewVisible(binding.webTnc, !shouldLoad)
	}

	private fun setupWebViewClient() {
		binding.webTnc.webViewClient = object : WebViewClient() {
			// Runs the hide script on every finished page, because a new load discards CSS and
			// click handlers injected into the previous one.
			override fun onPageFinished(view: WebView, url: String) {
				setLoading(false)
				injectHideNavigationScript()
				super.onPageFinished(view, url)
			}

			// Recording the host at the start of each load is what isAllowedPage compares against
			// allowedHost.
			override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
				currentHost = Uri.parse(url).host
				setLoading(true)
				super.onPageStarted(view, url, favicon)
			}

			// Also called for failed subresources; only a failed main page reloads the whole page.
			override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
				super.onReceivedError(view, request, error)
				if (request.isForMainFrame) reloadPage()
			}

		}
	}

	// Exposed to the page as "app"; receives the scraped licence details.
	inner class DriverWebJsBridge {
		/**
		 * Shows no toast: a Check click on an allowed page only posts run_data_scrap_task, handled
		 * on the main thread.
		 */
		@JavascriptInterface
		fun makeToast(message: String) {
			if (!isAllowedPage()) return
			requestDataScrapTask()
		}

		private fun showAfterScrapViewDelayed() {
			showAfterScrapView()
		}

		/**
		 * Details is the whole text of the first status table; containing "Current" counts as a
		 * finished result, while anything else requests another scrape, so the read repeats until
		 * that text appears.
		 */
		@JavascriptInterface
		fun logData(
			details: String,
			status: String,
			name: String,
			dateOfIssue: String,
			initialIssuingOffice: String,
			startDate: String,
			endDate: String,
			licenseNumber: String,
			dateOfBirth: String
		) {
			if (!isAllowedPage()) return
			if (details.contains("Current")) {
				unregisterEventBus(this)
				afterScrapConfig = AfterScrapConfig(
					status, name, dateOfIssue, initialIssuingOffice,
					endDate, startDate, licenseNumber, dateOfBirth
				)
				// Bridge methods run off the UI thread, so the view update is handed to
				// HandlerPoster instead of touching views here.
				HandlerPoster({ showAfterScrapViewDelayed() }, true)
			} else {
				requestDataScrapTask()
			}
		}
	}

	/**
	 * Swaps the WebView for the result view and fills its labels from afterScrapConfig; save and
	 * add-driver controls show only when driversPermissions exists and isWritable is true.
	 */
	private fun showAfterScrapView() {
		startBounceAnimation()
		binding.afterScrapView.show()
		setViewVisible(
			binding.calvaLixLayout.saveLayout,
			PermissionsManager.driversPermissions?.isWritable == true
		)
		setViewVisible(
			binding.calvaLixLayout.addDriverText,
			PermissionsManager.driversPermissions?.isWritable == true
		)

		binding.webTnc.hide()
		binding.progressBar.hide()
		binding.run {
			calvaLixLayout.statusText.text = afterScrapConfig.status
			calvaLixLayout.dateOfBirthText.text = afterScrapConfig.dateOfBirth
			calvaLixLayout.issuingOfficeText.text = afterScrapConfig.initialIssuingOffice
			calvaLixLayout.endDateText.text = afterScrapConfig.endDate
			calvaLixLayout.startDateText.text = afterScrapConfig.startDate
			calvaLixLayout.licenseNumberText.text = afterScrapConfig.licenseNumber
		}

		Analytics2.logEvent("Verify_Driver_Scrap_Success")
	}

	/**
	 * The submit button copies the typed number into afterScrapConfig.phoneNumber and posts
	 * save_driver with the config as payload; if the length check fails it only shows a toast.
	 */
	private fun setupClickListeners() {
		binding.calvaLixLayout.retryButton.setOnClickListener { retryVerification() }
		binding.calvaLixLayout.manageDriverButton.setOnClickListener {
			EventBus.getDefault().post(DriverWebViewEvent("open_driver_page"))
			Analytics2.logEvent("Verify_Driver_Manage_Driver")
		}
		binding.calvaLixLayout.submitLayout.button.setOnClickListener {
			if (isValidPhoneNumber()) {
				Analytics2.logEvent("Verfiy_Driver_Number_Submit")
				afterScrapConfig.phoneNumber = binding.calvaLixLayout.licenseNumberInput.text.toString()
				EventBus.getDefault().post(DriverWebViewEvent("save_driver", afterScrapConfig))
			} else {
				ToastUtils.showToast(context.getString(R.string.correct_number_enter))
			}
		}

		binding.calvaLixLayout.animateButton.setOnClickListener {
			startBounceAnimation()
		}
	}

	/**
	 * Checks length only: a 10-character entry passes, while 9 or 11 characters fail; the
	 * characters themselves are not checked.
	 */
	private fun isValidPhoneNumber(): Boolean {
		val number = binding.calvaLixLayout.licenseNumberInput.text.toString()
		return number.length == 10
	}

	/**
	 * JavaScript and the "app" interface are both needed for the injected scripts to run and call
	 * back into DriverWebJsBridge.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() {
		with(binding.webTnc) {
			settings.javaScriptEnabled = true
			addJavascriptInterface(DriverWebJsBridge(), "app")
		}
	}

	/**
	 * A null url loads nothing and leaves allowedHost null, so all later bridge calls are ignored.
	 */
	private fun loadUrl(url: String?) {
		url?.let {
			allowedHost = Uri.parse(it).host
			binding.webTnc.loadUrl(url)
		}
	}

	/**
	 * Case is ignored, so "Example.org" matches "example.org"; a null currentHost never matches.
	 */
	private fun isAllowedPage(): Boolean {
		val host = allowedHost ?: return false
		return host.equals(currentHost, ignoreCase = true)
	}

	// Hides the page chrome and reports clicks on the "Check" button to the bridge.
	private fun injectHideNavigationScript() {
		// Each javascript: URL runs in the current page without navigating, and both scripts rely
		// on the page supplying jQuery as $.
		binding.webTnc.loadUrl("javascript:$('.skip-navigation-section,.logo-header-section,.navbar>.container,.vahan-footer-section,.navigation-background-nav,.navbar-header,.navbar-default,.borderstyle,.header-main').css({'display':'none'});\n" +
				"$('nav').css('cssText',\"display: none !important;\" );")
		binding.webTnc.loadUrl("javascript:\$('span:contains(\"Check\")').click(function () {\n" +
				"\$( \"#mymain\" ).text(function( index ) {\n" +
				"app.makeToast(\"Toast displayed\");});\n" +
				"});")
	}

	private fun reloadPage() {
		binding.webTnc.reload()
	}

	/**
	 * Returns to the WebView and reloads it, hiding the result and phone-entry views and resetting
	 * save and add-driver visibility from the drivers permission.
	 */
	private fun retryVerification() {
		binding.calvaLixLayout.bounceImage.clearAnimation()
		reloadPage()
		binding.webTnc.show()
		binding.afterScrapView.hide()
		binding.calvaLixLayout.phoneNumberLayout.hide()
		setViewVisible(
			binding.calvaLixLayout.saveLayout,
			PermissionsManager.driversPermissions?.isWritable == true
		)
		setViewVisible(
			binding.calvaLixLayout.addDriverText,
			PermissionsManager.driversPermissions?.isWritable == true
		)

		Analytics2.logEvent("Verify_Driver_Again_Verify")
	}

	/**
	 * Routed through EventBus so onSubmitButtonClicked injects the scrape script on the main
	 * thread, where WebView calls must run.
	 */
	private fun requestDataScrapTask() {
		EventBus.getDefault().post(DriverWebViewEvent("run_data_scrap_task"))
	}

	// Reads the licence details from the result page and passes them to logData.
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSubmitButtonClicked(
		driverWebViewEventBus: DriverWebViewEvent
	) {
		// Other messages, such as open_driver_page or save_driver posted by this class, are
		// ignored here.
		if (driverWebViewEventBus.message == "run_data_scrap_task") {
			Analytics2.logEvent("Verify_Driver_Click_Submit")
			// Hides some tables, reads cells by position in tables 2, 4 and 8 plus two input
			// values, and passes them to logData in its parameter order.
			binding.webTnc.loadUrl("javascript:" +
					"$('.ui-outputpanel > .table:nth-child(5)').css(\"display\",\"none\");\n" +
					"$('.ui-datatable-tablewrapper > table').css(\"display\",\"none\");\n" +
					"$('.borderstyle,.header-main,.vahan-footer-section').css({'display':'none'});\n" +
					"$('.font-bold:contains(\"Class\")').css(\"display\",\"none\");\n" +
					"$('.ui-outputpanel > .table:nth-child(4) tr td:first-child').css(\"display\",\"none\");" +
					"var Details = $('.ui-outputpanel > .table:nth-child(2) tr').text();" +
					"var LicenseStatus = $('.ui-outputpanel > .table:nth-child(2) tr:first-child td:last-child').text();\n" +
					"var Name = $('.ui-outputpanel > .table:nth-child(2) tr:nth-child(2) td:last-child').text();\n" +
					"var DateOfIssue = $('.ui-outputpanel > .table:nth-child(4) tr:nth-child(1) td:nth-child(2)').text();" +
					"var initialIssuingOffice = $('.ui-outputpanel > .table:nth-child(4) tr:nth-child(2) td:nth-child(2)').text();" +
					"var StartDate = $('.ui-outputpanel > .table:nth-child(8) tr:nth-child(1) td:nth-child(2)').text();" +
					"var EndDate = $('.ui-outputpanel > .table:nth-child(8) tr:nth-child(1) td:nth-child(3)').text();" +
					"var LicenseNumber = $('.input').val();" +
					"var DateOfBirth = $('.ui-calendar input').val();" +
					"app.logData(Details,LicenseStatus,Name,DateOfIssue,initialIssuingOffice,StartDate,EndDate,LicenseNumber,DateOfBirth);")
		}
	}

	/**
	 * Public and not called within this class; shows the phone area with the typed number copied
	 * into phoneNumberText and hides the save and add-driver controls.
	 */
	fun showPhoneNumberEntry() {
		binding.calvaLixLayout.phoneNumberLayout.show()
		binding.calvaLixLayout.phoneNumberText.text =
			binding.calvaLixLayout.licenseNumberInput.text.toString()
		binding.calvaLixLayout.saveLayout.hide()
		binding.calvaLixLayout.addDriverText.hide()
	}

	/**
	 * Stops EventBus delivery to this controller and clears the bounce animation.
	 */
	fun onDestroy() {
		unregisterEventBus(this)
		binding.calvaLixLayout.bounceImage.clearAnimation()
	}
}
