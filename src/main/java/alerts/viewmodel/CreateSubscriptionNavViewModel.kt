/*
 * Backs a subscription form: it holds the form fields, the chosen alert filter and the
 * web-notification recipients, and turns them into an AlertSubscriptions payload that the
 * repository saves. Selections go in through saveSelectedEntities, which clears dependent fields
 * using dependencyMap, and choice lists come from fetchSelectEntityList. The usual order is
 * setWebNotificationUsers, then picks, then hasAllRequiredFields, then createOrUpdateSubscription.
 * The fields list and notificationUsers are shared, mutable state that coroutines in
 * viewModelScope change in place.
 */
package alerts.viewmodel

import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import selrero.SelreRoRepository
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.solsaRel.model.AlertSubscriptions
import com.ixlevio.solsaRel.model.EntityListDataModel
import com.ixlevio.solsaRel.model.FilterListDataModel
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.solsaRel.model.SubscriptionFieldsModel
import com.ixlevio.common.selectRecipient.RecipientType
import network.Resource
import app.recipients.SubscriptionNotification
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveData

class CreateSubscriptionNavViewModel : ViewModel() {
  init {
    AppComponent.getInstance().getComponent().inject6(this)
  }

  @Inject
  lateinit var alertsAndSubsRepository: SelreRoRepository
  var selectAllEntities: Boolean = false
  var selectedEntityId: Long? = null
  /**
   * Supplies both alertType and entityId of the saved subscription; while null, both go out as
   * null.
   */
  var alertFilter: SubscriptionAlertFilter? = null
  val fields = arrayListOf<SubscriptionFieldsModel>()
  /**
   * When set, fetchSelectEntityList serves these entities and never queries the repository.
   */
  var entityList: List<EntityListDataModel>? = null
  var sendWebNotifications: Boolean = false
  private var notificationUsers: ArrayList<SubscriptionNotification>? = null
  // Field key -> keys of the fields whose values are reset when that field changes
  val dependencyMap = hashMapOf<String, HashSet<String>>()

  /**
   * Finds the field whose autoCompleteId matches, then maps each key in its dependentOn to the
   * current value of the field with that key. For example, dependentOn ["region"] with a region
   * value of 5 gives {"region": 5}. A missing field maps to null, and a result with no keys is
   * returned as null rather than empty.
   */
  private fun collectDependencyValues(autoCompleteId: String?): HashMap<String, Any?>? {
    val field = fields.firstOrNull { fields -> fields.autoCompleteId == autoCompleteId }
    val keys = field?.dependentOn
    val dependencyList = hashMapOf<String, Any?>()
    keys?.forEach { key ->
      val existingValue = fields.firstOrNull { fields -> fields.fieldKey == key }
      dependencyList[key] = existingValue?.fieldValue
    }
    return if (dependencyList.isNotEmpty()) dependencyList else null
  }

  private suspend fun prepareSelreRoConfig(): AlertSubscriptions =
      withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        val updatedConfig = hashMapOf<String, Any>()
        val vehicleList = arrayListOf<Any>()

        // A vehicle_ids field goes into entities, a field with options contributes only its
        // options' pairs, and any other field contributes its own pair. Pairs with a null key or
        // value are dropped, and a repeated key keeps the last value.
        for (field in fields) {
          when {
            field.fieldKey == "vehicle_ids" -> {
              (field.fieldValue as? List<Any>)?.let { vehicleList.addAll(it) }
            }
            !field.options.isNullOrEmpty() -> {
              field.options?.forEach { option ->
                val key = option.fieldKey
                val value = option.fieldValue

                if (key != null && value != null) {
                  updatedConfig[key] = value
                }
              }
            }
            else -> {
              val key = field.fieldKey
              val value = field.fieldValue
              if (key != null && value != null) {
                updatedConfig[key] = value
              }
            }
          }
        }

        // Dependent values clear the direct dependents only, so a field is left out of the config
        // once cleared.
        // In edit mode selectedEntityId is the subscription's id, which makes the save an update.
        return@withContext AlertSubscriptions(
            id = selectedEntityId,
            alertType = alertFilter?.alertKind,
            entityId = alertFilter?.alertId?.toInt(),
            entities = vehicleList,
            alertConfig = updatedConfig,
            subscriptionNotifications = getWebNotificationUsers(),
        )
      }

  /**
   * Only fields whose keys are listed under this key are nulled, and their own dependents are left
   * untouched.
   */
  private fun clearDependentFields(key: String?) {
    if (dependencyMap.containsKey(key)) {
      fields.forEach { models ->
        if (dependencyMap[key]?.contains(models.fieldKey) == true) {
          models.fieldValue = null
          // This finds the first field with the same key, which is a different object only when
          // keys repeat in fields.
          val findDependentModel =
              fields.firstOrNull { fields -> fields.fieldKey == models.fieldKey }
          findDependentModel?.fieldValue = null
        }
      }
    }
  }

  fun clearFields() {
    fields.clear()
    notificationUsers = null
  }

  fun saveSelectedEntities(model: Any?, key: String?, isMultiSelect: Boolean) {
    viewModelScope.launch {
      val models = fields.firstOrNull { fields -> fields.fieldKey == key }
      models?.fieldValue =
          if (isMultiSelect) {
            (model as? List<*>)?.mapNotNull { (it as? FilterListDataModel)?.filterId ?: it as? Long }
          } else {
            (model as? FilterListDataModel)?.filterId
          }
      clearDependentFields(key)
    }
  }

  fun getListFieldValue(key: String?): List<Long>? {
    val value = fields?.firstOrNull { fields -> fields.fieldKey == key }?.fieldValue
    // The cast is unchecked, so the element types are not verified here; a value that is not a
    // List yields null.
    return value as? List<Long>
  }

  fun getOptionName(key: String?, id: Long?): String? {
    val vehicles =
        fields
            ?.firstOrNull { fields -> fields.fieldKey == key }
            ?.optionValues
            ?.firstOrNull { randValue -> randValue.entityId == id }
    return vehicles?.entityName
  }

  fun fetchSelectEntityList(
      searchTerm: String?,
      formFieldListResponseCallback: (response: List<FilterListDataModel>) -> Unit
  ) {
    // The cached list is returned whole, and searchTerm does not filter it.
    entityList?.let { entities ->
      val filterList = arrayListOf<FilterListDataModel>()
      viewModelScope.launch {
        entities.forEach {
          filterList.add(FilterListDataModel(filterId = it.entityId, filterName = it.entityName))
        }
        formFieldListResponseCallback(filterList)
      }
      return
    }
    alertsAndSubsRepository.fetchSubscriptionEntityList(
        searchString = searchTerm,
        selectdEntities = collectDependencyValues(searchTerm) as HashMap<String, Any>?) { response ->
      viewModelScope.launch {
        val list =
            response?.data?.entityResultList?.map {
              FilterListDataModel(
                  filterId = it.entityId,
                  filterName = it.entityName,
              )
            }
        // A missing response or data still reaches the callback as an empty list.
        formFieldListResponseCallback(list ?: listOf())
      }
      response?.error?.message?.let { error -> ToastUtils.showToast(error) }
    }
  }

  /**
   * The config is assembled on the IO context first, and the repository call is only made once
   * that finishes.
   */
  suspend fun createOrUpdateSubscription(): LiveData<Resource<RequestSuccessDataResponse>?> =
      alertsAndSubsRepository.saveSelreRo(
          alertSubscriptions = prepareSelreRoConfig(),
      )

  suspend fun getSelectedUsers(): ArrayList<Long> =
      withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        val users = arrayListOf<Long>()

        getWebNotificationUsers()?.forEach {
          // A null isChecked does not equal false, so such users are skipped as well.
          if (it.type == RecipientType.WEB_NOTIFICATION_USER.enumValue && it.isChecked == false) {
            it.value?.toLong()?.let { id -> users.add(id) }
          }
        }
        users
      }

  fun saveSelectedUsersForWebNotifications(selectedId: ArrayList<Long>?) {
    viewModelScope.launch {
      // Picked users take the place of the all-users entry; with none picked it stays.
      val picked = !selectedId.isNullOrEmpty()
      // An existing user in selectedId is set to isChecked false, which getSelectedUsers reads as
      // chosen, and is removed from selectedId; other users get true. For example, users 1 and 2
      // with selectedId [2, 3] leave 1 true, 2 false, and [3] to be appended. This mutates the
      // caller's list.
      getWebNotificationUsers()?.forEach { user ->
        if (user.isAllUsers) {
          user.isChecked = picked
        } else if (user.type == RecipientType.WEB_NOTIFICATION_USER.enumValue) {
          // Entries without a value are skipped.
          val userId = user?.value?.toLong() ?: return@forEach
          user?.isChecked = (selectedId?.contains(userId) == false)
          if (selectedId != null) {
            selectedId.remove(userId)
          }
        }
      }
      selectedId?.forEach {
        val subscriptionUsers =
            SubscriptionNotification(
                null,
                RecipientType.WEB_NOTIFICATION_USER.enumValue,
                null,
                it.toString(),
                false,
                sendWebNotifications,
            )
        // While notificationUsers is null, nothing is appended and the picked ids are lost.
        getWebNotificationUsers()?.add(subscriptionUsers)
      }
    }
  }

  fun getWebNotificationUsers() = notificationUsers

  fun setWebNotificationUsers(userList: ArrayList<SubscriptionNotification>?) {
    // The list is stored by reference, so later changes to the check flags and appended users also
    // show up in the caller's list.
    notificationUsers = userList
  }

  /**
   * Returns a new list with one push-notification entry on each call.
   */
  fun defaultPushNotificationUsers(): ArrayList<SubscriptionNotification> {
    return arrayListOf<SubscriptionNotification>().apply {
      add(
          SubscriptionNotification(
              null,
              RecipientType.PUSH_NOTIFICATION.enumValue,
              null,
              null,
          ),
      )
    }
  }

  /**
   * Does the same as setWebNotificationUsers.
   */
  fun setWebNotificationUserList(userList: ArrayList<SubscriptionNotification>?) {
    this.notificationUsers = userList
  }

  /**
   * Runs on the given dispatcher and returns the first mandatory field or option whose value is
   * null, or null if there is none. For example, fields [A filled, B with options all filled, C
   * mandatory and empty] give null, because the loop ends at B.
   */
  suspend fun hasAllRequiredFields(uiContext: CoroutineDispatcher) =
      viewModelScope
          .async(uiContext) {
            var result: SubscriptionFieldsModel? = null
            // Validate fields
            for (model in fields) {
              if (model?.isMandatory == true && model.fieldValue == null) {
                result = model
                break // Break out of the outer loop if a match is found
              }
              if (model?.options != null) {
                result =
                    model.options?.firstOrNull { it.isMandatory == true && it.fieldValue == null }
                // Validation stops at the first field that has options
                break
              }
            }
            return@async result
          }
          .await()
}
