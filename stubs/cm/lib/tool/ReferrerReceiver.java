// Stand-in for the maker's install-referrer receiver: keeps the referrer an install broadcast carries.
package cm.lib.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.util.AppInfo;

public class ReferrerReceiver extends BroadcastReceiver {

    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    public static ReferrerReceiver instance;

    public static synchronized void register(Context context) {
        if (instance != null) {
            return;
        }
        instance = new ReferrerReceiver();
        context.getApplicationContext().registerReceiver(instance, new IntentFilter(ACTION_INSTALL_REFERRER));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", referrer).apply();
        AppInfo.setReferrer(referrer);
    }
}
