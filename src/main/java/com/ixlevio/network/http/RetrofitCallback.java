package com.ixlevio.network.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.colors.ViewUtilsKt;

import com.google.gson.Gson;
import com.ixlevio.R;
import com.ixlevio.user.login.model.LoginErrorResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Callback for all the retrofit services. The client implements two calbacks methods
 *
 * <p>
 * public abstract void handleSuccess(Call<T> responseCall, Response<T> response);
 *
 * <p>
 * public abstract void handleFailure(Call<T> responseCall, Throwable t);
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    /**
     * Kept across retries because the same callback instance is re-enqueued. It is never reset, so
     * reusing one instance for a new call starts from the earlier count.
     */
    private final String TAG = RetrofitCallback.class.toString();
    private boolean itShouldRetry = false;
    private AtomicInteger retryCount = new AtomicInteger(0);
    private int maxRetryCount = 0;

    public RetrofitCallback() {
    }

    /**
     * With itShouldRetry false or maxRetryCount 0, a non-2xx response goes straight to
     * handleFailure.
     */
    public RetrofitCallback(boolean itShouldRetry, int maxRetryCount) {
        this.itShouldRetry = itShouldRetry;
        this.maxRetryCount = maxRetryCount;
    }

    public abstract void handleSuccess(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        new StringBuilder().append("endService ").append(response.raw().request().url()).append(" : ").append(new Date().getTime());

        if (response.isSuccessful()) {
            // 200-299 response codes
            handleSuccess(call, response);
        } else {
            // non-2xx response codes with an error body represented by the errorBody field
            if (this.itShouldRetry && this.retryCount.incrementAndGet() <= this.maxRetryCount) {
                // retry service call if the new count equal or less than max retry values
                retryCall(call);
            } else {
                String errorMessage;
                JSONObject errorBody;
                // A null errorBody (NullPointerException), a non-JSON body, or a missing "message"
                // key all fall back to the generic error string.
                try {
                    //Converting errorBody string to json
                    errorBody = new JSONObject(response.errorBody().string());
                    new StringBuilder().append("errorBody ").append(errorBody);

                    if (errorBody.has("errors")) {
                        //errorBody json has a key called errors which is a json array
                        errorMessage = parseErrors(errorBody);
                    } else {
                        //errorBody json has a key called message (errorBody - {message: "sample message"})
                        errorMessage = errorBody.getString("message");
                    }
                } catch (JSONException | IOException | NullPointerException e) {
                    errorMessage = ViewUtilsKt.getStringResource(this, R.string.error_something_went_wrong);
                    e.printStackTrace();
                }
                // The message goes in the outer Throwable and the HTTP status code, as text, in
                // its cause. onFailure uses "0" and "-1" there, so callers can read the code from
                // getCause().getMessage().
                handleFailure(call, new Throwable(errorMessage, new Throwable(String.valueOf(response.code()))));
            }
        }
    }

    /**
     * Joins each array element's toString with commas, so ["a","b"] gives "a,b" and nested objects
     * come out as JSON text. An empty array gives the generic message.
     */
    private String parseErrors(JSONObject results) throws JSONException {
        JSONArray errors = results.getJSONArray("errors");
        List<String> errorList = new ArrayList<>();
        for (int i = 0; i < errors.length(); i++) {
            errorList.add(errors.get(i).toString());
        }
        String errorMessage = TextUtils.join(",", errorList);
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = ViewUtilsKt.getStringResource(this, R.string.error_something_went_wrong);
        }
        new StringBuilder().append("error message ").append(errorMessage);
        return errorMessage;

    }

    /**
     * Retries two seconds later from the main thread's queue, so the thread that delivered the
     * response is not blocked. The call is cloned because a Retrofit Call can be executed only once.
     */
    private void retryCall(Call<T> call) {
        new StringBuilder().append("retryingService").append(this.retryCount.get()).append("/").append(this.maxRetryCount)
                .append("  Retrying...");
        new Handler(Looper.getMainLooper()).postDelayed(() -> call.clone().enqueue(RetrofitCallback.this), TimeUnit.SECONDS.toMillis(2));
    }

    public abstract void handleFailure(Call<T> call, Throwable t);

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        new StringBuilder().append("RetrofitCallback onFailure Throwable ").append(throwable);
        // IOException means the request never got a response, reported with code 0. Any other
        // throwable gets code -1.
        if (throwable instanceof IOException) {
            handleFailure(call, new Throwable(ViewUtilsKt.getStringResource(this, R.string.error_no_internet_connection),
                    new Throwable(String.valueOf(0))));
        } else {
            handleFailure(call, new Throwable(ViewUtilsKt.getStringResource(this, R.string.error_something_went_wrong),
                    new Throwable(String.valueOf(-1))));
        }
    }

    /**
     * Returns null when parsing throws, since every exception is swallowed.
     */
    LoginErrorResponse parseLoginErrorResponse(String strError) {
        LoginErrorResponse response = null;
        try {
            Gson gson = new Gson();
            response = gson.fromJson(strError, LoginErrorResponse.class);
        } catch (Exception e) {
        } finally {
            return response;
        }
    }
}
