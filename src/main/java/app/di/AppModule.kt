package app.di

import android.content.Context
import app.navigation.IntentNavigator
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import preferences.PreferenceStore
import prefs.PrefsStore
import javax.inject.Singleton

/** What the graph hands out that has no @Inject constructor: the app context, the navigator, stores and services. */
@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideContext(): Context = context

    @Provides
    @Singleton
    fun provideIntentNavigator(): IntentNavigator = IntentNavigator()

    @Provides
    @Singleton
    fun providePrefsStore(): PrefsStore = PrefsStore(PreferenceStore.DEFAULT_FILE, context, Gson())
}
