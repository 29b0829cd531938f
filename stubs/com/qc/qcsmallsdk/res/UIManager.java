// Stand-in for the platform SDK's (com.qc.qcsmallsdk) resource lookup: the SDK is outside code, not here.
// Resources are found by name in the application's own package.
package com.qc.qcsmallsdk.res;

import android.content.Context;

public class UIManager {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getID(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
