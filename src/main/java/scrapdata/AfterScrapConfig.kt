package scrapdata

/** What the licence-check page showed for one driving licence, and the phone number entered for the driver. */
class AfterScrapConfig(
    val status: String?,
    val name: String?,
    val dateOfIssue: String?,
    val initialIssuingOffice: String?,
    val endDate: String?,
    val startDate: String?,
    val licenseNumber: String?,
    val dateOfBirth: String?
) {
    var phoneNumber: String? = null
}
