package network

import android.os.Handler
import android.os.Looper
import app.util.UserSession
import com.google.gson.Gson
import config.RemoteConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services. Signed-in services go to the account's server
 * (RemoteConfig.getBaseUrl) and send the auth token in the Authorization header; the others go to
 * the default server without it.
 */
object ApiClient {

    private const val AUTH_HEADER = "Authorization"
    private val gson = Gson()

    /** Answers reach their callbacks on the main thread, as Retrofit does on a device, whatever the host. */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    private val authInterceptor = Interceptor { chain ->
        val token = UserSession.getAuthToken()
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder().header(AUTH_HEADER, token).build()
        chain.proceed(request)
    }

    private val authClient: OkHttpClient by lazy { baseClient().addInterceptor(authInterceptor).build() }
    private val plainClient: OkHttpClient by lazy { baseClient().build() }

    private fun baseClient() = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)

    /** A signed-in service, e.g. create(FleetApiService::class.java). */
    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit(RemoteConfig.getInstance().getBaseUrl(), authClient).create(service)

    /** A service used before sign-in, e.g. createUnAuth(UnAuthApiService::class.java). */
    @JvmStatic
    fun <T> createUnAuth(service: Class<T>): T =
        retrofit(RemoteConfig.getInstance().getDefaultServerUrl(), plainClient).create(service)

    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .callbackExecutor(mainThread)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
