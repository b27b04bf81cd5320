package network.api;

import com.ixlevio.user.data.model.ValidateNumberResponse;
import com.ixlevio.user.login.model.Credentials;
import com.ixlevio.user.login.model.LoginResponseData;
import com.ixlevio.user.login.model.TrueCallerLoginModel;
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest;
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

    @POST("v2/login")
    Call<LoginResponseData> login(@Body Credentials credentials);

    /** Sends a sign-in OTP to the account holding this number. */
    @POST("v2/login/validate_number")
    Call<ValidateNumberResponse> validateNumber(@Query("country_code") String countryCode, @Query("number") String phoneNumber);

    @POST("v2/login/truecaller")
    Call<LoginResponseData> trueCallerLogin(@Body TrueCallerLoginModel trueCallerLoginModel);
}
