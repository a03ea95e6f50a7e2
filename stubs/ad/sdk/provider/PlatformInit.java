// Stand-in for the maker's Baidu platform set-up: keeps the context; no placement id is provided to this app.
package ad.sdk.provider;

import android.content.Context;

public class PlatformInit {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String getPlacementId(Context ctx) {
        return null;
    }
}
