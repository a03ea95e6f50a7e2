// Stand-in for the MSA device-id SDK's library loader (no device id is available: nothing to load).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
