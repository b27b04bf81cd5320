/*
 * Declares the application-wide Dagger component, whose implementation Dagger generates at build
 * time from this interface and AppModule, keeping one instance of each @Singleton binding for as
 * long as the component object lives. Nearly every method is a members-injection method: a caller
 * passes an object constructed outside the graph, and the generated code sets that object's
 * @Inject fields and calls its @Inject methods. The create methods return child graphs that
 * resolve anything they lack from this component. Through its supertypes the interface also
 * carries the methods of AppInjector and ViewInjector, all served by the same graph.
 */
package app.di

import com.ixlevio.vehicle1.location.fragment.LocationFragment
import zalraria.EtaFragment
import app.vehicle.maintenance.InputReportPagerFragment
import com.ixlevio.vehicle1.history.HistoryPlayerController
import app.coordinate.HistoryFragment
import app.coordinate.HistoryPresenter
import app.coordinate.VehicleHistoryMap
import duty.DriverPicker
import app.prisavel.nal.BaseNalMapFragment
import app.geofence3.GeofenceAddFragment
import app.geofence2.GeofenceDetailController
import app.geofence2.GeofenceButtonsController
import alerts.subscriptions.ui.SubscriptionDetailSheet
import alerts.subscriptions.ui.SubscriptionFragment
import com.ixlevio.notification.receivers.DeepLinkReceiver
import solsaRel.adapters.AlertsAdapter
import helpdesk.HelpdeskFragment
import support.SupportFormController
import app.fleet.select.FleetSizeFragment
import app.language.LanguageFragment
import app.profile.ProfileFragment
import app.profile.EditProfileFragment
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import password.ChangePasswordFragment
import password.ForgotPasswordFragment
import alerts.subscriptions.ui.AlertFiltersBottomSheet
import alerts.viewmodel.AlertDetailsListViewModel
import alerts.viewmodel.AlertDetailsViewModel
import alerts.viewmodel.AlertFilterSelectionViewModel
import alerts.viewmodel.AlertsViewModel
import alerts.viewmodel.CreateSubscriptionNavViewModel
import alerts.viewmodel.SubscriptionFilterViewModel
import alerts.viewmodel.SubscriptionResponseViewModel
import alerts.viewmodel.SubscriptionsListViewModel
import ixdetix.IxdeTixViewModel
import app.prisavel.nal.NalViewModel
import app.appupdate.AppUpdateHelper
import app.brand.BrandProfileController
import app.di.sub.ApiSubcomponent
import app.di.sub.ApiSubcomponentBuilder
import app.di.sub.ScreenSubcomponent
import app.di.sub.ScreenSubcomponentBuilder
import app.di.sub.ViewModelSubcomponent
import app.di.sub.ViewModelSubcomponentBuilder
import app.di2.UserPropertyInjector
import app.di2.UserPropertySubcomponentBuilder
import app.documents.viewmodels.AddDriverViewModel
import app.documents.viewmodels.AddUserViewModel
import app.documents.viewmodels.AddVehicleViewModel
import app.documents.viewmodels.DocumentDetailsViewModel
import app.documents.viewmodels.ValraVexViewModel
import app.documents.viewmodels.DocumentSearchViewModel
import app.documents.viewmodels.TemplateDocumentListViewModel
import app.documents.viewmodels.TemplateListViewModel
import app.driver.list.DriverListScreen
import app.fuel.alerts.FuelStatisticAlertsFragment
import app.geofence.GeofenceController
import app.geofence2.GeofenceMapController
import app.geofence2.GeofenceSearchHandler
import app.language.LanguageViewModel
import app.landing.LandingActivityViewHolder
import app.login.EnterOtpFragment
import app.login.LoginFragment
import app.login.LoginRepository
import app.login.VerifyPhoneNumberFragment
import app.maintenance.ReminderDetailDialog
import maintenance.reminders.data.MaintenanceReminderDataManager
import app.maintenance.reminders.MaintenanceReminderViewModel
import app.maintenance.reminders.ServiceReminderListViewModel
import app.maintenance.reminders.ServiceScheduleViewModel
import app.maintenance.reminders.ServiceScheduleViewModel2
import app.util.PermissionHelper
import app.movementreport.MovementReportViewModel
import app.passwordreset.ui.OtpDialogFragment
import password.ResetPasswordFragment
import password.ResetPasswordRepository
import app.pdf.DocumentDataManager
import app.profile.ProfileViewModel
import config.RemoteConfig
import app.store.BaseDao
import app.timezone.TimezoneViewModel
import app.vehicle.VehicleViewHolder
import app.vehicle.dialog.ConsentAgreementDialog
import app.vehicle.list.VehicleListView
import app.vehicle.renewal2.ExpiringVehiclesViewModel
import app.vehicle.renewal2.VehicleRenewalViewModel
import app.vehicle.renewal2.VehicleUnitViewModel
import app.vehicle.ui.ExpiredVehicleFragment
import app.vehicleicon.VehicleIconManager
import appupdate.AppUpdateHttpService
import com.ixlevio.ixdetix.IxdeTixActivity
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.DeeplinkLinkCtaController
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.manager.AppInitialiser
import rating.AppRatingViewModel
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.common.widget.ContactInfoCustomView
import com.ixlevio.consentAgreement.ui.ConsentAgreementsCustomTextView
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment
import app.deliveryaddress.TaltazoVehicleDetailsFragment
import app.deliveryaddress.VehicleClassFragment
import com.ixlevio.taltazo.BulkRequestDialogFragment
import com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel
import com.ixlevio.fuel.ConfirmTaltazoDialog
import com.ixlevio.fuel.TaltazoApplyPresenter
import com.ixlevio.fuel.TaltazoBlockController
import com.ixlevio.fuel.TaltazoListViewHolder
import com.ixlevio.fuel.TaltaZoListAdapter
import com.ixlevio.fuel.ApplyTaltazoFragment
import com.ixlevio.fuel.TaltazoTransactionsController
import com.ixlevio.fuel.InstallationCertificateFragment
import com.ixlevio.fuel.pricehistory.FuelPriceHistoryController
import com.ixlevio.landing.dashboard.wallet.BaseWalletViewController
import com.ixlevio.landing.vehiclefragment.fragment.NoTrackingDeviceFragment
import com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.notification.InAppNotificationFragment
import com.ixlevio.notification.NotificationWorker
import com.ixlevio.notification.fcm.LocoFcmListenerService
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import com.ixlevio.wallet.PassbookDownloadService
import com.ixlevio.wallet.fragment.BasePassbookController
import com.ixlevio.wallet.fragment.YesWalletController
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity
import dialogs.ResetPasswordDialog
import devicelist.DeviceDetailViewModel
import devicelist.DeviceListViewModel
import devicelist.DeviceStatsViewModel
import devicelist.SerialNumberViewModel
import document.ui.CategoryAdapter
import drivers.edit.DriverForm
import features.FeatureManager
import gartaza.DeactivateLimitDialog
import gartaza.GartaZaFragment
import gartaza.CreateLimitFragment
import kyc.KycViewModel
import controllers.AddVehiclesController
import passwordreset.ChangePasswordViewModel
import passwordreset.OtpViewModel
import passwordreset.ResetPasswordViewModel
import passwordreset.SetPasswordViewModel
import payments.PgStatusFragment
import permissions.PermissionsManager
import renewal.RenewalContactFragment
import vehicle.manager.VehicleFragmentDataManager
import dependencies.BaseLoginViewModel
import app.assetreport.AssetReportController
import assetreport.SensorReportFragments
import com.ixlevio.reports.controller.ReportFragmentController
import datefilter.DateRangeViewModel
import com.ixlevio.reports.obd_fuel.viewmodel.OBDFuelReportViewModel
import movementreport.MovementReportController
import reports.ReportTabsAdapter
import reports3.ListReportFragment
import reports3.ReportsFragment
import dagger.Component
import app.injection.ViewInjector
import app.injection2.AppInjector
import javax.inject.Singleton
import app.dashboard.sorting.SortingDialogFragment
import quabenor.QuabeNorDialog
import cydania.CydaNiaViewModel
import landing.dashboard.viewmodel.DashboardFragmentViewModel
import dashboard.performance.PerformancePresenter

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent : AppInjector, ViewInjector {
    fun inject(pgStatusFragment: PgStatusFragment)
    /**
     * Dagger ignores method names; only the parameter type decides which members are injected.
     * Because of this, many overloads below share the name inject as long as their parameter types
     * differ, and Kotlin picks among them by the static type of the argument at the call site.
     */
    fun inject(serialNumberViewModel: SerialNumberViewModel)
    fun inject(subscriptionsListViewModel: SubscriptionsListViewModel)
    fun inject(sensorDataManager: SensorDataManager)
    /**
     * The numeric suffix has no meaning to Dagger and changes nothing about the injection; it only
     * gives the method a distinct name, so call sites must use exactly inject2 here.
     */
    fun inject2(appUpdateHttpService: AppUpdateHttpService)
    fun inject3(maintenanceReminderDataManager: MaintenanceReminderDataManager)
    fun inject(enterOtpFragment: EnterOtpFragment)
    /**
     * Methods named injectSomething work the same way as the inject overloads, since only the
     * single parameter's type matters; renaming one touches callers only, not the graph.
     */
    fun injectNotificationWorker(notificationWorker: NotificationWorker)
    fun inject(bulkRequestDialogFragment: BulkRequestDialogFragment)
    fun inject(resetPasswordRepository: ResetPasswordRepository)
    fun inject(confirmTaltazoDialog: ConfirmTaltazoDialog)
    fun inject(geofenceController: GeofenceController)
    fun injectInAppNotificationFragment(inAppNotificationFragment: InAppNotificationFragment)
    fun inject2(deviceStatsViewModel: DeviceStatsViewModel)
    fun injectBasePassbookController(basePassbookController: BasePassbookController)
    fun inject2(alertsViewModel: AlertsViewModel)
    fun injectVehicleControlController(vehicleControlController: VehicleControlController)
    fun injectSplashActivity(splashActivity: SplashActivity)
    fun inject2(resetPasswordViewModel: ResetPasswordViewModel)
    fun inject(prepaidCardDataManager: PrepaidCardDataManager)
    fun inject3(addUserViewModel: AddUserViewModel)
    fun inject5(permissionHelper: PermissionHelper)
    fun inject2(baseActivity: BaseActivity)
    /**
     * Members injection runs per instance, so each holder object must be passed here itself and
     * the lookup work is repeated for every holder created.
     */
    fun inject2(holder: LandingActivityViewHolder)
    fun inject(vehicleRenewalViewModel: VehicleRenewalViewModel)
    fun injectContactInfoCustomView(contactInfoCustomView: ContactInfoCustomView)
    fun inject(alertFilterSelectionViewModel: AlertFilterSelectionViewModel)
    fun inject(installationCertificateFragment: InstallationCertificateFragment)
    /**
     * ServiceScheduleViewModel2 and the ServiceScheduleViewModel taken by inject22 are separate
     * types with separate injection methods; a field added to one is never filled by the other's
     * method.
     */
    fun inject(serviceScheduleViewModel2: ServiceScheduleViewModel2)
    fun inject6(vehicleIconManager: VehicleIconManager)
    /**
     * This takes a base type as well, so subclasses routed through here get only the members
     * BaseWalletViewController declares.
     */
    fun injectBaseWalletViewController(baseWalletViewController: BaseWalletViewController)
    fun inject2(dataFetcher: DataFetcher)
    fun create(builder: ApiSubcomponentBuilder): ApiSubcomponent
    fun inject7(alertDetailsListViewModel: AlertDetailsListViewModel)
    fun injectVehicleIconDetailActivity(vehicleIconDetailActivity: VehicleIconDetailActivity)
    fun injectDriverConsignerController(driverConsignerController: DriverConsignerController)
    fun inject4(deviceDetailViewModel: DeviceDetailViewModel)
    fun injectLoadMoneyRequestViewModel(loadMoneyRequestViewModel: LoadMoneyRequestViewModel)
    fun inject8(driverDataManager: DriverDataManager)
    fun inject2(manager: DataManager2)
    fun injectLocationFragmentViewModel(locationFragmentViewModel: LocationFragmentViewModel)
   fun inject3(ixdeTixViewModel: IxdeTixViewModel)
    fun injectTaltazoVehicleClassFragmentViewModel(taltazoVehicleClassFragmentViewModel: TaltazoVehicleClassFragmentViewModel)
    fun inject3(taltazoApplyPresenter: TaltazoApplyPresenter)
    fun inject2(templateDocumentListViewModel: TemplateDocumentListViewModel)
    fun inject(expiringVehiclesViewModel: ExpiringVehiclesViewModel)
    fun inject5(vehicleListView: VehicleListView)
    fun inject4(resetPasswordDialog: ResetPasswordDialog)
    fun inject10(permissionsManager: PermissionsManager)
    fun inject2(otpViewModel: OtpViewModel)
    fun inject11(brandProfileController: BrandProfileController)
    fun injectSelectPaymentModeViewModel(selectPaymentModeViewModel: SelectPaymentModeViewModel)
    fun inject(alertFiltersBottomSheet: AlertFiltersBottomSheet)
    fun inject13(featureManager: FeatureManager)
    fun inject3(documentDataManager: DocumentDataManager)
    /**
     * Builds a ViewModelSubcomponent in the same way as create; objects taken from two separate
     * results share this component's singletons but not the child's own scoped instances.
     */
    fun create2(builder: ViewModelSubcomponentBuilder): ViewModelSubcomponent
    fun inject(geofenceSearchHandler: GeofenceSearchHandler)
    fun inject4(fuelPriceHistoryController: FuelPriceHistoryController)
    fun injectSelectRegionActivity(selectRegionActivity: SelectRegionActivity)
    fun inject14(fragmentDataManager: VehicleFragmentDataManager)
    fun inject3(subscriptionFilterViewModel: SubscriptionFilterViewModel)
    fun injectNoTrackingDeviceFragment(noTrackingDeviceFragment: NoTrackingDeviceFragment)
    fun injectServiceRecordActivityViewModel(serviceRecordActivityViewModel: ServiceRecordActivityViewModel)
    fun inject5(baseDao: BaseDao)
    fun inject(languageViewModel: LanguageViewModel)
    fun injectSensorInformationViewModel(sensorInformationViewModel: SensorInformationViewModel)
    fun injectServiceScheduleDetailFragment(serviceScheduleDetailFragment: ServiceScheduleDetailFragment)
    fun inject5(addVehicleViewModel: AddVehicleViewModel)
    fun inject2(templateListViewModel: TemplateListViewModel)
    fun inject3(fuelStatisticAlertsFragment: FuelStatisticAlertsFragment)
    fun inject4(driverListScreen: DriverListScreen)
    fun inject6(setPasswordViewModel: SetPasswordViewModel)
    fun inject(taltazoListViewHolder: TaltazoListViewHolder)
    fun injectPassbookDownloadService(passbookDownloadService: PassbookDownloadService)
    /**
     * Takes app.documents.viewmodels.ValraVexViewModel, the type named by the import.
     */
    fun inject16(reminderViewModel: ValraVexViewModel)
    fun inject3(consentAgreementDialog: ConsentAgreementDialog)
    fun inject5(moveReportViewModel: MovementReportViewModel)
    fun injectIxdeTixActivity(ixdeTixActivity: IxdeTixActivity)
    fun inject4(walletDataManager: WalletDataManager)
    /**
     * The parameter type, TaltazoBlockController, decides which method a caller reaches. The
     * parameter name plays no part.
     */
    fun inject(taltazoStatusFragment: TaltazoBlockController)
    fun inject3(loginRepository: LoginRepository)
    fun inject6(subscriptionConfigHelper: CreateSubscriptionNavViewModel)
    fun injectPhoneNumberController(phoneNumberController: PhoneNumberController)
    fun injectReportIssueActivityViewModel(reportIssueActivityViewModel: ReportIssueActivityViewModel)
    fun injectExistingIssueActivityViewModel(existingIssueActivityViewModel: ExistingIssueActivityViewModel)
    fun inject(reminderDetailDialog: ReminderDetailDialog)
    fun inject7(gartaZaFragment: GartaZaFragment)
    fun inject17(timezoneViewModel: TimezoneViewModel)
    fun injectYesWalletController(yesWalletController: YesWalletController)
    fun inject(verifyPhoneNumberFragment: VerifyPhoneNumberFragment)
    fun inject2(nalViewModel: NalViewModel)
    fun inject5(subscriptionResponseViewModel: SubscriptionResponseViewModel)
    fun injectFuelStatisticsViewModel(fuelStatisticsViewModel: FuelStatisticsViewModel)
    fun inject8(profileViewModel: ProfileViewModel)
    fun injectVehicleIconDetailsActivityViewModel(vehicleIconDetailsActivityViewModel: VehicleIconDetailsActivityViewModel)
    fun inject6(holder: VehicleViewHolder)
    fun inject9(addDriverViewModel: AddDriverViewModel)
    fun inject4(documentSearchViewModel: DocumentSearchViewModel)
    fun injectDeeplinkLinkCtaController(deeplinkLinkCtaController: DeeplinkLinkCtaController)
    fun inject3(geofenceMapController: GeofenceMapController)
    fun inject4(renewalContactFragment: RenewalContactFragment)
    fun injectAddDeliveryAddressViewModel(addDeliveryAddressViewModel: AddDeliveryAddressViewModel)
    fun inject5(serviceReminderListViewModel: ServiceReminderListViewModel)
    fun injectConsentAgreementsCustomTextView(consentAgreementsCustomTextView: ConsentAgreementsCustomTextView)
    fun inject6(helper: AppUpdateHelper)
    fun inject11(deviceListViewModel: DeviceListViewModel)
    fun inject7(driverForm: DriverForm)
    fun inject12(expiredVehicleFragment2: ExpiredVehicleFragment)
    fun inject(fragment: ResetPasswordFragment)
    fun inject2(categoryAdapter: CategoryAdapter)
    /**
     * The returned ScreenSubcomponent resolves whatever it does not bind from this component,
     * letting code injected through it receive application singletons without this interface
     * listing those types.
     */
    fun create3(builder: ScreenSubcomponentBuilder) : ScreenSubcomponent
    fun inject(taltazoTransactionsController: TaltazoTransactionsController)
    fun inject8(vehicleUnitViewModel: VehicleUnitViewModel)
    fun inject13(maintenanceReminderViewModel: MaintenanceReminderViewModel)
    fun injectSubLoginActivity(subLoginActivity: SubLoginActivity)
    fun inject(viewModel: DocumentDetailsViewModel)
    fun inject(dialogFragment: OtpDialogFragment)
    fun injectDrivingLicenseWebActivity(drivingLicenseWebActivity: DrivingLicenseWebActivity)
    /**
     * The return type is UserPropertyInjector while the argument is named a subcomponent builder;
     * Dagger accepts this method only if UserPropertyInjector is itself declared as a
     * subcomponent, which makes it a child of this graph like the other create methods.
     */
    fun create4(builder: UserPropertySubcomponentBuilder): UserPropertyInjector
    fun inject22(serviceScheduleViewModel: ServiceScheduleViewModel)
    fun inject7(dataManager: VehicleStateDataManager)
    fun injectTaltaZoDataManager(taltaZoDataManager: TaltaZoDataManager)
    /**
     * Also a base type: subclasses passed here get only BaseLoginViewModel's injected members.
     */
    fun inject8(baseLoginViewModel: BaseLoginViewModel)
    fun inject9(remoteConfig: RemoteConfig)
    fun injectTaltazoVehicleDetailsFragmentViewModel(taltazoVehicleDetailsFragmentViewModel: TaltazoVehicleDetailsFragmentViewModel)
    fun inject6(alertDetailsViewModel: AlertDetailsViewModel)
    fun inject3(loginFragment: LoginFragment)
    fun injectLocoFcmListenerService(locoFcmListenerService: LocoFcmListenerService)
    fun inject23(changePasswordViewModel: ChangePasswordViewModel)
    // moneyA
    fun inject(loadMoneyRequestFragment: LoadMoneyRequestFragment)
    fun inject(checkPaymentLoadingFragment: CheckPaymentLoadingFragment)
    fun inject(taltazoVehicleDetailsFragment: TaltazoVehicleDetailsFragment)
    fun inject(vehicleClassFragment: VehicleClassFragment)
    fun inject(deactivateLimitDialog: DeactivateLimitDialog)
    fun inject(createLimitFragment: CreateLimitFragment)
    fun inject(kycViewModel: KycViewModel)
    fun inject(taltaZoListAdapter: TaltaZoListAdapter)
    fun inject(addVehiclesController: AddVehiclesController)
    fun inject(applyTaltazoFragment: ApplyTaltazoFragment)
    // moneyB
    fun injectPassbookController(passbookController: com.ixlevio.vehicle1.passbook.PassbookController)
    // vehA
    fun inject(sortingDialogFragment: SortingDialogFragment)
    fun inject(quabeNorDialog: QuabeNorDialog)
    fun inject(cydaNiaViewModel: CydaNiaViewModel)
    fun inject(dashboardFragmentViewModel: DashboardFragmentViewModel)
    fun inject(performancePresenter: PerformancePresenter)
    // vehB
    fun inject(baseNalMapFragment: BaseNalMapFragment)
    fun inject(geofenceAddFragment: GeofenceAddFragment)
    fun inject(geofenceDetailController: GeofenceDetailController)
    fun inject(geofenceButtonsController: GeofenceButtonsController)
    fun inject(historyPlayerController: HistoryPlayerController)
    fun inject(historyFragment: HistoryFragment)
    fun inject(historyPresenter: HistoryPresenter)
    fun inject(vehicleHistoryMap: VehicleHistoryMap)
    fun inject(driverPicker: DriverPicker)
    fun inject(locationFragment: LocationFragment)
    fun inject(etaFragment: EtaFragment)
    fun inject(inputReportPagerFragment: InputReportPagerFragment)
    // core
    fun inject(appInitialiser: AppInitialiser)
    // reports
    fun inject(dateRangeViewModel: DateRangeViewModel)
    fun inject(assetReportController: AssetReportController)
    fun inject(sensorReportFragments: SensorReportFragments)
    fun inject(listReportFragment: ListReportFragment)
    fun inject(movementReportController: MovementReportController)
    /**
     * movementreport.MovementReportFragment and app.tripreport.MovementReportFragment, taken by an
     * inject below, share a simple name, so neither is imported and both are written out in full;
     * they stay separate overloads, chosen by which class the caller holds.
     */
    fun inject(movementTabFragment: movementreport.MovementReportFragment)
    fun inject(reportTabsAdapter: ReportTabsAdapter)
    fun inject(reportsFragment: ReportsFragment)
    fun inject(tripReportFragment: app.tripreport.MovementReportFragment)
    fun inject(reportFragmentController: ReportFragmentController)
    // alerts
    fun inject(subscriptionDetailSheet: SubscriptionDetailSheet)
    fun inject(subscriptionFragment: SubscriptionFragment)
    fun inject(deepLinkReceiver: DeepLinkReceiver)
    fun inject(alertsAdapter: AlertsAdapter)
    fun inject(helpdeskFragment: HelpdeskFragment)
    fun inject(supportFormController: SupportFormController)
    fun inject(fleetSizeFragment: FleetSizeFragment)
    fun inject(languageFragment: LanguageFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(editProfileFragment: EditProfileFragment)
    fun inject(fleetInfoInputActivity: FleetInfoInputActivity)
    fun inject(changePasswordFragment: ChangePasswordFragment)
    fun inject(forgotPasswordFragment: ForgotPasswordFragment)
    // docs
    fun inject(addConsignerViewModel: app.documents.viewmodels.AddConsignerViewModel)
    /**
     * Written fully qualified because it is not imported; qualifying the name does not change how
     * the type is injected.
     */
    fun inject(driverCardController: app.driver.list.DriverCardController)
    fun inject(templateListFragment: com.ixlevio.documents.fragments.TemplateListFragment)
    fun inject(driversFragment: drivers.DriversFragment)
    fun inject(editDriverFragment: drivers.edit.EditDriverFragment)
    fun inject(maintenanceFragment: app.maintenance.MaintenanceFragment)
    fun inject(addServiceRecordFragment: com.ixlevio.maintenanceReminders.fragments.AddServiceRecordFragment)
    fun inject(serviceScheduleListFragment: com.ixlevio.maintenanceReminders.fragments.ServiceScheduleListFragment)
    fun inject(deviceDashboardListFragment: device.dashboard.DeviceDashboardListFragment)
    /**
     * Fully qualified because the simple name ValraVexViewModel is bound by import to the class in
     * app.documents.viewmodels; this class from valraVex.viewmodels is distinct, so each has its
     * own overload and passing one to the other's method does not compile.
     */
    fun inject(valraVexViewModel: valraVex.viewmodels.ValraVexViewModel)
    fun inject(obdFuelReportViewModel: OBDFuelReportViewModel)
    fun inject(appRatingViewModel: AppRatingViewModel)
    // start
    fun inject(unitViewModel: unit.UnitViewModel)
}
