package network.api;

import com.google.gson.internal.g_2;
import com.ixlevio.accesscontrol.model.NavigationTabsPermissionsModel;
import com.ixlevio.accesscontrol.model.PermissionsModel;
import com.ixlevio.solsaRel.model.AlertDataRequestModel;
import com.ixlevio.solsaRel.model.AlertDetail;
import com.ixlevio.solsaRel.model.AlertFilterListResponse;
import com.ixlevio.solsaRel.model.AlertFilterResponse;
import com.ixlevio.solsaRel.model.AlertsResponseModel;
import com.ixlevio.solsaRel.model.CreateOrUpdateAlertSubscriptionsModel;
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse;
import com.ixlevio.solsaRel.model.SubscriptionEntityListResponse;
import com.ixlevio.solsaRel.model.SubscriptionFilterListResponse;
import com.ixlevio.solsaRel.model.SubscriptionListDataRequestModel;
import com.ixlevio.solsaRel.model.SubscriptionListResponseModel;
import com.ixlevio.solsaRel.model.SubscriptionResponseDataModel;
import com.ixlevio.prisavel.model.VehicleLocation;
import com.ixlevio.cards.model.CardDetailResponse;
import com.ixlevio.cards.model.CardPassbook;
import com.ixlevio.cards.model.CardTransactionRequest;
import com.ixlevio.cards.model.MobileNumberChangeRequest;
import com.ixlevio.cards.service.CardDefaultResponse;
import com.ixlevio.cards.service.ChangeVehicleRequest;
import com.ixlevio.common.model.BrandProfileModel;
import com.ixlevio.common.model.CountryCodesModel;
import com.ixlevio.common.model.MessageSuccessErrorModel;
import com.ixlevio.common.model.RatingPostReqModel;
import com.ixlevio.common.model.RatingPostResModel;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew;
import com.ixlevio.valraVex.models.ValraVex;
import com.ixlevio.documents.models.AddConsignerRequest;
import com.ixlevio.documents.models.AddDriverRequest;
import com.ixlevio.documents.models.AddUserRequest;
import com.ixlevio.documents.models.AddVehicleRequest;
import com.ixlevio.documents.models.Document;
import com.ixlevio.documents.models.DocumentCount;
import com.ixlevio.documents.models.DocumentDetail;
import com.ixlevio.documents.models.DocumentDetailsField;
import com.ixlevio.documents.models.DocumentSearch;
import com.ixlevio.documents.models.Template;
import com.ixlevio.documents.models.TemplateDocument;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;
import com.ixlevio.drivers.model.creation.DriverCreateResponse;
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse;
import com.ixlevio.taltazo.model.TaltaZo;
import com.ixlevio.taltazo.model.FastCertficateUserDetails;
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel;
import com.ixlevio.taltazo.model.TaltazoBulkResponse;
import com.ixlevio.taltazo.model.TaltazoCertiDownloadResponse;
import com.ixlevio.taltazo.model.TaltazoCertiExists;
import com.ixlevio.taltazo.model.TaltazoGenerateCerti;
import com.ixlevio.taltazo.model.SuccessMessageResponse;
import com.ixlevio.taltazo_new.model.DeliveryAddressModel;
import com.ixlevio.taltazo_new.model.DeliveryAddressResponse;
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse;
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel;
import com.ixlevio.taltazo_new.model.NPCIClassModel;
import com.ixlevio.fuel.SendTaltazoApplication;
import com.ixlevio.fuel.TaltazoResponse;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse;
import com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse;
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse;
import com.ixlevio.landing.dashboard.model.InAppNotifResponse;
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.landingdashboard.model.ContactInfo;
import com.ixlevio.landing.updater.model.UpdateResponse;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.landing.vehiclefragment.model.VehicleEmptyStateModel;
import com.ixlevio.language.model.LanguageResponseModel;
import com.ixlevio.language.model.UserLanguageModel;
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest;
import com.ixlevio.maintenanceReminders.models.AddVendorRequest;
import com.ixlevio.maintenanceReminders.models.CountModel;
import com.ixlevio.maintenanceReminders.models.DeleteRecordResponse;
import com.ixlevio.maintenanceReminders.models.RemindersCountModel;
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel;
import com.ixlevio.maintenanceReminders.models.ServiceReminder;
import com.ixlevio.maintenanceReminders.models.ServiceSchedule;
import com.ixlevio.maintenanceReminders.models.ServiceTask;
import com.ixlevio.maintenanceReminders.models.VendorModel;
import com.ixlevio.notification.model.NotificationEventDTO;
import com.ixlevio.notification.model.RegisterFCMDeviceIdConfig;
import com.ixlevio.reportIssue.models.ExistingIssuesModel;
import com.ixlevio.reportIssue.models.SelectIssuesModel;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.hourly.HourlyReportRequestResponse;
import com.ixlevio.reports.input.InputRequestResponse;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.reports.movement.model.MovementRequestResponse;
import com.ixlevio.reports.obd_fuel.model.OBDFuelSensorCardResponse;
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse;
import com.ixlevio.reports.speed.SpeedReportRequestResponse;
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse;
import com.ixlevio.sensor.model.FuelCapacityRequest;
import com.ixlevio.sensor.model.FuelCapacityResponse;
import com.ixlevio.sensor.model.FuelStatisticRequestModel;
import com.ixlevio.sensor.model.FuelStatisticResponseData;
import com.ixlevio.sensor.model.SensorAllVehicleResponse;
import com.ixlevio.sensor.model.SensorsDataResponseModel;
import com.ixlevio.support.model.SupportRequestModel;
import com.ixlevio.user.data.model.AddNumberResponse;
import com.ixlevio.user.data.model.RegionsModel;
import com.ixlevio.user.data.model.TimezoneModel;
import com.ixlevio.user.data.model.UnitChangeRequest;
import com.ixlevio.user.data.model.UnitChangeResponse;
import com.ixlevio.user.data.model.UnitsListModel;
import com.ixlevio.user.data.model.UserDataResponse;
import com.ixlevio.user.data.model.UserUpdateResponse;
import com.ixlevio.user.geofence.model.CreateGeofenceRes;
import com.ixlevio.user.geofence.model.Geofence;
import com.ixlevio.user.geofence.model.GeofenceBuilder;
import com.ixlevio.user.login.model.SignInOtpResponse;
import com.ixlevio.user.resetPassword.model.ChangePasswordRequest;
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse;
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest;
import com.ixlevio.user.resetPassword.model.LogoutAccountRequest;
import com.ixlevio.user.resetPassword.model.ResetPasswordRequest;
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse;
import com.ixlevio.user.resetPassword.model.VerifyAccountRequest;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.duty.model.DutyResponse;
import com.ixlevio.vehicle1.eta.model.ETAResponse;
import com.ixlevio.vehicle1.history.GetCoordinateAddress;
import com.ixlevio.vehicle1.history.HistoryData;
import com.ixlevio.vehicle1.history.PolylineList;
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory;
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse;
import com.ixlevio.vehicle1.icon.model.VehicleIconResponse;
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse;
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel;
import com.ixlevio.vehicle1.model.DeviceDetailResponseModel;
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel;
import com.ixlevio.vehicle1.model.DistanceTravelledModel;
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel;
import com.ixlevio.vehicle1.model.VehicleDetails;
import com.ixlevio.vehicle1.model.VehicleIconResponseModel;
import com.ixlevio.vehicle1.model.VehicleStateResponseModel;
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse;
import com.ixlevio.wallet.model.NewPassbookData;
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse;
import com.ixlevio.wallet.model.PassbookReportResponse;
import com.ixlevio.wallet.model.WalletModel;
import com.ixlevio.wallet.model.WalletPassbookData;
import com.ixlevio.wallet.vehicleSelection.model.TaltazoVehicles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ln.c0_2;
import ln.e0_2;
import ln.y_2;

import org.json.JSONObject;

import gartaza.GartaZaRequest;
import gartaza.GartaZaResponse;

import devices.DeviceListResponse;
import devices.DeviceResponse;
import devices.DeviceSearchResponse;
import devices.InstallationResponse;
import devices.PortableInstallationVehicle;

import fuelprice.FuelPrice;
import dashboardcards.VehicleDashboardCard;
import tracking.VehicleTrackInfo;

import app.model.BannerListResponse;
import app.model.ThirdPartyLink;
import app.delivery.DeliveryAddressRequest;
import app.contacts.ContactUpload;
import consent.BasicSuccessResponse;
import consent.ConsentRequest;
import consent.ShowConsentDialogResponse;
import fleet.FleetModel;

import to.f_2;
import to.l_2;
import to.o_2;
import to.p_2;
import to.q_2;
import to.r_2;
import to.s_2;
import to.t_2;
import to.u_2;

/**
 * Each method declares one server endpoint. The string in its first annotation is the path, and
 * the annotated parameters fill in the rest. A name in braces in a path pairs with the parameter
 * annotated with that same name, so renaming either side alone breaks the pairing. Version
 * prefixes (v2, v5) and singular or plural resource names differ from route to route; one changed
 * character addresses a different endpoint.
 */
public interface FleetApiService {
    /**
     * This route uses the singular "vehicle" under v5, while other v5 vehicle routes use
     * "vehicles" or "trucks"; keep each spelling as written.
     */
    @f_2("v5/vehicle/empty_state_component")
    ro.a_2<VehicleEmptyStateModel> getVehicleEmptyState();

    @o_2("v5/vehicles/fuel_tank_configurations/create")
    ro.a_2<FuelCapacityResponse> createFuelTankConfiguration(@to.a_2 FuelCapacityRequest fuelCapacityRequest);

    /**
     * The timezone goes as a query key, not a body.
     */
    @p_2("v5/user/timezone")
    ro.a_2<SuccessMessageResponse> updateUserTimezone(@t_2("timezone") String timezone);

    @o_2("v2/expense_engine/taltazo/{id}/certificate/generate")
    ro.a_2<SuccessMessageResponse> generateTaltazoCertificate(
            @s_2("id") String taltazoId,
            @to.a_2 TaltazoGenerateCerti taltazoGenerateCerti
    );

    /**
     * Takes a map of named fields and two separate part lists in the order firstParts,
     * secondParts. updateServiceRecord targets the same resource by id and takes a third list.
     */
    @o_2("v5/vehicle_service/records")
    @l_2
    ro.a_2<ServiceRecordModel> createServiceRecord(
            @r_2 Map<String, c0_2> fields,
            @q_2 List<y_2.c_2> firstParts,
            @q_2 List<y_2.c_2> secondParts
    );

    /**
     * Paged by start_index and end_index, the pattern every list call in this interface follows.
     */
    @f_2("v2/polygons")
    ro.a_2<List<Geofence>> getGeofences(
            @t_2("filter") String filter,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    @o_2("v2/driver")
    ro.a_2<DriverCreateResponse> createDriver(
            @to.a_2 DriverCreateRequest driverCreateRequest);

    @o_2("v2/polygon")
    ro.a_2<CreateGeofenceRes> createGeofence(
            @to.a_2 GeofenceBuilder geofenceBuilder
    );

    @o_2("v2/onboard")
    ro.a_2<e0_2> onboardUser(@to.a_2 FleetModel fleetModel);

    @f_2("v2/expense_engine/taltazo/{id}/certificate/user_details")
    ro.a_2<FastCertficateUserDetails> getTaltazoCertificateUserDetails(
            @s_2("id") String taltazoId);

    /**
     * getDocumentTemplatesForEntityId adds an entity_id segment to this path with the same query
     * keys. document_type_id is passed as a String.
     */
    @f_2("v5/documents/{entity_type}")
    ro.a_2<List<TemplateDocument>> getDocumentTemplates(
            @s_2("entity_type") String entityType,
            @t_2("document_type_id") String documentTypeId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex
    );

    @f_2("v2/vehicle/{id}/mi_cards")
    ro.a_2<List<ReportCardData>> getVehicleMiCards(@s_2("id") Long vehicleId);

    @o_2("v5/general/forget_password/verify_otp")
    ro.a_2<ResetPasswordResponse> verifyForgotPasswordOtp(
            @to.a_2 VerifyAccountRequest verifyAccountRequest
    );

    @f_2("v5/legal/show_agreement")
    ro.a_2<ShowConsentDialogResponse> getAgreement();

    /**
     * Like the other v2/vehicle/{id}/report/ calls, this takes a vehicle id and a
     * start_time/end_time window as long.
     */
    @f_2("v2/vehicle/{id}/report/hourly_report")
    ro.a_2<List<HourlyReportRequestResponse>> getHourlyReport(
            @s_2("id") Long vehicleId,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    @o_2("v5/vendors")
    ro.a_2<VendorModel> createVendor(
            @to.a_2 AddVendorRequest addVendorRequest
    );

    @f_2("v5/trucks/{id}/current_sensor_values")
    ro.a_2<SensorsDataResponseModel> getTruckSensorValues(@s_2("id") Long truckId);

    @f_2("v5/users/third_party_links")
    ro.a_2<ThirdPartyLink> getThirdPartyLinks();

    @f_2("v2/support_issue_categories")
    ro.a_2<List<SelectIssuesModel>> getSupportIssueCategories(@t_2("truck_id") long truckId);

    /**
     * The same token path segment is used by sendWalletTxnReceipt.
     */
    @f_2("v2/expense_engine/wallet/txns/{token}/rendered")
    ro.a_2<PassbookDownloadUrlResponse> getPassbookDownloadUrl(
            @s_2("token") String token);

    /**
     * Takes the same GeofenceBuilder body and returns the same CreateGeofenceRes as
     * createGeofence; the geofence id here is an int.
     */
    @p_2("v2/polygon/{id}")
    ro.a_2<CreateGeofenceRes> updateGeofence(
            @s_2("id") int geofenceId,
            @to.a_2 GeofenceBuilder geofenceBuilder
    );

    @o_2("v2/notifications/track")
    ro.a_2<e0_2> trackNotificationEvent(
            @to.a_2 NotificationEventDTO notificationEventDTO
    );

    @f_2("v2/vehicle/{id}/temporary_tracking_url")
    ro.a_2<ShareLocationResponse> getTemporaryTrackingUrl(
            @s_2("id") Long vehicleId,
            @t_2("valid_upto") Long validUpto);

    /**
     * The body is a map from String keys to lists of Long ids.
     */
    @o_2("v5/alerts/auto_complete/{auto_complete_id}")
    ro.a_2<AlertFilterListResponse> getAlertAutoComplete(
            @s_2("auto_complete_id") String autoCompleteId,
            @to.a_2 HashMap<String, ArrayList<Long>> selectedIds
    );

    @f_2("v2/expense_engine/taltazo/{id}/certificate/download")
    ro.a_2<TaltazoCertiDownloadResponse> downloadTaltazoCertificate(@s_2("id") String taltazoId);

    /**
     * getValraVex and deleteValraVex use this same path and differ only in
     * annotation. Both ids are ints.
     */
    @p_2("v5/documents/{document_id}/reminder/{reminder_id}")
    ro.a_2<ValraVex> updateValraVex(
            @s_2("document_id") int documentId,
            @s_2("reminder_id") int reminderId,
            @to.a_2 ValraVex valraVex
    );

    @f_2("v2/permissions/navbar")
    ro.a_2<NavigationTabsPermissionsModel> getNavbarPermissions();

    @p_2("v2/user/update")
    ro.a_2<UserUpdateResponse> updateUser(
            @to.a_2 UserDataResponse userDataResponse
    );

    /**
     * interval_in_minutes names its unit in the key. For example, 15 asks for quarter-hour steps
     * and 60 for hourly ones.
     */
    @f_2("v2/vehicle/{id}/report/obd_fuel_log_report")
    ro.a_2<List<OBDReportResponse>> getObdFuelLogReport(
            @s_2("id") Long vehicleId,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime,
            @t_2("interval_in_minutes") int intervalInMinutes);

    @p_2("v2/user/language")
    ro.a_2<e0_2> updateUserLanguage(
            @to.a_2 UserLanguageModel userLanguageModel
    );

    /**
     * Progress for a payment id. checkUpiPaymentProgress and checkTaltazoPaymentProgress return the
     * same response type for their own ids.
     */
    @f_2("v2/expense_engine/payments/{id}/check_progress")
    ro.a_2<PgCheckStatusResponse> getPaymentCheckProgress(@s_2("id") String paymentId);

    /**
     * The wallet type is fixed in this path, while getWalletTransactions and getWalletPassbook
     * take it as a parameter. Keys not named here go in through the map; the vehicle list travels
     * under "vehicles[]".
     */
    @o_2("v2/expense_engine/wallet/2/txns/download")
    ro.a_2<PassbookReportResponse> downloadWalletPassbook(
            @u_2 HashMap<String, String> queryParams,
            @t_2("vehicles[]") List<String> vehicles
    );

    /**
     * immobilizeVehicle and mobilizeVehicle differ only in the last path segment and both return a
     * raw JSONObject. getMobilizationRequestStatus reads check_mobilization_request_status for the
     * same vehicle id.
     */
    @o_2("v2/vehicle/{id}/immobilize")
    ro.a_2<JSONObject> immobilizeVehicle(@s_2("id") long vehicleId);

    @f_2("v5/vehicle_service/expired_vehicles_count")
    ro.a_2<CountModel> getExpiredVehiclesCount();

    @o_2("v5/rating")
    ro.a_2<RatingPostResModel> submitRating(
            @to.a_2 RatingPostReqModel ratingPostReqModel
    );

    @o_2("v2/expense_engine/card/{id}/unblock")
    ro.a_2<CardDetailResponse> unblockCard(@s_2("id") Long cardId);

    @f_2("v2/support_issues")
    ro.a_2<List<ExistingIssuesModel>> getSupportIssues(
            @t_2("truck_id") long truckId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    /**
     * The response comes back as a raw JSONObject, not a typed model.
     */
    @o_2("v2/support_issue")
    ro.a_2<JSONObject> submitSupportIssue(
            @to.a_2 SupportRequestModel supportRequestModel
    );

    @f_2("v2/expense_engine/taltazo/{id}/certificate/exists")
    ro.a_2<TaltazoCertiExists> checkTaltazoCertificateExists(@s_2("id") String taltazoId);

    @o_2("v5/vehicle_service/tasks")
    ro.a_2<ServiceTask> createServiceTask(
            @to.a_2 AddServiceTaskRequest addServiceTaskRequest
    );

    @f_2("v5/vehicle_service/records/{id}")
    ro.a_2<ServiceRecordModel> getServiceRecord(@s_2("id") int recordId);

    @f_2("v5/trucks/{id}")
    ro.a_2<VehicleDetails> getVehicleDetails(@s_2("id") long truckId);

    /**
     * Combines start_index/end_index paging with an open map for keys not named here and a vehicle
     * list under "vehicles[]".
     */
    @f_2("v2/expense_engine/wallet/{wallet_type}/txns")
    ro.a_2<WalletModel> getWalletTransactions(
            @s_2("wallet_type") int walletType,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex,
            @u_2 HashMap<String, String> queryParams,
            @t_2("vehicles[]") List<String> vehicles
    );

    @f_2("v5/campaigns/active_campaign")
    ro.a_2<InAppNotifResponse> getActiveCampaign();

    @o_2("v5/fuel_graph_data")
    ro.a_2<FuelStatisticResponseData> getFuelGraphData(
            @to.a_2 FuelStatisticRequestModel fuelStatisticRequestModel
    );

    /**
     * get_all is a boxed Boolean. Further keys come in through the open map beside entity_name.
     */
    @o_2("v5/auto_complete_entity")
    ro.a_2<SubscriptionEntityListResponse> getAutoCompleteEntities(
            @t_2("entity_name") String entityName,
            @t_2("get_all") Boolean getAll,
            @u_2 HashMap<String, Object> queryParams
    );

    @o_2("v5/general/forget_password/change_password")
    ro.a_2<ResetPasswordResponse> changeForgotPassword(
            @to.a_2 ResetPasswordRequest resetPasswordRequest
    );

    /**
     * Takes the same title_or_vehicle_number, truck_ids[] and task_ids[] filters as
     * getServiceReminders, without paging.
     */
    @f_2("v5/vehicle_service/reminders/count")
    ro.a_2<RemindersCountModel> getRemindersCount(
            @t_2("title_or_vehicle_number") String titleOrVehicleNumber,
            @t_2("truck_ids[]") List<Integer> truckIds,
            @t_2("task_ids[]") List<Integer> taskIds
    );

    @f_2("v5/alerts/filters/{id}")
    ro.a_2<AlertFilterResponse> getAlertFilter(@s_2("id") long filterId);

    /**
     * createDocumentWithAttachments adds an entity_id segment to this path. Images and documents
     * are kept as separate part lists.
     */
    @o_2("v5/documents/{entity_type}")
    @l_2
    ro.a_2<DocumentDetail> createDocument(
            @s_2("entity_type") String entityType,
            @q_2 ArrayList<y_2.c_2> images,
            @q_2 ArrayList<y_2.c_2> documents
    );

    @f_2("v5/users/distance_unit")
    ro.a_2<UnitsListModel> getDistanceUnits();

    @f_2("v5/users/feature_gates")
    ro.a_2<FeatureGatingResponse> getFeatureGates();

    @p_2("v2/addresses/{id}")
    ro.a_2<DeliveryAddressResponse> updateDeliveryAddress(
            @s_2("id") int addressId,
            @to.a_2 DeliveryAddressRequest deliveryAddressRequest
    );

    /**
     * The token is shared with getPassbookDownloadUrl; the email travels as a query key.
     */
    @o_2("v2/expense_engine/wallet/txns/{token}/send")
    ro.a_2<BasicSuccessResponse> sendWalletTxnReceipt(
            @s_2("token") String token,
            @t_2("email") String email
    );

    /**
     * amount is a long; no unit is stated in the key.
     */
    @f_2("v5/expense_engine/payments/convenience_fee")
    ro.a_2<ConvenienceFeeResponse> getConvenienceFee(@t_2("amount") long amount);

    /**
     * send_otp is a plain boolean flag sent with the country code and number.
     */
    @o_2("v2/user/create_phone_number")
    ro.a_2<AddNumberResponse> createPhoneNumber(
            @t_2("send_otp") boolean sendOtp,
            @t_2("country_code") String countryCode,
            @t_2("number") String number
    );

    @f_2("v2/expense_engine/taltazo/{id}")
    ro.a_2<TaltaZo> getTaltazo(@s_2("id") String taltazoId);

    @f_2("v5/topic_groups/filters_data")
    ro.a_2<SubscriptionFilterListResponse> getSubscriptionFilters();

    /**
     * "v5/{entity}" is shared by createConsigner, createUserEntity, createVehicleEntity and
     * createDriverEntity. The Java method fixes only the body type; the entity value passed
     * decides the path that is hit.
     */
    @o_2("v5/{entity}")
    ro.a_2<DocumentSearch> createConsigner(
            @s_2("entity") String entity,
            @to.a_2 AddConsignerRequest addConsignerRequest
    );

    /**
     * Shares "v2/support_issue" with submitSupportIssue, which sends a SupportRequestModel body
     * instead of a field map and attachment parts.
     */
    @o_2("v2/support_issue")
    @l_2
    ro.a_2<SuccessMessageResponse> createSupportIssueWithAttachments(
            @r_2 Map<String, c0_2> fields,
            @q_2 List<y_2.c_2> attachments
    );

    /**
     * The key for longitude is the literal string "long". The coordinates are boxed Doubles;
     * radius is an int.
     */
    @f_2("v2/vehicles/asset_locator")
    ro.a_2<List<VehicleLocation>> getPrisaVelVehicles(
            @t_2("lat") Double latitude,
            @t_2("long") Double longitude,
            @t_2("radius") int radius);

    /**
     * All nine values go as query keys. sort_order and type are ints, and paging uses the same
     * start_index/end_index pair as the other list calls.
     */
    @f_2("v2/dashboard_cards/all_vehicles")
    ro.a_2<List<VehicleDashboardCard>> getDashboardCardsForAllVehicles(
            @t_2("type") int type,
            @t_2("timeframe") String timeframe,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime,
            @t_2("sort_key") String sortKey,
            @t_2("sort_order") int sortOrder,
            @t_2("filter") String filter,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex
    );

    /**
     * status is a boxed Integer, unlike the int parameters elsewhere. The three filters match
     * getRemindersCount and getServiceSchedules, so the same values can be passed to each.
     */
    @f_2("v5/vehicle_service/reminders")
    ro.a_2<List<ServiceReminder>> getServiceReminders(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex,
            @t_2("title_or_vehicle_number") String titleOrVehicleNumber,
            @t_2("truck_ids[]") List<Integer> truckIds,
            @t_2("task_ids[]") List<Integer> taskIds,
            @t_2("status") Integer status
    );

    @f_2("v5/expense_engine/fastags/npci_classes")
    ro.a_2<List<NPCIClassModel>> getNpciClasses();

    @f_2("v2/vehicle/{id}/trace_route")
    ro.a_2<HistoryData> getTraceRoute(
            @s_2("id") Long vehicleId,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    @p_2("v5/vehicle_service/schedules/{id}")
    ro.a_2<ServiceSchedule> updateServiceSchedule(
            @s_2("id") int scheduleId,
            @to.a_2 ServiceSchedule serviceSchedule
    );

    /**
     * Same path, annotation and parameters as submitGartaZa. getGartaZa reads from this
     * path with paging, and resetGartaZa uses p_2 on it with no body.
     */
    @o_2("v2/expense_engine/taltazo/{id}/limit")
    ro.a_2<e0_2> setGartaZa(
            @s_2("id") String taltazoId,
            @to.a_2 GartaZaRequest gartaZaRequest
    );

    /**
     * Shares this path with createTaltazoPayment. That method uses o_2 and one part list; this one
     * uses p_2 and two lists, firstParts then secondParts.
     */
    @l_2
    @p_2("v5/expense_engine/taltazo_payment")
    ro.a_2<TaltazoApplicationResponse> updateTaltazoPayment(
            @r_2 Map<String, c0_2> fields,
            @q_2 List<y_2.c_2> firstParts,
            @q_2 List<y_2.c_2> secondParts
    );

    @f_2("v5/dashboard/product_video")
    ro.a_2<DashboardIxlevioBenefitsCardResponse> getKycDetails();

    @f_2("v2/expense_engine/kyc")
    ro.a_2<KycDetailResponse> getDynamicCards();

    @f_2("v2/dashboard_cards/dynamic_cards")
    ro.a_2<DashboardDynamicCardsModel> getDynamicCards2();

    @o_2("v5/documents/{document_id}/reminder")
    ro.a_2<ValraVex> createValraVex(
            @s_2("document_id") int documentId,
            @to.a_2 ValraVex valraVex
    );

    @f_2("v5/documents/{entity_name}/templates")
    ro.a_2<List<Template>> getDocumentTemplatesByName(
            @s_2("entity_name") String entityName
    );

    /**
     * Keys use bracket notation ("time_range[start_time]"); keep them verbatim, brackets included.
     * getTruckTimelineWithTransition hits the same path and adds transition_type.
     */
    @f_2("v5/trucks/{id}/timeline")
    ro.a_2<TimeLineResponse> getTruckTimeline(
            @s_2("id") Long truckId,
            @t_2("time_range[start_time]") long startTime,
            @t_2("time_range[end_time]") long endTime);

    @f_2("v5/trucks/{id}/fuel_sensor_value")
    ro.a_2<OBDFuelSensorCardResponse> getFuelSensorValue(@s_2("id") Long truckId);

    @o_2("v2/expense_engine/card/{id}/add_money")
    ro.a_2<CardDetailResponse> addMoneyToCard(
            @s_2("id") Long cardId,
            @to.a_2 CardTransactionRequest cardTransactionRequest
    );

    @o_2("v5/general/forget_password/logout")
    ro.a_2<ResetPasswordResponse> logoutAccount(
            @to.a_2 LogoutAccountRequest logoutAccountRequest
    );

    @f_2("v5/vehicles/pending_renewal")
    ro.a_2<ExpiredExpiringVehicleListModel> getPendingRenewalVehicles();

    @p_2("v5/users/change_password")
    ro.a_2<ChangePasswordResponse> changePassword(
            @to.a_2 ChangePasswordRequest changePasswordRequest
    );

    /**
     * Same path as getAllDrivers; this variant narrows the result with the "ids[]" key.
     */
    @f_2("v2/drivers")
    ro.a_2<List<DriverModel>> getDriversByIds(
            @t_2("ids[]") List<Long> ids
    );

    /**
     * Takes the same primitive long vehicle id as immobilizeVehicle and mobilizeVehicle.
     */
    @f_2("v2/vehicle/{id}/check_mobilization_request_status")
    ro.a_2<MobilizerResponse> getMobilizationRequestStatus(
            @s_2("id") long vehicleId
    );

    /**
     * assignDriver and unassignDriver share ChangeDriverRequest and DriverCreateResponse and
     * differ only in the last path segment.
     */
    @p_2("v2/vehicle/{vehicle_id}/unassign_driver")
    ro.a_2<DriverCreateResponse> unassignDriver(
            @s_2("vehicle_id") long vehicleId,
            @to.a_2 ChangeDriverRequest changeDriverRequest
    );

    @to.b_2("v5/documents/{document_id}/reminder/{reminder_id}")
    ro.a_2<SuccessMessageResponse> deleteValraVex(
            @s_2("document_id") int documentId,
            @s_2("reminder_id") int reminderId
    );

    /**
     * The document id is a String here, while getDocument takes an int id under
     * "v5/documents/{id}".
     */
    @p_2("v5/documents/{entity_type}/{id}")
    @l_2
    ro.a_2<DocumentDetail> updateDocumentWithAttachments(
            @s_2("entity_type") String entityType,
            @s_2("id") String documentId,
            @q_2 ArrayList<y_2.c_2> images,
            @q_2 ArrayList<y_2.c_2> documents
    );

    @f_2("v2/vehicle/{id}/report/stoppage_report")
    ro.a_2<List<StoppageReportRequestResponse>> getStoppageReport(
            @s_2("id") Long vehicleId,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    @f_2("v2/fuel_prices")
    ro.a_2<g_2<String, List<FuelPrice>>> getFuelPrices();

    @o_2("v5/topic_groups")
    ro.a_2<SubscriptionListResponseModel> createTopicGroup(
            @to.a_2 SubscriptionListDataRequestModel subscriptionListDataRequestModel
    );

    @o_2("v5/{entity}")
    ro.a_2<DocumentSearch> createUserEntity(
            @s_2("entity") String entity,
            @to.a_2 AddUserRequest addUserRequest
    );

    @f_2("v2/expense_engine/card/{id}")
    ro.a_2<FuelCardItem> getCard(@s_2("id") Long cardId);

    @f_2("v5/vehicle_service/schedules")
    ro.a_2<List<ServiceSchedule>> getServiceSchedules(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex,
            @t_2("title_or_vehicle_number") String titleOrVehicleNumber,
            @t_2("truck_ids[]") List<Integer> truckIds,
            @t_2("task_ids[]") List<Integer> taskIds
    );

    /**
     * start_index and end_index page the limit entries for one taltazo id.
     */
    @f_2("v2/expense_engine/taltazo/{id}/limit")
    ro.a_2<GartaZaResponse> getGartaZa(
            @s_2("id") String taltazoId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    @f_2("v2/expense_engine/vehicles_list")
    ro.a_2<TaltazoVehicles> getTaltazoVehiclesList();

    @f_2("v5/vehicles/states")
    ro.a_2<VehicleStateResponseModel> getVehicleStates();

    @o_2("v5/{entity}")
    ro.a_2<DocumentSearch> createVehicleEntity(
            @s_2("entity") String entity,
            @to.a_2 AddVehicleRequest addVehicleRequest
    );

    @f_2("v2/vehicles/track")
    ro.a_2<List<VehicleTrackInfo>> getTrackedVehicles();

    @o_2("v5/alerts")
    ro.a_2<List<AlertDetail>> createAlerts(
            @to.a_2 AlertDataRequestModel alertDataRequestModel
    );

    @f_2("v2/expense_engine/fastags")
    ro.a_2<List<TaltaZo>> getFastagsByIds(
            @t_2("ids[]") List<String> ids
    );

    /**
     * Takes no body, unlike setGartaZa at the same path.
     */
    @p_2("v2/expense_engine/taltazo/{id}/limit")
    ro.a_2<e0_2> resetGartaZa(@s_2("id") String taltazoId);

    /**
     * Sends only device_id; createInstallation at the same path also sends vehicle_id, under o_2.
     */
    @p_2("v5/installation")
    ro.a_2<InstallationResponse> updateInstallation(@t_2("device_id") int deviceId);

    @f_2("v2/drivers")
    ro.a_2<List<DriverModel>> getAllDrivers();

    @f_2("v2/vehicles")
    ro.a_2<List<Vehicle>> getAllVehicles();

    /**
     * device_id and vehicle_id travel as query keys, not as a body.
     */
    @o_2("v5/installation")
    ro.a_2<InstallationResponse> createInstallation(
            @t_2("device_id") int deviceId,
            @t_2("vehicle_id") int vehicleId
    );

    @o_2("v2/expense_engine/taltazo/{id}/confirm")
    ro.a_2<TaltazoResponse> confirmTaltazo(@s_2("id") String taltazoId);

    @f_2("v2/addresses")
    ro.a_2<List<DeliveryAddressModel>> getDeliveryAddresses();

    @f_2("v2/country_codes")
    ro.a_2<List<CountryCodesModel>> getCountryCodes();

    @to.b_2("v2/fcm_device/{id}")
    ro.a_2<e0_2> deleteFcmDevice(@s_2("id") String deviceId);

    @f_2("v5/trucks/{id}/device_details")
    ro.a_2<DeviceDetailResponseModel> getDeviceDetails(@s_2("id") long truckId);

    /**
     * The vehicle id is a String here, while most vehicle routes take a Long.
     */
    @f_2("v5/vehicle/{id}/distance_since_expiry")
    ro.a_2<DistanceTravelledModel> getDistanceSinceExpiry(@s_2("id") String vehicleId);

    @p_2("v2/expense_engine/taltazo/{id}/unblock")
    ro.a_2<e0_2> unblockTaltazo(@s_2("id") String taltazoId);

    @o_2("v5/general/forget_password/generate_otp")
    ro.a_2<ResetPasswordResponse> generateForgotPasswordOtp(
            @to.a_2 ForgotPasswordRequest forgotPasswordRequest
    );

    /**
     * company_id is an int; getDutyCompanies returns the Company list.
     */
    @o_2("v2/vehicle/{id}/duty/assign")
    ro.a_2<DutyResponse> assignDuty(
            @s_2("id") Long vehicleId,
            @t_2("company_id") int companyId);

    @p_2("v5/users/trucks/{id}/display_number")
    ro.a_2<SuccessMessageResponse> updateDisplayNumber(
            @s_2("id") long truckId,
            @to.a_2 DisplayNumberEditRequestModel displayNumberEditRequestModel
    );

    @o_2("v2/expense_engine/card/{id}/change_notifying_msisdn")
    ro.a_2<CardDefaultResponse> changeNotifyingMobile(
            @s_2("id") Long cardId,
            @to.a_2 MobileNumberChangeRequest mobileNumberChangeRequest
    );

    @f_2("v2/user")
    ro.a_2<UserDataResponse> getUser();

    @f_2("v5/locales")
    ro.a_2<List<LanguageResponseModel>> getLocales();

    @p_2("v2/driver/{driver_id}")
    ro.a_2<DriverCreateResponse> updateDriver(
            @s_2("driver_id") Long driverId,
            @to.a_2 DriverCreateRequest driverCreateRequest
    );

    @f_2("v5/devices/{id}")
    ro.a_2<DeviceResponse> getDevice(@s_2("id") int deviceId);

    /**
     * Vehicle numbers go as Strings under the "vehicle_numbers[]" key.
     */
    @o_2("v2/expense_engine/fastags/application/bulk")
    ro.a_2<TaltazoBulkResponse> createTaltazoApplicationsBulk(
            @t_2("vehicle_numbers[]") List<String> vehicleNumbers
    );

    @f_2("v5/topic_groups/new")
    ro.a_2<SubscriptionResponseDataModel> getNewTopicGroupData(
            @t_2("alert_type_id") int alertTypeId
    );

    @f_2("v5/general/franchise_partner/brand_profile")
    ro.a_2<BrandProfileModel> getBrandProfile();

    @f_2("v2/duty/companies")
    ro.a_2<List<Company>> getDutyCompanies();

    @o_2("v2/fcm_devices")
    ro.a_2<e0_2> registerFcmDevice(
            @to.a_2 RegisterFCMDeviceIdConfig registerFCMDeviceIdConfig
    );

    /**
     * Vehicle ids go under "vehicle_ids[]", and the contact fields go as separate query keys, not
     * a body.
     */
    @o_2("v5/renewal_requests/bulk")
    ro.a_2<MessageSuccessErrorModel> createRenewalRequestsBulk(
            @t_2("vehicle_ids[]") List<Long> vehicleIds,
            @t_2("user_name") String userName,
            @t_2("phone_number") String phoneNumber,
            @t_2("country_code") String countryCode
    );

    /**
     * current_version is sent as an int.
     */
    @f_2("v2/version_info")
    ro.a_2<UpdateResponse> getVersionInfo(@t_2("current_version") int currentVersion);

    @f_2("v5/regions")
    ro.a_2<List<RegionsModel>> getRegions();

    @p_2("v2/expense_engine/taltazo/{id}")
    ro.a_2<e0_2> updateTaltazo(
            @s_2("id") String taltazoId,
            @to.a_2 SendTaltazoApplication sendTaltazoApplication
    );

    @o_2("v5/vehicle_service/schedules")
    ro.a_2<ServiceSchedule> createServiceSchedule(
            @to.a_2 ServiceSchedule serviceSchedule
    );

    @f_2("v5/documents/document_type/{id}/document_field_types")
    ro.a_2<List<DocumentDetailsField>> getDocumentFieldTypes(@s_2("id") String documentTypeId);

    @o_2("v2/contacts/bulk_upload")
    ro.a_2<e0_2> uploadContactsBulk(@to.a_2 ContactUpload contactUpload);

    @f_2("v5/vehicle_service/schedules/{id}")
    ro.a_2<ServiceSchedule> getServiceSchedule(@s_2("id") int scheduleId);

    @o_2("v5/topic_groups/create")
    ro.a_2<RequestSuccessDataResponse> createAlertSubscriptions(
            @to.a_2 CreateOrUpdateAlertSubscriptionsModel createOrUpdateAlertSubscriptionsModel
    );

    @f_2("v5/expense_engine/payments/preferences")
    ro.a_2<PgResponseNew> getPaymentPreferences();

    /**
     * Same path and time keys as getTruckTimeline, plus an int transition_type.
     */
    @f_2("v5/trucks/{id}/timeline")
    ro.a_2<TimeLineResponse> getTruckTimelineWithTransition(
            @s_2("id") Long truckId,
            @t_2("time_range[start_time]") long startTime,
            @t_2("time_range[end_time]") long endTime,
            @t_2("transition_type") int transitionType);

    /**
     * Three progress checks return PgCheckStatusResponse: payments/{id}/check_progress, this UPI
     * route with a body, and taltazo_payment/{invoice_id}/check_progress. Pass the id type that
     * each path names.
     */
    @o_2("v5/expense_engine/payments/upi/{unique_id}/progress")
    ro.a_2<PgCheckStatusResponse> checkUpiPaymentProgress(
            @s_2("unique_id") String uniqueId,
            @to.a_2 PgCheckStatusBody pgCheckStatusBody
    );

    @f_2("v2/dashboard_cards/banners")
    ro.a_2<BannerListResponse> getDashboardBanners();

    @p_2("v5/topic_groups/update")
    ro.a_2<RequestSuccessDataResponse> updateTopicGroup(
            @to.a_2 CreateOrUpdateAlertSubscriptionsModel createOrUpdateAlertSubscriptionsModel
    );

    /**
     * Uses the same "lat" and "long" keys as getPrisaVelVehicles.
     */
    @f_2("v2/vehicle/{id}/eta")
    ro.a_2<ETAResponse> getEta(
            @s_2("id") Long vehicleId,
            @t_2("lat") Double latitude,
            @t_2("long") Double longitude);

    @f_2("v2/contact_info")
    ro.a_2<ContactInfo> getContactInfo();

    @f_2("v5/devices/search")
    ro.a_2<DeviceSearchResponse> searchDevices(@t_2("serial_number") String serialNumber);

    /**
     * The three-segment document path is shared by getDocumentById, replaceDocumentWithAttachments
     * and this call; all three ids are Strings.
     */
    @to.b_2("v5/documents/{entity_type}/{entity_id}/{id}")
    ro.a_2<DocumentDetail> deleteDocumentEntity(
            @s_2("entity_type") String entityType,
            @s_2("entity_id") String entityId,
            @s_2("id") String documentId
    );

    /**
     * Same path as getServiceReminders, but filtered by schedule_id alone instead of the search
     * and id-list filters.
     */
    @f_2("v5/vehicle_service/reminders")
    ro.a_2<List<ServiceReminder>> getServiceRemindersBySchedule(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex,
            @t_2("schedule_id") int scheduleId
    );

    @o_2("v2/addresses")
    ro.a_2<DeliveryAddressResponse> createDeliveryAddress(
            @to.a_2 DeliveryAddressRequest deliveryAddressRequest
    );

    @f_2("v2/expense_engine/cards")
    ro.a_2<List<FuelCardItem>> getCardsByIds(
            @t_2("ids[]") List<Long> ids
    );

    /**
     * This path and parameter list are identical to getAssetInputReport. Only the response model
     * differs, so pick the method by the model the caller reads.
     */
    @f_2("v2/vehicle/{id}/report/input_report")
    ro.a_2<InputRequestResponse> getInputReport(
            @s_2("id") Long vehicleId,
            @t_2("input_type") int inputType,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    @o_2("v2/expense_engine/card/{id}/withdraw_money")
    ro.a_2<CardDetailResponse> withdrawMoneyFromCard(
            @s_2("id") Long cardId,
            @to.a_2 CardTransactionRequest cardTransactionRequest
    );

    @p_2("v5/trucks/{id}/icon")
    ro.a_2<VehicleIconResponseModel> updateVehicleIcon(
            @s_2("id") long truckId,
            @to.a_2 ChangeVehicleIconRequestModel changeVehicleIconRequestModel
    );

    @f_2("v2/expense_engine/card/{id}/passbook")
    ro.a_2<CardPassbook> getCardPassbook(
            @s_2("id") Long cardId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    /**
     * Same path and time keys as getTruckAlertsInRange; only this variant adds alert_type.
     */
    @f_2("v5/trucks/{id}/alerts")
    ro.a_2<GeofenceHistory> getTruckAlerts(
            @s_2("id") long truckId,
            @t_2("time_range[start_time]") long startTime,
            @t_2("time_range[end_time]") long endTime,
            @t_2("alert_type") int alertType);

    /**
     * Shares "v2/expense_engine/kyc" with updateKycWithAttachments, which uses o_2 instead of p_2.
     * Both take a field map plus exactly three single parts, in the order firstPart, secondPart,
     * thirdPart.
     */
    @l_2
    @p_2("v2/expense_engine/kyc")
    ro.a_2<KycDetailResponse> updateKyc(
            @r_2 Map<String, c0_2> fields,
            @q_2 y_2.c_2 firstPart,
            @q_2 y_2.c_2 secondPart,
            @q_2 y_2.c_2 thirdPart
    );

    @o_2("v2/vehicle/{id}/mobilize")
    ro.a_2<JSONObject> mobilizeVehicle(@s_2("id") long vehicleId);

    @o_2("v2/expense_engine/card/{id}/block")
    ro.a_2<CardDetailResponse> blockCard(@s_2("id") Long cardId);

    /**
     * region_id is a String query key, not a body.
     */
    @p_2("v5/user/region")
    ro.a_2<SuccessMessageResponse> updateUserRegion(
            @t_2("region_id") String regionId
    );

    /**
     * Same request as getInputReport, decoded into AssetInputResponse instead of
     * InputRequestResponse.
     */
    @f_2("v2/vehicle/{id}/report/input_report")
    ro.a_2<AssetInputResponse> getAssetInputReport(
            @s_2("id") Long vehicleId,
            @t_2("input_type") int inputType,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    /**
     * Adds the entity_id segment to createDocument's path; the image and document part lists keep
     * the same order.
     */
    @o_2("v5/documents/{entity_type}/{entity_id}")
    @l_2
    ro.a_2<DocumentDetail> createDocumentWithAttachments(
            @s_2("entity_type") String entityType,
            @s_2("entity_id") String entityId,
            @q_2 ArrayList<y_2.c_2> images,
            @q_2 ArrayList<y_2.c_2> documents
    );

    @p_2("v2/expense_engine/taltazo/{id}/block")
    ro.a_2<e0_2> blockTaltazo(@s_2("id") String taltazoId);

    @f_2("v5/vendors")
    ro.a_2<List<VendorModel>> getVendors(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    @f_2("v2/vehicle/{id}/track")
    ro.a_2<Location> getVehicleTrack(@s_2("id") Long vehicleId);

    /**
     * Same as getTruckAlerts without the alert_type key.
     */
    @f_2("v5/trucks/{id}/alerts")
    ro.a_2<GeofenceHistory> getTruckAlertsInRange(
            @s_2("id") long truckId,
            @t_2("time_range[start_time]") long startTime,
            @t_2("time_range[end_time]") long endTime);

    @f_2("v5/topic_groups/edit")
    ro.a_2<SubscriptionResponseDataModel> getTopicGroupForEdit(
            @t_2("id") int topicGroupId
    );

    /**
     * Same path as updateTaltazoPayment but with o_2 and a single part list.
     */
    @l_2
    @o_2("v5/expense_engine/taltazo_payment")
    ro.a_2<TaltazoApplicationResponse> createTaltazoPayment(
            @r_2 Map<String, c0_2> fields,
            @q_2 List<y_2.c_2> parts
    );

    @f_2("v5/documents/{entity_type}/{id}")
    ro.a_2<DocumentDetail> getDocumentDetails(@s_2("entity_type") String entityType, @s_2("id") String id);

    @to.b_2("v5/vehicle_service/records/{id}")
    ro.a_2<DeleteRecordResponse> deleteServiceRecord(
            @s_2("id") int recordId
    );

    @f_2("v5/expense_engine/fastags/dashboard")
    ro.a_2<TaltazoBannerCampaignModel> getTaltazoDashboard();

    @p_2("v5/users/trucks/icon")
    ro.a_2<VehicleIconResponseModel> updateTrucksIcon(
            @to.a_2 ChangeVehicleIconRequestModel changeVehicleIconRequestModel
    );

    @o_2("v5/{entity}")
    ro.a_2<DocumentSearch> createDriverEntity(
            @s_2("entity") String entity,
            @to.a_2 AddDriverRequest addDriverRequest
    );

    /**
     * Keyed by phone_id, the same key verifyOtp uses. createPhoneNumber returns the same
     * AddNumberResponse type.
     */
    @o_2("v2/otp/send")
    ro.a_2<AddNumberResponse> sendOtp(@t_2("phone_id") Long phoneId);

    @f_2("v5/documents/{entity_name}/{entity_id}/templates")
    ro.a_2<List<Template>> getDocumentTemplatesForEntity(
            @s_2("entity_name") String entityName,
            @s_2("entity_id") String entityId
    );

    @f_2("v5/expense_engine/taltazo_payment/{vehicle_number}")
    ro.a_2<TaltazoVehicleApplicationStatusModel> getTaltazoApplicationStatus(
            @s_2("vehicle_number") String vehicleNumber
    );

    @f_2("v5/documents/entities/{entity}")
    ro.a_2<List<DocumentSearch>> getDocumentEntities(
            @s_2("entity") String entity
    );

    @o_2("v2/expense_engine/card/{id}/update_associated_vehicle")
    ro.a_2<CardDefaultResponse> updateCardAssociatedVehicle(
            @s_2("id") Long cardId,
            @to.a_2 ChangeVehicleRequest changeVehicleRequest
    );

    @f_2("v2/all_resources")
    ro.a_2<InitialDataModel> getAllResources();

    @f_2("v5/documents/{entity_type}/{entity_id}/{id}")
    ro.a_2<DocumentDetail> getDocumentById(
            @s_2("entity_type") String entityType,
            @s_2("entity_id") String entityId,
            @s_2("id") String documentId
    );

    @f_2("v2/vehicle/{id}/report/speed_distance_report")
    ro.a_2<List<SpeedReportRequestResponse>> getSpeedDistanceReport(
            @s_2("id") Long vehicleId,
            @t_2("start_time") long startTime,
            @t_2("end_time") long endTime);

    @o_2("v2/vehicle/{id}/duty/end")
    ro.a_2<DutyResponse> endDuty(@s_2("id") Long vehicleId);

    @f_2("v2/expense_engine/wallet/{wallet_type}/passbook")
    ro.a_2<List<WalletPassbookData>> getWalletPassbook(
            @s_2("wallet_type") int walletType,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex
    );

    @f_2("v5/devices")
    ro.a_2<DeviceListResponse> getDevices(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex,
            @t_2("status") String status,
            @t_2("vehicle_number_or_device_id") String vehicleNumberOrDeviceId
    );

    @f_2("v5/trucks/{id}/polyline")
    ro.a_2<PolylineList> getTruckPolyline(
            @s_2("id") Long truckId,
            @t_2("time_range[start_time]") long startTime,
            @t_2("time_range[end_time]") long endTime);

    @f_2("v5/vehicle_service/tasks")
    ro.a_2<List<ServiceTask>> getServiceTasks(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    /**
     * Keyed by invoice id, unlike the payment id of getPaymentCheckProgress.
     */
    @f_2("v5/expense_engine/taltazo_payment/{invoice_id}/check_progress")
    ro.a_2<PgCheckStatusResponse> checkTaltazoPaymentProgress(
            @s_2("invoice_id") String invoiceId);

    @f_2("v2/vehicle/{id}")
    ro.a_2<Vehicle> getVehicle(@s_2("id") Long id);

    @f_2("v2/permissions")
    ro.a_2<PermissionsModel> getPermissions();

    /**
     * Two-segment variant of deleteDocumentEntity, without entity_id.
     */
    @to.b_2("v5/documents/{entity_type}/{id}")
    ro.a_2<DocumentDetail> deleteDocument(
            @s_2("entity_type") String entityType,
            @s_2("id") String documentId
    );

    @f_2("v5/vehicle_service/reminders/{id}")
    ro.a_2<ServiceReminder> getServiceReminder(@s_2("id") int reminderId);

    @p_2("v5/users/distance_unit")
    ro.a_2<UnitChangeResponse> updateDistanceUnit(
            @to.a_2 UnitChangeRequest unitChangeRequest
    );

    @f_2("v5/timezones")
    ro.a_2<TimezoneModel> getTimezones();

    /**
     * Same path and parameters as updateKyc but with the o_2 annotation.
     */
    @l_2
    @o_2("v2/expense_engine/kyc")
    ro.a_2<KycDetailResponse> updateKycWithAttachments(
            @r_2 Map<String, c0_2> fields,
            @q_2 y_2.c_2 firstPart,
            @q_2 y_2.c_2 secondPart,
            @q_2 y_2.c_2 thirdPart
    );

    /**
     * Same path, annotation and parameter types as setGartaZa.
     */
    @o_2("v2/expense_engine/taltazo/{id}/limit")
    ro.a_2<e0_2> submitGartaZa(@s_2("id") String taltazoId, @to.a_2 GartaZaRequest gartaZaRequest);

    /**
     * Mirror of unassignDriver on the assign_driver segment.
     */
    @p_2("v2/vehicle/{vehicle_id}/assign_driver")
    ro.a_2<DriverCreateResponse> assignDriver(@s_2("vehicle_id") long vehicleId, @to.a_2 ChangeDriverRequest changeDriverRequest);

    @f_2("v5/alerts/reports")
    ro.a_2<AlertsResponseModel> getAlertReports();

    @f_2("v5/documents/{id}")
    ro.a_2<Document> getDocument(@s_2("id") int documentId);

    @f_2("v2/driver/{id}")
    ro.a_2<DriverModel> getDriver(@s_2("id") long driverId);

    @f_2("v5/vehicles_for_portable_installation")
    ro.a_2<List<PortableInstallationVehicle>> getPortableInstallationVehicles();

    @f_2("v2/vehicle/{id}/report/trip_report")
    ro.a_2<List<MovementRequestResponse>> getTripReport(@s_2("id") Long vehicleId, @t_2("start_time") long startTime, @t_2("end_time") long endTime);

    @p_2("v5/documents/{entity_type}/{entity_id}/{id}")
    @l_2
    ro.a_2<DocumentDetail> replaceDocumentWithAttachments(
            @s_2("entity_type") String entityType,
            @s_2("entity_id") String entityId,
            @s_2("id") String documentId,
            @q_2 ArrayList<y_2.c_2> images,
            @q_2 ArrayList<y_2.c_2> documents
    );

    @o_2("v2/expense_engine/card/{id}/disassociate_vehicle")
    ro.a_2<CardDefaultResponse> disassociateCardVehicle(@s_2("id") Long cardId);

    /**
     * Sends phone_id, otp, device_identifier and locale as four separate query keys.
     */
    @o_2("v2/otp/verify")
    ro.a_2<SignInOtpResponse> verifyOtp(@t_2("phone_id") Long phoneId, @t_2("otp") String otp, @t_2("device_identifier") String deviceIdentifier, @t_2("locale") String locale);

    /**
     * Same path as getAllVehicles, narrowed by the "ids[]" key.
     */
    @f_2("v2/vehicles")
    ro.a_2<List<Vehicle>> getVehiclesByIds(@t_2("ids[]") List<Long> ids);

    @f_2("v5/users/trucks/icons")
    ro.a_2<VehicleIconResponse> getVehicleIcons();

    @to.b_2("v5/topic_groups/{id}")
    ro.a_2<RequestSuccessDataResponse> deleteTopicGroup(
            @s_2("id") long topicGroupId
    );

    /**
     * Takes three part lists where createServiceRecord takes two; the record id is an int, as in
     * getServiceRecord and deleteServiceRecord.
     */
    @l_2
    @p_2("v5/vehicle_service/records/{id}")
    ro.a_2<ServiceRecordModel> updateServiceRecord(
            @s_2("id") int recordId,
            @r_2 Map<String, c0_2> fields,
            @q_2 List<y_2.c_2> firstParts,
            @q_2 List<y_2.c_2> secondParts,
            @q_2 List<y_2.c_2> thirdParts);

    @f_2("v5/documents/{document_id}/reminder/{reminder_id}")
    ro.a_2<ValraVex> getValraVex(
            @s_2("document_id") int documentId,
            @s_2("reminder_id") int reminderId);

    @f_2("v2/expense_engine/taltazo/{id}/txns")
    ro.a_2<List<NewPassbookData>> getTaltazoTransactions(
            @s_2("id") String taltazoId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex);

    @to.b_2("v5/vehicle_service/schedules/{id}")
    ro.a_2<ServiceSchedule> deleteServiceSchedule(@s_2("id") int scheduleId);

    @f_2("v2/expense_engine/wallet/{type}")
    ro.a_2<Wallet> getWallet(@s_2("type") String type);

    @f_2("v5/documents/types/count")
    ro.a_2<DocumentCount> getDocumentTypeCounts();

    @f_2("v5/documents")
    ro.a_2<List<Document>> getDocuments(
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex
    );

    /**
     * The nested bracket key "filters[truck_ids][]" must stay exactly as written. limit is a plain
     * int.
     */
    @f_2("v5/vehicles/current_sensors_data")
    ro.a_2<SensorAllVehicleResponse> getAllVehiclesSensorData(
            @t_2("filters[truck_ids][]") List<Long> truckIds,
            @t_2("limit") int limit
    );

    @f_2("v5/dashboard/product_cards")
    ro.a_2<List<DashboardMarketPlaceCardResponse>> getProductCards();

    /**
     * Each coordinate goes as one String under the "coordinates[]" key.
     */
    @f_2("v5/reverse_geocode")
    ro.a_2<GetCoordinateAddress> getReverseGeocodedAddress(
            @t_2("coordinates[]") ArrayList<String> coordinatesMap
    );

    /**
     * Same query keys and paging as getDocumentTemplates, one path segment deeper.
     */
    @f_2("v5/documents/{entity_type}/{entity_id}")
    ro.a_2<List<TemplateDocument>> getDocumentTemplatesForEntityId(
            @s_2("entity_type") String entityType,
            @s_2("entity_id") String entityId,
            @t_2("document_type_id") String documentTypeId,
            @t_2("start_index") int startIndex,
            @t_2("end_index") int endIndex
    );

    @o_2("v5/legal/consent")
    ro.a_2<BasicSuccessResponse> submitLegalConsent(@to.a_2 ConsentRequest consentRequest);

}
