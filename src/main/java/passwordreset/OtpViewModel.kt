/*
 * Drives the one-time-code screen. It requests and verifies codes through the injected repository
 * and starts the Play services SMS retriever so an incoming code can arrive as a broadcast. It
 * also runs a countdown animator whose listeners the view supplies. The view model owns the
 * animator and ends it in onCleared.
 */
package passwordreset

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import network.Resource
import password.ResetPasswordRepository
import javax.inject.Inject

class OtpViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    fun resetPassword(email: String?, countryCode: String?, phone: String?): LiveData<Resource<ResetPasswordResponse>> =
            resetPasswordRepository.forgotPassword(email,countryCode,phone)

    /**
     * Produces integers from 30 down to 0.
     */
    private val countdownAnimator = ValueAnimator.ofInt(30, 0)

    fun startCountdown(animationListener: Animator.AnimatorListener,
                       animatorUpdateListener: ValueAnimator.AnimatorUpdateListener) {
        countdownAnimator.apply {
            // 30,000 ms with a linear interpolator makes the value drop by about one each second.
            duration = 30000
            interpolator = LinearInterpolator()
            addListener(animationListener)
            addUpdateListener(animatorUpdateListener)
            start()
        }
    }

    /**
     * Update listeners are removed before end() so the jump to the final value is not pushed to
     * them; the AnimatorListener added in startCountdown stays attached.
     */
    private fun stopCountdown() {
        countdownAnimator.removeAllUpdateListeners()
        countdownAnimator.end()
    }

    fun startSmsRetriever(client: SmsRetrieverClient) {
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { v -> onSmsRetrieverStarted(v) }
        // A failure is only printed, and no retry is made.
        task.addOnFailureListener { e -> logException(e) }
    }

    private fun onSmsRetrieverStarted(v: Void?) {
        // Successfully started retriever, expect broadcast intent
    }

    private fun logException(e: Exception) {
        e.printStackTrace()
    }

    fun verifyOtp(id: Int, otp: String): LiveData<Resource<ResetPasswordResponse>> =
            resetPasswordRepository.verifyAccount(id,otp)

    override fun onCleared() {
        stopCountdown()
        super.onCleared()
    }

}
