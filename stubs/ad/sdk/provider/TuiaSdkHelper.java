// Stand-in for the maker's Tuia SDK helper: keeps the context; no slot ids are provided to this app.
package ad.sdk.provider;

import android.content.Context;

public class TuiaSdkHelper {

    public static Context context;

    public static void initTuiaSdk(Context ctx) {
        context = ctx;
    }

    public static String getTuiaSlotId(String adType) {
        return null;
    }
}
