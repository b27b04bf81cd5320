package network.api;

import com.google.gson.internal.LinkedTreeMap;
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
import com.ixlevio.user.data.model.UnitModel;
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

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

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

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;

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
    @GET("v5/vehicle/empty_state_component")
    Call<VehicleEmptyStateModel> getVehicleEmptyState();

    @POST("v5/vehicles/fuel_tank_configurations/create")
    Call<FuelCapacityResponse> createFuelTankConfiguration(@Body FuelCapacityRequest fuelCapacityRequest);

    /**
     * The timezone goes as a query key, not a body.
     */
    @PUT("v5/user/timezone")
    Call<SuccessMessageResponse> updateUserTimezone(@Query("timezone") String timezone);

    @POST("v2/expense_engine/taltazo/{id}/certificate/generate")
    Call<SuccessMessageResponse> generateTaltazoCertificate(
            @Path("id") String taltazoId,
            @Body TaltazoGenerateCerti taltazoGenerateCerti
    );

    /**
     * Takes a map of named fields and two separate part lists in the order firstParts,
     * secondParts. updateServiceRecord targets the same resource by id and takes a third list.
     */
    @POST("v5/vehicle_service/records")
    @Multipart
    Call<ServiceRecordModel> createServiceRecord(
            @PartMap Map<String, RequestBody> fields,
            @Part List<MultipartBody.Part> firstParts,
            @Part List<MultipartBody.Part> secondParts
    );

    /**
     * Paged by start_index and end_index, the pattern every list call in this interface follows.
     */
    @GET("v2/polygons")
    Call<List<Geofence>> getGeofences(
            @Query("filter") String filter,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    @POST("v2/driver")
    Call<DriverCreateResponse> createDriver(
            @Body DriverCreateRequest driverCreateRequest);

    @POST("v2/polygon")
    Call<CreateGeofenceRes> createGeofence(
            @Body GeofenceBuilder geofenceBuilder
    );

    @POST("v2/onboard")
    Call<ResponseBody> onboardUser(@Body FleetModel fleetModel);

    @GET("v2/expense_engine/taltazo/{id}/certificate/user_details")
    Call<FastCertficateUserDetails> getTaltazoCertificateUserDetails(
            @Path("id") String taltazoId);

    /**
     * getDocumentTemplatesForEntityId adds an entity_id segment to this path with the same query
     * keys. document_type_id is passed as a String.
     */
    @GET("v5/documents/{entity_type}")
    Call<List<TemplateDocument>> getDocumentTemplates(
            @Path("entity_type") String entityType,
            @Query("document_type_id") String documentTypeId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex
    );

    @GET("v2/vehicle/{id}/mi_cards")
    Call<List<ReportCardData>> getVehicleMiCards(@Path("id") Long vehicleId);

    @POST("v5/general/forget_password/verify_otp")
    Call<ResetPasswordResponse> verifyForgotPasswordOtp(
            @Body VerifyAccountRequest verifyAccountRequest
    );

    @GET("v5/legal/show_agreement")
    Call<ShowConsentDialogResponse> getAgreement();

    /**
     * Like the other v2/vehicle/{id}/report/ calls, this takes a vehicle id and a
     * start_time/end_time window as long.
     */
    @GET("v2/vehicle/{id}/report/hourly_report")
    Call<List<HourlyReportRequestResponse>> getHourlyReport(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    @POST("v5/vendors")
    Call<VendorModel> createVendor(
            @Body AddVendorRequest addVendorRequest
    );

    @GET("v5/trucks/{id}/current_sensor_values")
    Call<SensorsDataResponseModel> getTruckSensorValues(@Path("id") Long truckId);

    @GET("v5/users/third_party_links")
    Call<ThirdPartyLink> getThirdPartyLinks();

    @GET("v2/support_issue_categories")
    Call<List<SelectIssuesModel>> getSupportIssueCategories(@Query("truck_id") long truckId);

    /**
     * The same token path segment is used by sendWalletTxnReceipt.
     */
    @GET("v2/expense_engine/wallet/txns/{token}/rendered")
    Call<PassbookDownloadUrlResponse> getPassbookDownloadUrl(
            @Path("token") String token);

    /**
     * Takes the same GeofenceBuilder body and returns the same CreateGeofenceRes as
     * createGeofence; the geofence id here is an int.
     */
    @PUT("v2/polygon/{id}")
    Call<CreateGeofenceRes> updateGeofence(
            @Path("id") int geofenceId,
            @Body GeofenceBuilder geofenceBuilder
    );

    @POST("v2/notifications/track")
    Call<ResponseBody> trackNotificationEvent(
            @Body NotificationEventDTO notificationEventDTO
    );

    @GET("v2/vehicle/{id}/temporary_tracking_url")
    Call<ShareLocationResponse> getTemporaryTrackingUrl(
            @Path("id") Long vehicleId,
            @Query("valid_upto") Long validUpto);

    /**
     * The body is a map from String keys to lists of Long ids.
     */
    @POST("v5/alerts/auto_complete/{auto_complete_id}")
    Call<AlertFilterListResponse> getAlertAutoComplete(
            @Path("auto_complete_id") String autoCompleteId,
            @Body HashMap<String, ArrayList<Long>> selectedIds
    );

    @GET("v2/expense_engine/taltazo/{id}/certificate/download")
    Call<TaltazoCertiDownloadResponse> downloadTaltazoCertificate(@Path("id") String taltazoId);

    /**
     * getValraVex and deleteValraVex use this same path and differ only in
     * annotation. Both ids are ints.
     */
    @PUT("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<ValraVex> updateValraVex(
            @Path("document_id") int documentId,
            @Path("reminder_id") int reminderId,
            @Body ValraVex valraVex
    );

    @GET("v2/permissions/navbar")
    Call<NavigationTabsPermissionsModel> getNavbarPermissions();

    @PUT("v2/user/update")
    Call<UserUpdateResponse> updateUser(
            @Body UserDataResponse userDataResponse
    );

    /**
     * interval_in_minutes names its unit in the key. For example, 15 asks for quarter-hour steps
     * and 60 for hourly ones.
     */
    @GET("v2/vehicle/{id}/report/obd_fuel_log_report")
    Call<List<OBDReportResponse>> getObdFuelLogReport(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime,
            @Query("interval_in_minutes") int intervalInMinutes);

    @PUT("v2/user/language")
    Call<ResponseBody> updateUserLanguage(
            @Body UserLanguageModel userLanguageModel
    );

    /**
     * Progress for a payment id. checkUpiPaymentProgress and checkTaltazoPaymentProgress return the
     * same response type for their own ids.
     */
    @GET("v2/expense_engine/payments/{id}/check_progress")
    Call<PgCheckStatusResponse> getPaymentCheckProgress(@Path("id") String paymentId);

    /**
     * The wallet type is fixed in this path, while getWalletTransactions and getWalletPassbook
     * take it as a parameter. Keys not named here go in through the map; the vehicle list travels
     * under "vehicles[]".
     */
    @POST("v2/expense_engine/wallet/2/txns/download")
    Call<PassbookReportResponse> downloadWalletPassbook(
            @QueryMap HashMap<String, String> queryParams,
            @Query("vehicles[]") List<String> vehicles
    );

    /**
     * immobilizeVehicle and mobilizeVehicle differ only in the last path segment and both return a
     * raw JSONObject. getMobilizationRequestStatus reads check_mobilization_request_status for the
     * same vehicle id.
     */
    @POST("v2/vehicle/{id}/immobilize")
    Call<JSONObject> immobilizeVehicle(@Path("id") long vehicleId);

    @GET("v5/vehicle_service/expired_vehicles_count")
    Call<CountModel> getExpiredVehiclesCount();

    @POST("v5/rating")
    Call<RatingPostResModel> submitRating(
            @Body RatingPostReqModel ratingPostReqModel
    );

    @POST("v2/expense_engine/card/{id}/unblock")
    Call<CardDetailResponse> unblockCard(@Path("id") Long cardId);

    @GET("v2/support_issues")
    Call<List<ExistingIssuesModel>> getSupportIssues(
            @Query("truck_id") long truckId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    /**
     * The response comes back as a raw JSONObject, not a typed model.
     */
    @POST("v2/support_issue")
    Call<JSONObject> submitSupportIssue(
            @Body SupportRequestModel supportRequestModel
    );

    @GET("v2/expense_engine/taltazo/{id}/certificate/exists")
    Call<TaltazoCertiExists> checkTaltazoCertificateExists(@Path("id") String taltazoId);

    @POST("v5/vehicle_service/tasks")
    Call<ServiceTask> createServiceTask(
            @Body AddServiceTaskRequest addServiceTaskRequest
    );

    @GET("v5/vehicle_service/records/{id}")
    Call<ServiceRecordModel> getServiceRecord(@Path("id") int recordId);

    @GET("v5/trucks/{id}")
    Call<VehicleDetails> getVehicleDetails(@Path("id") long truckId);

    /**
     * Combines start_index/end_index paging with an open map for keys not named here and a vehicle
     * list under "vehicles[]".
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/txns")
    Call<WalletModel> getWalletTransactions(
            @Path("wallet_type") int walletType,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @QueryMap HashMap<String, String> queryParams,
            @Query("vehicles[]") List<String> vehicles
    );

    @GET("v5/campaigns/active_campaign")
    Call<InAppNotifResponse> getActiveCampaign();

    @POST("v5/fuel_graph_data")
    Call<FuelStatisticResponseData> getFuelGraphData(
            @Body FuelStatisticRequestModel fuelStatisticRequestModel
    );

    /**
     * get_all is a boxed Boolean. Further keys come in through the open map beside entity_name.
     */
    @POST("v5/auto_complete_entity")
    Call<SubscriptionEntityListResponse> getAutoCompleteEntities(
            @Query("entity_name") String entityName,
            @Query("get_all") Boolean getAll,
            @QueryMap HashMap<String, Object> queryParams
    );

    @POST("v5/general/forget_password/change_password")
    Call<ResetPasswordResponse> changeForgotPassword(
            @Body ResetPasswordRequest resetPasswordRequest
    );

    /**
     * Takes the same title_or_vehicle_number, truck_ids[] and task_ids[] filters as
     * getServiceReminders, without paging.
     */
    @GET("v5/vehicle_service/reminders/count")
    Call<RemindersCountModel> getRemindersCount(
            @Query("title_or_vehicle_number") String titleOrVehicleNumber,
            @Query("truck_ids[]") List<Integer> truckIds,
            @Query("task_ids[]") List<Integer> taskIds
    );

    @GET("v5/alerts/filters/{id}")
    Call<AlertFilterResponse> getAlertFilter(@Path("id") long filterId);

    /**
     * createDocumentWithAttachments adds an entity_id segment to this path. Images and documents
     * are kept as separate part lists.
     */
    @POST("v5/documents/{entity_type}")
    @Multipart
    Call<DocumentDetail> createDocument(
            @Path("entity_type") String entityType,
            @Part ArrayList<MultipartBody.Part> images,
            @Part ArrayList<MultipartBody.Part> documents
    );

    @GET("v5/users/distance_unit")
    Call<UnitsListModel> getDistanceUnits();

    @GET("v5/users/feature_gates")
    Call<FeatureGatingResponse> getFeatureGates();

    @PUT("v2/addresses/{id}")
    Call<DeliveryAddressResponse> updateDeliveryAddress(
            @Path("id") int addressId,
            @Body DeliveryAddressRequest deliveryAddressRequest
    );

    /**
     * The token is shared with getPassbookDownloadUrl; the email travels as a query key.
     */
    @POST("v2/expense_engine/wallet/txns/{token}/send")
    Call<BasicSuccessResponse> sendWalletTxnReceipt(
            @Path("token") String token,
            @Query("email") String email
    );

    /**
     * amount is a long; no unit is stated in the key.
     */
    @GET("v5/expense_engine/payments/convenience_fee")
    Call<ConvenienceFeeResponse> getConvenienceFee(@Query("amount") long amount);

    /**
     * send_otp is a plain boolean flag sent with the country code and number.
     */
    @POST("v2/user/create_phone_number")
    Call<AddNumberResponse> createPhoneNumber(
            @Query("send_otp") boolean sendOtp,
            @Query("country_code") String countryCode,
            @Query("number") String number
    );

    @GET("v2/expense_engine/taltazo/{id}")
    Call<TaltaZo> getTaltazo(@Path("id") String taltazoId);

    @GET("v5/topic_groups/filters_data")
    Call<SubscriptionFilterListResponse> getSubscriptionFilters();

    /**
     * "v5/{entity}" is shared by createConsigner, createUserEntity, createVehicleEntity and
     * createDriverEntity. The Java method fixes only the body type; the entity value passed
     * decides the path that is hit.
     */
    @POST("v5/{entity}")
    Call<DocumentSearch> createConsigner(
            @Path("entity") String entity,
            @Body AddConsignerRequest addConsignerRequest
    );

    /**
     * Shares "v2/support_issue" with submitSupportIssue, which sends a SupportRequestModel body
     * instead of a field map and attachment parts.
     */
    @POST("v2/support_issue")
    @Multipart
    Call<SuccessMessageResponse> createSupportIssueWithAttachments(
            @PartMap Map<String, RequestBody> fields,
            @Part List<MultipartBody.Part> attachments
    );

    /**
     * The key for longitude is the literal string "long". The coordinates are boxed Doubles;
     * radius is an int.
     */
    @GET("v2/vehicles/asset_locator")
    Call<List<VehicleLocation>> getPrisaVelVehicles(
            @Query("lat") Double latitude,
            @Query("long") Double longitude,
            @Query("radius") int radius);

    /**
     * All nine values go as query keys. sort_order and type are ints, and paging uses the same
     * start_index/end_index pair as the other list calls.
     */
    @GET("v2/dashboard_cards/all_vehicles")
    Call<List<VehicleDashboardCard>> getDashboardCardsForAllVehicles(
            @Query("type") int type,
            @Query("timeframe") String timeframe,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime,
            @Query("sort_key") String sortKey,
            @Query("sort_order") int sortOrder,
            @Query("filter") String filter,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex
    );

    /**
     * status is a boxed Integer, unlike the int parameters elsewhere. The three filters match
     * getRemindersCount and getServiceSchedules, so the same values can be passed to each.
     */
    @GET("v5/vehicle_service/reminders")
    Call<List<ServiceReminder>> getServiceReminders(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @Query("title_or_vehicle_number") String titleOrVehicleNumber,
            @Query("truck_ids[]") List<Integer> truckIds,
            @Query("task_ids[]") List<Integer> taskIds,
            @Query("status") Integer status
    );

    @GET("v5/expense_engine/fastags/npci_classes")
    Call<List<NPCIClassModel>> getNpciClasses();

    @GET("v2/vehicle/{id}/trace_route")
    Call<HistoryData> getTraceRoute(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    @PUT("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> updateServiceSchedule(
            @Path("id") int scheduleId,
            @Body ServiceSchedule serviceSchedule
    );

    /**
     * Same path, annotation and parameters as submitGartaZa. getGartaZa reads from this
     * path with paging, and resetGartaZa uses PUT on it with no body.
     */
    @POST("v2/expense_engine/taltazo/{id}/limit")
    Call<ResponseBody> setGartaZa(
            @Path("id") String taltazoId,
            @Body GartaZaRequest gartaZaRequest
    );

    /**
     * Shares this path with createTaltazoPayment. That method uses POST and one part list; this one
     * uses PUT and two lists, firstParts then secondParts.
     */
    @Multipart
    @PUT("v5/expense_engine/taltazo_payment")
    Call<TaltazoApplicationResponse> updateTaltazoPayment(
            @PartMap Map<String, RequestBody> fields,
            @Part List<MultipartBody.Part> firstParts,
            @Part List<MultipartBody.Part> secondParts
    );

    @GET("v5/dashboard/product_video")
    Call<DashboardIxlevioBenefitsCardResponse> getDummyIxlevioBenefitCard();

    @GET("v2/expense_engine/kyc")
    Call<KycDetailResponse> getKycDetails();

    @GET("v2/dashboard_cards/dynamic_cards")
    Call<DashboardDynamicCardsModel> getDynamicCards();

    @POST("v5/documents/{document_id}/reminder")
    Call<ValraVex> createValraVex(
            @Path("document_id") int documentId,
            @Body ValraVex valraVex
    );

    @GET("v5/documents/{entity_name}/templates")
    Call<List<Template>> getDocumentTemplatesByName(
            @Path("entity_name") String entityName
    );

    /**
     * Keys use bracket notation ("time_range[start_time]"); keep them verbatim, brackets included.
     * getTruckTimelineWithTransition hits the same path and adds transition_type.
     */
    @GET("v5/trucks/{id}/timeline")
    Call<TimeLineResponse> getTruckTimeline(
            @Path("id") Long truckId,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime);

    @GET("v5/trucks/{id}/fuel_sensor_value")
    Call<OBDFuelSensorCardResponse> getFuelSensorValue(@Path("id") Long truckId);

    @POST("v2/expense_engine/card/{id}/add_money")
    Call<CardDetailResponse> addMoneyToCard(
            @Path("id") Long cardId,
            @Body CardTransactionRequest cardTransactionRequest
    );

    @POST("v5/general/forget_password/logout")
    Call<ResetPasswordResponse> logoutAccount(
            @Body LogoutAccountRequest logoutAccountRequest
    );

    @GET("v5/vehicles/pending_renewal")
    Call<ExpiredExpiringVehicleListModel> getPendingRenewalVehicles();

    @PUT("v5/users/change_password")
    Call<ChangePasswordResponse> changePassword(
            @Body ChangePasswordRequest changePasswordRequest
    );

    /**
     * Same path as getAllDrivers; this variant narrows the result with the "ids[]" key.
     */
    @GET("v2/drivers")
    Call<List<DriverModel>> getDriversByIds(
            @Query("ids[]") List<Long> ids
    );

    /**
     * Takes the same primitive long vehicle id as immobilizeVehicle and mobilizeVehicle.
     */
    @GET("v2/vehicle/{id}/check_mobilization_request_status")
    Call<MobilizerResponse> getMobilizationRequestStatus(
            @Path("id") long vehicleId
    );

    /**
     * assignDriver and unassignDriver share ChangeDriverRequest and DriverCreateResponse and
     * differ only in the last path segment.
     */
    @PUT("v2/vehicle/{vehicle_id}/unassign_driver")
    Call<DriverCreateResponse> unassignDriver(
            @Path("vehicle_id") long vehicleId,
            @Body ChangeDriverRequest changeDriverRequest
    );

    @DELETE("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<SuccessMessageResponse> deleteValraVex(
            @Path("document_id") int documentId,
            @Path("reminder_id") int reminderId
    );

    /**
     * The document id is a String here, while getDocument takes an int id under
     * "v5/documents/{id}".
     */
    @PUT("v5/documents/{entity_type}/{id}")
    @Multipart
    Call<DocumentDetail> updateDocumentWithAttachments(
            @Path("entity_type") String entityType,
            @Path("id") String documentId,
            @Part ArrayList<MultipartBody.Part> images,
            @Part ArrayList<MultipartBody.Part> documents
    );

    @GET("v2/vehicle/{id}/report/stoppage_report")
    Call<List<StoppageReportRequestResponse>> getStoppageReport(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    @GET("v2/fuel_prices")
    Call<LinkedTreeMap<String, List<FuelPrice>>> getFuelPrices();

    @POST("v5/topic_groups")
    Call<SubscriptionListResponseModel> createTopicGroup(
            @Body SubscriptionListDataRequestModel subscriptionListDataRequestModel
    );

    @POST("v5/{entity}")
    Call<DocumentSearch> createUserEntity(
            @Path("entity") String entity,
            @Body AddUserRequest addUserRequest
    );

    @GET("v2/expense_engine/card/{id}")
    Call<FuelCardItem> getCard(@Path("id") Long cardId);

    @GET("v5/vehicle_service/schedules")
    Call<List<ServiceSchedule>> getServiceSchedules(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @Query("title_or_vehicle_number") String titleOrVehicleNumber,
            @Query("truck_ids[]") List<Integer> truckIds,
            @Query("task_ids[]") List<Integer> taskIds
    );

    /**
     * start_index and end_index page the limit entries for one taltazo id.
     */
    @GET("v2/expense_engine/taltazo/{id}/limit")
    Call<GartaZaResponse> getGartaZa(
            @Path("id") String taltazoId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    @GET("v2/expense_engine/vehicles_list")
    Call<TaltazoVehicles> getTaltazoVehiclesList();

    @GET("v5/vehicles/states")
    Call<VehicleStateResponseModel> getVehicleStates();

    @POST("v5/{entity}")
    Call<DocumentSearch> createVehicleEntity(
            @Path("entity") String entity,
            @Body AddVehicleRequest addVehicleRequest
    );

    @GET("v2/vehicles/track")
    Call<List<VehicleTrackInfo>> getTrackedVehicles();

    @POST("v5/alerts")
    Call<List<AlertDetail>> createAlerts(
            @Body AlertDataRequestModel alertDataRequestModel
    );

    @GET("v2/expense_engine/fastags")
    Call<List<TaltaZo>> getFastagsByIds(
            @Query("ids[]") List<String> ids
    );

    /**
     * Takes no body, unlike setGartaZa at the same path.
     */
    @PUT("v2/expense_engine/taltazo/{id}/limit")
    Call<ResponseBody> resetGartaZa(@Path("id") String taltazoId);

    /**
     * Sends only device_id; createInstallation at the same path also sends vehicle_id, under POST.
     */
    @PUT("v5/installation")
    Call<InstallationResponse> updateInstallation(@Query("device_id") int deviceId);

    @GET("v2/drivers")
    Call<List<DriverModel>> getAllDrivers();

    @GET("v2/vehicles")
    Call<List<Vehicle>> getAllVehicles();

    /**
     * device_id and vehicle_id travel as query keys, not as a body.
     */
    @POST("v5/installation")
    Call<InstallationResponse> createInstallation(
            @Query("device_id") int deviceId,
            @Query("vehicle_id") int vehicleId
    );

    @POST("v2/expense_engine/taltazo/{id}/confirm")
    Call<TaltazoResponse> confirmTaltazo(@Path("id") String taltazoId);

    @GET("v2/addresses")
    Call<List<DeliveryAddressModel>> getDeliveryAddresses();

    @GET("v2/country_codes")
    Call<List<CountryCodesModel>> getCountryCodes();

    @DELETE("v2/fcm_device/{id}")
    Call<ResponseBody> deleteFcmDevice(@Path("id") String deviceId);

    @GET("v5/trucks/{id}/device_details")
    Call<DeviceDetailResponseModel> getDeviceDetails(@Path("id") long truckId);

    /**
     * The vehicle id is a String here, while most vehicle routes take a Long.
     */
    @GET("v5/vehicle/{id}/distance_since_expiry")
    Call<UnitModel> getDistanceSinceExpiry(@Path("id") String vehicleId);

    @PUT("v2/expense_engine/taltazo/{id}/unblock")
    Call<ResponseBody> unblockTaltazo(@Path("id") String taltazoId);

    @POST("v5/general/forget_password/generate_otp")
    Call<ResetPasswordResponse> generateForgotPasswordOtp(
            @Body ForgotPasswordRequest forgotPasswordRequest
    );

    /**
     * company_id is an int; getDutyCompanies returns the Company list.
     */
    @POST("v2/vehicle/{id}/duty/assign")
    Call<DutyResponse> assignDuty(
            @Path("id") Long vehicleId,
            @Query("company_id") int companyId);

    @PUT("v5/users/trucks/{id}/display_number")
    Call<SuccessMessageResponse> updateDisplayNumber(
            @Path("id") long truckId,
            @Body DisplayNumberEditRequestModel displayNumberEditRequestModel
    );

    @POST("v2/expense_engine/card/{id}/change_notifying_msisdn")
    Call<CardDefaultResponse> changeNotifyingMobile(
            @Path("id") Long cardId,
            @Body MobileNumberChangeRequest mobileNumberChangeRequest
    );

    @GET("v2/user")
    Call<UserDataResponse> getUser();

    @GET("v5/locales")
    Call<List<LanguageResponseModel>> getLocales();

    @PUT("v2/driver/{driver_id}")
    Call<DriverCreateResponse> updateDriver(
            @Path("driver_id") Long driverId,
            @Body DriverCreateRequest driverCreateRequest
    );

    @GET("v5/devices/{id}")
    Call<DeviceResponse> getDevice(@Path("id") int deviceId);

    /**
     * Vehicle numbers go as Strings under the "vehicle_numbers[]" key.
     */
    @POST("v2/expense_engine/fastags/application/bulk")
    Call<TaltazoBulkResponse> createTaltazoApplicationsBulk(
            @Query("vehicle_numbers[]") List<String> vehicleNumbers
    );

    @GET("v5/topic_groups/new")
    Call<SubscriptionResponseDataModel> getNewTopicGroupData(
            @Query("alert_type_id") int alertTypeId
    );

    @GET("v5/general/franchise_partner/brand_profile")
    Call<BrandProfileModel> getBrandProfile();

    @GET("v2/duty/companies")
    Call<List<Company>> getDutyCompanies();

    @POST("v2/fcm_devices")
    Call<ResponseBody> registerFcmDevice(
            @Body RegisterFCMDeviceIdConfig registerFCMDeviceIdConfig
    );

    /**
     * Vehicle ids go under "vehicle_ids[]", and the contact fields go as separate query keys, not
     * a body.
     */
    @POST("v5/renewal_requests/bulk")
    Call<MessageSuccessErrorModel> createRenewalRequestsBulk(
            @Query("vehicle_ids[]") List<Long> vehicleIds,
            @Query("user_name") String userName,
            @Query("phone_number") String phoneNumber,
            @Query("country_code") String countryCode
    );

    /**
     * current_version is sent as an int.
     */
    @GET("v2/version_info")
    Call<UpdateResponse> getVersionInfo(@Query("current_version") int currentVersion);

    @GET("v5/regions")
    Call<List<RegionsModel>> getRegions();

    @PUT("v2/expense_engine/taltazo/{id}")
    Call<ResponseBody> updateTaltazo(
            @Path("id") String taltazoId,
            @Body SendTaltazoApplication sendTaltazoApplication
    );

    @POST("v5/vehicle_service/schedules")
    Call<ServiceSchedule> createServiceSchedule(
            @Body ServiceSchedule serviceSchedule
    );

    @GET("v5/documents/document_type/{id}/document_field_types")
    Call<List<DocumentDetailsField>> getDocumentFieldTypes(@Path("id") String documentTypeId);

    @POST("v2/contacts/bulk_upload")
    Call<ResponseBody> uploadContactsBulk(@Body ContactUpload contactUpload);

    @GET("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> getServiceSchedule(@Path("id") int scheduleId);

    @POST("v5/topic_groups/create")
    Call<RequestSuccessDataResponse> createAlertSubscriptions(
            @Body CreateOrUpdateAlertSubscriptionsModel createOrUpdateAlertSubscriptionsModel
    );

    @GET("v5/expense_engine/payments/preferences")
    Call<PgResponseNew> getPaymentPreferences();

    /**
     * Same path and time keys as getTruckTimeline, plus an int transition_type.
     */
    @GET("v5/trucks/{id}/timeline")
    Call<TimeLineResponse> getTruckTimelineWithTransition(
            @Path("id") Long truckId,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime,
            @Query("transition_type") int transitionType);

    /**
     * Three progress checks return PgCheckStatusResponse: payments/{id}/check_progress, this UPI
     * route with a body, and taltazo_payment/{invoice_id}/check_progress. Pass the id type that
     * each path names.
     */
    @POST("v5/expense_engine/payments/upi/{unique_id}/progress")
    Call<PgCheckStatusResponse> checkUpiPaymentProgress(
            @Path("unique_id") String uniqueId,
            @Body PgCheckStatusBody pgCheckStatusBody
    );

    @GET("v2/dashboard_cards/banners")
    Call<BannerListResponse> getDashboardBanners();

    @PUT("v5/topic_groups/update")
    Call<RequestSuccessDataResponse> updateTopicGroup(
            @Body CreateOrUpdateAlertSubscriptionsModel createOrUpdateAlertSubscriptionsModel
    );

    /**
     * Uses the same "lat" and "long" keys as getPrisaVelVehicles.
     */
    @GET("v2/vehicle/{id}/eta")
    Call<ETAResponse> getEta(
            @Path("id") Long vehicleId,
            @Query("lat") Double latitude,
            @Query("long") Double longitude);

    @GET("v2/contact_info")
    Call<ContactInfo> getContactInfo();

    @GET("v5/devices/search")
    Call<DeviceSearchResponse> searchDevices(@Query("serial_number") String serialNumber);

    /**
     * The three-segment document path is shared by getDocumentById, replaceDocumentWithAttachments
     * and this call; all three ids are Strings.
     */
    @DELETE("v5/documents/{entity_type}/{entity_id}/{id}")
    Call<DocumentDetail> deleteDocumentEntity(
            @Path("entity_type") String entityType,
            @Path("entity_id") String entityId,
            @Path("id") String documentId
    );

    /**
     * Same path as getServiceReminders, but filtered by schedule_id alone instead of the search
     * and id-list filters.
     */
    @GET("v5/vehicle_service/reminders")
    Call<List<ServiceReminder>> getServiceRemindersBySchedule(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @Query("schedule_id") int scheduleId
    );

    @POST("v2/addresses")
    Call<DeliveryAddressResponse> createDeliveryAddress(
            @Body DeliveryAddressRequest deliveryAddressRequest
    );

    @GET("v2/expense_engine/cards")
    Call<List<FuelCardItem>> getCardsByIds(
            @Query("ids[]") List<Long> ids
    );

    /**
     * This path and parameter list are identical to getAssetInputReport. Only the response model
     * differs, so pick the method by the model the caller reads.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    Call<InputRequestResponse> getInputReport(
            @Path("id") Long vehicleId,
            @Query("input_type") int inputType,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    @POST("v2/expense_engine/card/{id}/withdraw_money")
    Call<CardDetailResponse> withdrawMoneyFromCard(
            @Path("id") Long cardId,
            @Body CardTransactionRequest cardTransactionRequest
    );

    @PUT("v5/trucks/{id}/icon")
    Call<VehicleIconResponseModel> updateVehicleIcon(
            @Path("id") long truckId,
            @Body ChangeVehicleIconRequestModel changeVehicleIconRequestModel
    );

    @GET("v2/expense_engine/card/{id}/passbook")
    Call<CardPassbook> getCardPassbook(
            @Path("id") Long cardId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    /**
     * Same path and time keys as getTruckAlertsInRange; only this variant adds alert_type.
     */
    @GET("v5/trucks/{id}/alerts")
    Call<GeofenceHistory> getTruckAlerts(
            @Path("id") long truckId,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime,
            @Query("alert_type") int alertType);

    /**
     * Shares "v2/expense_engine/kyc" with updateKycWithAttachments, which uses POST instead of PUT.
     * Both take a field map plus exactly three single parts, in the order firstPart, secondPart,
     * thirdPart.
     */
    @Multipart
    @PUT("v2/expense_engine/kyc")
    Call<KycDetailResponse> updateKyc(
            @PartMap Map<String, RequestBody> fields,
            @Part MultipartBody.Part firstPart,
            @Part MultipartBody.Part secondPart,
            @Part MultipartBody.Part thirdPart
    );

    @POST("v2/vehicle/{id}/mobilize")
    Call<JSONObject> mobilizeVehicle(@Path("id") long vehicleId);

    @POST("v2/expense_engine/card/{id}/block")
    Call<CardDetailResponse> blockCard(@Path("id") Long cardId);

    /**
     * region_id is a String query key, not a body.
     */
    @PUT("v5/user/region")
    Call<SuccessMessageResponse> updateUserRegion(
            @Query("region_id") String regionId
    );

    /**
     * Same request as getInputReport, decoded into AssetInputResponse instead of
     * InputRequestResponse.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    Call<AssetInputResponse> getAssetInputReport(
            @Path("id") Long vehicleId,
            @Query("input_type") int inputType,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    /**
     * Adds the entity_id segment to createDocument's path; the image and document part lists keep
     * the same order.
     */
    @POST("v5/documents/{entity_type}/{entity_id}")
    @Multipart
    Call<DocumentDetail> createDocumentWithAttachments(
            @Path("entity_type") String entityType,
            @Path("entity_id") String entityId,
            @Part ArrayList<MultipartBody.Part> images,
            @Part ArrayList<MultipartBody.Part> documents
    );

    @PUT("v2/expense_engine/taltazo/{id}/block")
    Call<ResponseBody> blockTaltazo(@Path("id") String taltazoId);

    @GET("v5/vendors")
    Call<List<VendorModel>> getVendors(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    @GET("v2/vehicle/{id}/track")
    Call<Location> getVehicleTrack(@Path("id") Long vehicleId);

    /**
     * Same as getTruckAlerts without the alert_type key.
     */
    @GET("v5/trucks/{id}/alerts")
    Call<GeofenceHistory> getTruckAlertsInRange(
            @Path("id") long truckId,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime);

    @GET("v5/topic_groups/edit")
    Call<SubscriptionResponseDataModel> getTopicGroupForEdit(
            @Query("id") int topicGroupId
    );

    /**
     * Same path as updateTaltazoPayment but with POST and a single part list.
     */
    @Multipart
    @POST("v5/expense_engine/taltazo_payment")
    Call<TaltazoApplicationResponse> createTaltazoPayment(
            @PartMap Map<String, RequestBody> fields,
            @Part List<MultipartBody.Part> parts
    );

    @GET("v5/documents/{entity_type}/{id}")
    Call<DocumentDetail> getDocumentDetails(@Path("entity_type") String entityType, @Path("id") String id);

    @DELETE("v5/vehicle_service/records/{id}")
    Call<DeleteRecordResponse> deleteServiceRecord(
            @Path("id") int recordId
    );

    @GET("v5/expense_engine/fastags/dashboard")
    Call<TaltazoBannerCampaignModel> getTaltazoDashboard();

    @PUT("v5/users/trucks/icon")
    Call<VehicleIconResponseModel> updateTrucksIcon(
            @Body ChangeVehicleIconRequestModel changeVehicleIconRequestModel
    );

    @POST("v5/{entity}")
    Call<DocumentSearch> createDriverEntity(
            @Path("entity") String entity,
            @Body AddDriverRequest addDriverRequest
    );

    /**
     * Keyed by phone_id, the same key verifyOtp uses. createPhoneNumber returns the same
     * AddNumberResponse type.
     */
    @POST("v2/otp/send")
    Call<AddNumberResponse> sendOtp(@Query("phone_id") Long phoneId);

    @GET("v5/documents/{entity_name}/{entity_id}/templates")
    Call<List<Template>> getDocumentTemplatesForEntity(
            @Path("entity_name") String entityName,
            @Path("entity_id") String entityId
    );

    @GET("v5/expense_engine/taltazo_payment/{vehicle_number}")
    Call<TaltazoVehicleApplicationStatusModel> getTaltazoApplicationStatus(
            @Path("vehicle_number") String vehicleNumber
    );

    @GET("v5/documents/entities/{entity}")
    Call<List<DocumentSearch>> getDocumentEntities(
            @Path("entity") String entity
    );

    @POST("v2/expense_engine/card/{id}/update_associated_vehicle")
    Call<CardDefaultResponse> updateCardAssociatedVehicle(
            @Path("id") Long cardId,
            @Body ChangeVehicleRequest changeVehicleRequest
    );

    @GET("v2/all_resources")
    Call<InitialDataModel> getAllResources();

    @GET("v5/documents/{entity_type}/{entity_id}/{id}")
    Call<DocumentDetail> getDocumentById(
            @Path("entity_type") String entityType,
            @Path("entity_id") String entityId,
            @Path("id") String documentId
    );

    @GET("v2/vehicle/{id}/report/speed_distance_report")
    Call<List<SpeedReportRequestResponse>> getSpeedDistanceReport(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    @POST("v2/vehicle/{id}/duty/end")
    Call<DutyResponse> endDuty(@Path("id") Long vehicleId);

    @GET("v2/expense_engine/wallet/{wallet_type}/passbook")
    Call<List<WalletPassbookData>> getWalletPassbook(
            @Path("wallet_type") int walletType,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex
    );

    @GET("v5/devices")
    Call<DeviceListResponse> getDevices(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @Query("status") String status,
            @Query("vehicle_number_or_device_id") String vehicleNumberOrDeviceId
    );

    @GET("v5/trucks/{id}/polyline")
    Call<PolylineList> getTruckPolyline(
            @Path("id") Long truckId,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime);

    @GET("v5/vehicle_service/tasks")
    Call<List<ServiceTask>> getServiceTasks(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    /**
     * Keyed by invoice id, unlike the payment id of getPaymentCheckProgress.
     */
    @GET("v5/expense_engine/taltazo_payment/{invoice_id}/check_progress")
    Call<PgCheckStatusResponse> checkTaltazoPaymentProgress(
            @Path("invoice_id") String invoiceId);

    @GET("v2/vehicle/{id}")
    Call<Vehicle> getVehicle(@Path("id") Long id);

    @GET("v2/permissions")
    Call<PermissionsModel> getPermissions();

    /**
     * Two-segment variant of deleteDocumentEntity, without entity_id.
     */
    @DELETE("v5/documents/{entity_type}/{id}")
    Call<DocumentDetail> deleteDocument(
            @Path("entity_type") String entityType,
            @Path("id") String documentId
    );

    @GET("v5/vehicle_service/reminders/{id}")
    Call<ServiceReminder> getServiceReminder(@Path("id") int reminderId);

    @PUT("v5/users/distance_unit")
    Call<UnitChangeResponse> updateDistanceUnit(
            @Body UnitChangeRequest unitChangeRequest
    );

    @GET("v5/timezones")
    Call<TimezoneModel> getTimezones();

    /**
     * Same path and parameters as updateKyc but with the POST annotation.
     */
    @Multipart
    @POST("v2/expense_engine/kyc")
    Call<KycDetailResponse> updateKycWithAttachments(
            @PartMap Map<String, RequestBody> fields,
            @Part MultipartBody.Part firstPart,
            @Part MultipartBody.Part secondPart,
            @Part MultipartBody.Part thirdPart
    );

    /**
     * Same path, annotation and parameter types as setGartaZa.
     */
    @POST("v2/expense_engine/taltazo/{id}/limit")
    Call<ResponseBody> submitGartaZa(@Path("id") String taltazoId, @Body GartaZaRequest gartaZaRequest);

    /**
     * Mirror of unassignDriver on the assign_driver segment.
     */
    @PUT("v2/vehicle/{vehicle_id}/assign_driver")
    Call<DriverCreateResponse> assignDriver(@Path("vehicle_id") long vehicleId, @Body ChangeDriverRequest changeDriverRequest);

    @GET("v5/alerts/reports")
    Call<AlertsResponseModel> getAlertReports();

    @GET("v5/documents/{id}")
    Call<Document> getDocument(@Path("id") int documentId);

    @GET("v2/driver/{id}")
    Call<DriverModel> getDriver(@Path("id") long driverId);

    @GET("v5/vehicles_for_portable_installation")
    Call<List<PortableInstallationVehicle>> getPortableInstallationVehicles();

    @GET("v2/vehicle/{id}/report/trip_report")
    Call<List<MovementRequestResponse>> getTripReport(@Path("id") Long vehicleId, @Query("start_time") long startTime, @Query("end_time") long endTime);

    @PUT("v5/documents/{entity_type}/{entity_id}/{id}")
    @Multipart
    Call<DocumentDetail> replaceDocumentWithAttachments(
            @Path("entity_type") String entityType,
            @Path("entity_id") String entityId,
            @Path("id") String documentId,
            @Part ArrayList<MultipartBody.Part> images,
            @Part ArrayList<MultipartBody.Part> documents
    );

    @POST("v2/expense_engine/card/{id}/disassociate_vehicle")
    Call<CardDefaultResponse> disassociateCardVehicle(@Path("id") Long cardId);

    /**
     * Sends phone_id, otp, device_identifier and locale as four separate query keys.
     */
    @POST("v2/otp/verify")
    Call<SignInOtpResponse> verifyOtp(@Query("phone_id") Long phoneId, @Query("otp") String otp, @Query("device_identifier") String deviceIdentifier, @Query("locale") String locale);

    /**
     * Same path as getAllVehicles, narrowed by the "ids[]" key.
     */
    @GET("v2/vehicles")
    Call<List<Vehicle>> getVehiclesByIds(@Query("ids[]") List<Long> ids);

    @GET("v5/users/trucks/icons")
    Call<VehicleIconResponse> getVehicleIcons();

    @DELETE("v5/topic_groups/{id}")
    Call<RequestSuccessDataResponse> deleteTopicGroup(
            @Path("id") long topicGroupId
    );

    /**
     * Takes three part lists where createServiceRecord takes two; the record id is an int, as in
     * getServiceRecord and deleteServiceRecord.
     */
    @Multipart
    @PUT("v5/vehicle_service/records/{id}")
    Call<ServiceRecordModel> updateServiceRecord(
            @Path("id") int recordId,
            @PartMap Map<String, RequestBody> fields,
            @Part List<MultipartBody.Part> firstParts,
            @Part List<MultipartBody.Part> secondParts,
            @Part List<MultipartBody.Part> thirdParts);

    @GET("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<ValraVex> getValraVex(
            @Path("document_id") int documentId,
            @Path("reminder_id") int reminderId);

    @GET("v2/expense_engine/taltazo/{id}/txns")
    Call<List<NewPassbookData>> getTaltazoTransactions(
            @Path("id") String taltazoId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    @DELETE("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> deleteServiceSchedule(@Path("id") int scheduleId);

    @GET("v2/expense_engine/wallet/{type}")
    Call<Wallet> getWallet(@Path("type") String type);

    @GET("v5/documents/types/count")
    Call<DocumentCount> getDocumentTypeCounts();

    @GET("v5/documents")
    Call<List<Document>> getDocuments(
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex
    );

    /**
     * The nested bracket key "filters[truck_ids][]" must stay exactly as written. limit is a plain
     * int.
     */
    @GET("v5/vehicles/current_sensors_data")
    Call<SensorAllVehicleResponse> getAllVehiclesSensorData(
            @Query("filters[truck_ids][]") List<Long> truckIds,
            @Query("limit") int limit
    );

    @GET("v5/dashboard/product_cards")
    Call<List<DashboardMarketPlaceCardResponse>> getProductCards();

    /**
     * Each coordinate goes as one String under the "coordinates[]" key.
     */
    @GET("v5/reverse_geocode")
    Call<GetCoordinateAddress> getReverseGeocodedAddress(
            @Query("coordinates[]") ArrayList<String> coordinatesMap
    );

    /**
     * Same query keys and paging as getDocumentTemplates, one path segment deeper.
     */
    @GET("v5/documents/{entity_type}/{entity_id}")
    Call<List<TemplateDocument>> getDocumentTemplatesForEntityId(
            @Path("entity_type") String entityType,
            @Path("entity_id") String entityId,
            @Query("document_type_id") String documentTypeId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex
    );

    @POST("v5/legal/consent")
    Call<BasicSuccessResponse> submitLegalConsent(@Body ConsentRequest consentRequest);

}
