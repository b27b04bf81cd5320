/*
 * Builds Handlers for a Looper. When async is requested, it picks the asynchronous-Handler API
 * available on the running Android version.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null
    /**
     * runCatching turns any failure in building the main-thread handler or its wrapper into a null
     * dispatcher.
     */
    private val mainDispatcher: SealedDispatchBase? = runCatching { HandlerContext(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> when {
                    // On Android P and newer, the static Handler.createAsync factory is invoked
                    // through reflection.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                        method.invoke(null, looper) as Handler
                    }
                    else -> try {
                        // On older versions, the hidden (Looper, Callback, boolean) constructor is
                        // tried, with true marking messages asynchronous.
                        val cons = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        cons.newInstance(looper, null, true)
                    } catch (ignored: NoSuchMethodException) {
                        // If that constructor is absent, this falls back to an ordinary
                        // synchronous Handler.
                        Handler(looper)
                    }
                }
                else -> return Handler(looper)
            }
        } else {
            return Handler(looper)
        }
    }
}
