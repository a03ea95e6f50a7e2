/*
 * Wraps the two start-up calls of the MDID identifier library so that any Exception or Error they
 * throw is printed and swallowed instead of reaching the caller.
 */
package app.bootstrap;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;

public class OaidHelper {

    public static void initLibrary(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static void initMdidSdk(Context context, IIdentifierListener listener) {
        try {
            MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
