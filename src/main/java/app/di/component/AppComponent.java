package app.di.component;

import android.content.Context;

import app.di.DaggerAppComponent;
import app.di.AppModule;

/**
 * Holds the app's dependency graph ({@link app.di.AppComponent}), built by LocoApplication at start.
 * Screens reach it as {@code AppComponent.getInstance().getComponent().inject(this)}.
 */
public final class AppComponent {

    private static AppComponent instance;

    private final Context context;
    private app.di.AppComponent component;

    private AppComponent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new AppComponent(context);
    }

    public static AppComponent getInstance() {
        return instance;
    }

    public static AppComponent get() {
        return instance;
    }

    public synchronized app.di.AppComponent getComponent() {
        if (component == null) {
            component = DaggerAppComponent.builder().appModule(new AppModule(context)).build();
        }
        return component;
    }

    /** Drops the graph and the single instances it holds; the next {@link #getComponent()} builds them anew. */
    public synchronized void release() {
        component = null;
    }
}
