package com.ixlevio.taltazo.kycFlow

/** The account's KYC state as the server numbers it (kyc_status). */
enum class KycFlowStatus(val statusValue: Int) {
    PENDING(0),
    VERIFIED(1),
    IN_REVIEW(2),
    REJECTED(3),
}
