package network.api;

import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest;
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Calls made to the default server without a signed-in account; each answer also names the
 * account's cluster server.
 */
public interface UnAuthApiService {

    /** The cluster server of the account the auth token belongs to. */
    @GET("v5/general/cluster_url")
    Call<UnAuthResetPasswordResponse> getClusterUrl(@Header("Authorization") String authToken);

    @POST("v5/general/forget_password/generate_otp")
    Call<UnAuthResetPasswordResponse> generateForgotPasswordOtp(@Body ForgotPasswordRequest forgotPasswordRequest);
}
