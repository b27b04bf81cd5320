/*
 * Binds platform objects, Kotlin objects and network-backed repositories into the app graph that
 * AppComponent builds with its application context. Only the navigator and the prefs store carry
 * @Singleton; every other provider runs again on each injection, so each consumer gets its own new
 * Handler, MapUtils, API service, database handle or repository. Dagger fills each provider's
 * parameters from the providers here, so every repository is wired to the services made by
 * ApiClient. Most repositories take only FleetApiService; login and password reset also take
 * UnAuthApiService.
 */
package app.di

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.store.MiscDatabase
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import app.prisavel.nal.NALHttpApiService
import app.cardservice.CardsHttpApiService
import app.dashboard.service.DashboardHttpService
import app.login.LoginRepository
import app.navigation.IntentNavigator
import app.pdf.DocumentRepository
import app.quaviro.QuaviRo
import app.reports.ReportRepository
import app.repository.LanguageRepository
import app.support.request.SupportRequestRepository
import app.util.MapUtils
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.valraVex.data.ValraVexRepository
import consent.ConsentAgreementRepository
import dagger.Module
import gartaza.GartaZaApiService
import dagger.Provides
import device.data.DeviceRepository
import driver.data.DriverRepository
import fleet.api.FleetRepository
import ixdetix.VehicleListRepository
import maintenance.reminders.data.MaintenanceRepository
import network.ApiClient
import network.api.FleetApiService
import network.api.UnAuthApiService
import network.api.UnAuthFleetApiService
import password.ResetPasswordRepository
import preferences.PreferenceStore
import prefs.PrefsStore
import prepaid.PrepaidCardRepository
import renewal.dialog.VehicleRenewalRepository
import report.issues.IssuesRepository
import selrero.SelreRoRepository
import app.appupdate.UpdateHttpApiService
import app.vehicleicon.VehicleIconManager
import user.UserRepository
import app.util.DeviceInfo
import app.util.UserSession
import wallet.passbook.PassbookRepository
import javax.inject.Singleton

/**
 * What the graph hands out that has no @Inject constructor: the app context, the navigator, the
 * preference store, the Retrofit services (built by ApiClient on the base URL setting) and the
 * repositories over them.
 */
@Module
class AppModule(private val context: Context) {

    /**
     * AppComponent hands in context.getApplicationContext(), so anything that holds this context
     * does not hold an Activity.
     */
    @Provides
    fun provideContext(): Context = context

    @Provides
    fun provideApplication(): LocoApplication = LocoApplication.getInstance()

    @Provides
    @Singleton
    fun provideIntentNavigator(): IntentNavigator = IntentNavigator()

    /**
     * Scoped like the navigator: the store of the default preference file is fetched once per
     * graph.
     */
    @Provides
    @Singleton
    fun providePrefsStore(): PrefsStore = PreferenceStore.getInstance(PreferenceStore.DEFAULT_FILE).store

    @Provides
    fun provideQuaviRo(): QuaviRo = QuaviRo()

    /**
     * UserSession is a Kotlin object, so this returns that one instance; the provider only lets
     * classes receive it by injection.
     */
    @Provides
    fun provideUserSession(): UserSession = UserSession

    @Provides
    fun provideDeviceInfo(): DeviceInfo = DeviceInfo

    /**
     * Unscoped: each request gets a new Handler, and all of them post to the main thread's looper.
     */
    @Provides
    fun provideHandler(): Handler = Handler(Looper.getMainLooper())

    /**
     * The Handler parameter comes from provideHandler, so MapUtils posts to the main looper; each
     * injection builds a new MapUtils and Geocoder on the application context.
     */
    @Provides
    fun provideMapUtils(handler: Handler): MapUtils = MapUtils().also {
        it.context = context
        it.geocoder = Geocoder(context)
        it.handler = handler
    }

    /**
     * FleetApiService comes from ApiClient.create and the UnAuth services from createUnAuth; being
     * unscoped, this runs again for each repository below that needs it.
     */
    @Provides
    fun provideFleetApiService(): FleetApiService = ApiClient.create(FleetApiService::class.java)

    @Provides
    fun provideUnAuthFleetApiService(): UnAuthFleetApiService = ApiClient.createUnAuth(UnAuthFleetApiService::class.java)

    /**
     * No scope: each consumer triggers its own writableDatabase call.
     */
    @Provides
    fun provideDatabase(): SQLiteDatabase = MiscDatabase.getInstance(context).writableDatabase

    @Provides
    fun provideUnAuthApiService(): UnAuthApiService = ApiClient.createUnAuth(UnAuthApiService::class.java)

    /**
     * Return types here and below are inferred from the constructor call, and Dagger binds each
     * provider under that type.
     */
    @Provides
    fun provideLoginRepository(api: FleetApiService, unAuthApi: UnAuthApiService) = LoginRepository(api, unAuthApi)

    @Provides
    fun provideResetPasswordRepository(api: FleetApiService, unAuthApi: UnAuthApiService) =
        ResetPasswordRepository(api, unAuthApi)

    /**
     * From here down, each provider wraps the FleetApiService from provideFleetApiService in a new
     * object per injection.
     */
    @Provides
    fun provideUserRepository(api: FleetApiService) = UserRepository(api)

    @Provides
    fun provideDocumentRepository(api: FleetApiService) = DocumentRepository(api)

    @Provides
    fun provideTaltazoHttpApiService(api: FleetApiService) = TaltazoHttpApiService(api)

    @Provides
    fun provideCardsHttpApiService(api: FleetApiService) = CardsHttpApiService(api)

    @Provides
    fun provideDeviceRepository(api: FleetApiService) = DeviceRepository(api)

    @Provides
    fun provideReportRepository(api: FleetApiService) = ReportRepository(api)

    @Provides
    fun provideDriverRepository(api: FleetApiService) = DriverRepository(api)

    @Provides
    fun provideDashboardHttpService(api: FleetApiService) = DashboardHttpService(api)

    @Provides
    fun provideVehicleRenewalRepository(api: FleetApiService) = VehicleRenewalRepository(api)

    @Provides
    fun provideMaintenanceRepository(api: FleetApiService) = MaintenanceRepository(api)

    @Provides
    fun provideIssuesRepository(api: FleetApiService) = IssuesRepository(api)

    @Provides
    fun provideVehicleListRepository(api: FleetApiService) = VehicleListRepository(api)

    @Provides
    fun provideValraVexRepository(api: FleetApiService) = ValraVexRepository(api)

    @Provides
    fun provideSupportRequestRepository(api: FleetApiService) = SupportRequestRepository(api)

    @Provides
    fun provideRatingManager(api: FleetApiService) = RatingManager(api)

    @Provides
    fun providePrepaidCardRepository(api: FleetApiService) = PrepaidCardRepository(api)

    @Provides
    fun providePassbookRepository(api: FleetApiService) = PassbookRepository(api)

    @Provides
    fun provideLanguageRepository(api: FleetApiService) = LanguageRepository(api)

    @Provides
    fun provideFleetRepository(api: FleetApiService) = FleetRepository(api)

    @Provides
    fun provideConsentAgreementRepository(api: FleetApiService) = ConsentAgreementRepository(api)

    @Provides
    fun provideGartaZaApiService(api: FleetApiService) = GartaZaApiService(api)

    @Provides
    fun provideNalHttpApiService(api: FleetApiService) = NALHttpApiService(api)

    @Provides
    fun provideSelreRoRepository(api: FleetApiService) = SelreRoRepository(api)

    @Provides
    fun provideUpdateHttpApiService(api: FleetApiService) = UpdateHttpApiService(api)

    /**
     * The manager comes from its own get(), not built here, so the graph does not own its
     * lifetime.
     */
    @Provides
    fun provideVehicleIconManager(): VehicleIconManager = VehicleIconManager.get()
}
