// Stand-in for the maker's ad-id resolver of one ad platform: keeps the context; no ids are provided to this app.
package ad.sdk.provider;

import android.content.Context;

public class GdtIdResolver {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String resolveId(String adType) {
        return null;
    }
}
