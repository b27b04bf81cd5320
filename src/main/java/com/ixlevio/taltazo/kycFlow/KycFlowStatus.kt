package com.ixlevio.taltazo.kycFlow

/**
 * KYC state of the user, in the order it advances: a stored status at or above VERIFIED means the
 * KYC is done (the bank wallet is offered only then).
 */
enum class KycFlowStatus(val statusValue: Int) {
    PENDING(0),
    REJECTED(1),
    IN_REVIEW(2),
    VERIFIED(3),
}
