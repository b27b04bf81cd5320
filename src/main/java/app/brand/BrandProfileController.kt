package app.brand

import app.di.component.AppComponent
import app.util.ThemeColors
import app.util.UserSession
import com.ixlevio.common.model.BrandProfileModel
import com.ixlevio.network.http.RetrofitCallback
import events.BrandProfileEvent
import javax.inject.Inject
import network.api.FleetApiService
import network.api.UnAuthFleetApiService
import retrofit2.Response
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

/**
 * Controller for handling brand profile configuration.
 * Fetches brand settings and stores the configuration for app-wide use.
 */
class BrandProfileController @Inject constructor(
    private var httpApiService: FleetApiService,
    private val unAuthHttpApiService: UnAuthFleetApiService,
) {

    /**
     * Filled by the injection in init, so it is set before fetchBrandProfile can read it.
     */
    @Inject
    lateinit var userUtil: UserSession

    init {
        AppComponent.getInstance().component.inject11(this)
    }

    /**
     * Fetches the brand profile from the API.
     * Uses authenticated or unauthenticated API based on user login status.
     */
    fun fetchBrandProfile() {
        // Login state is checked on each fetch, not at construction, so a later login switches to
        // the authenticated service.
        val call = if (userUtil.isLoggedIn()) {
            httpApiService.getBrandProfile()
        } else {
            unAuthHttpApiService.getBrandProfile()
        }
        call.enqueue(BrandProfileCallback())
    }

    /**
     * Callback for handling the API response.
     */
    class BrandProfileCallback : RetrofitCallback<BrandProfileModel?>() {

        /**
         * Failure sends the error event with a null model, so listeners cannot rely on a body.
         */
        override fun handleFailure(call: Call<BrandProfileModel?>, throwable: Throwable) {
            // Post error event
            EventBus.getDefault().post(BrandProfileEvent("brand_profile_fetch_error", null))
        }

        /**
         * Response or body may be null; the fetched event is still built, carrying a null model.
         */
        override fun handleSuccess(
            call: Call<BrandProfileModel?>,
            response: Response<BrandProfileModel?>?
        ) {
            // Store the brand color if available
            val brandColor = response?.body()?.brandColor
            // A missing colour leaves any previously stored brand colour in place rather than
            // clearing it.
            if (brandColor != null) {
                ThemeColors.setBrandColor(brandColor)
            }
            
            // Post event with the fetched model
            EventBus.getDefault().post(
                BrandProfileEvent(
                    "brand_profile_fetched",
                    response?.body()
                )
            )
        }
    }
}
