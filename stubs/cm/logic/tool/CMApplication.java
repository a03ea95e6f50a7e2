// Stand-in for the maker's application base class: holds the application and runs the app's start-up hooks in order.
package cm.logic.tool;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bootstrap.AppInitializer;

public class CMApplication extends Application {

    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }

    /**
     * initApplication, AppInitializer.initialize, requestAd; loadConfig(true) is posted so that it
     * runs after the subclass's onCreate has set up the scene engine.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        initApplication();
        AppInitializer.initialize(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadConfig(true);
            }
        });
        requestAd();
    }

    public void initApplication() {
    }

    public void requestAd() {
    }

    /**
     * Called with true once at start, and with false each time a newer config has been loaded.
     */
    public void loadConfig(boolean requestConfig) {
    }
}
