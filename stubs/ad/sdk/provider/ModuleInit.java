// Stand-in for the maker's ad-module set-up: keeps the context.
package ad.sdk.provider;

import android.content.Context;

public class ModuleInit {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
