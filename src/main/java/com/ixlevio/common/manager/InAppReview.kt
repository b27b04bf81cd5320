/*
 * Opens Play's review card in two steps: it requests a review flow, then launches it with the
 * returned info.
 */
package com.ixlevio.common.manager

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/** Google Play's in-app review card over the given activity. */
object InAppReview {

    fun showReview(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        // A failed request ends silently and nothing is launched.
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
