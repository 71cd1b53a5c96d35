// Stand-in for RxTool's com.tamsiree.rxkit.RxTool (library not served here): keeps the
// application context handed to init.
package com.tamsiree.rxkit;

import android.annotation.SuppressLint;
import android.content.Context;

public class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
