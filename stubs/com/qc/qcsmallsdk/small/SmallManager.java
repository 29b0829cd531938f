// Stand-in for the platform SDK's (com.qc.qcsmallsdk) session state: the SDK is outside code, not here.
// Holds the device uid that QdSDK.init assigns, and the application context that QdSDK was created with.
package com.qc.qcsmallsdk.small;

import android.content.Context;

public class SmallManager {
    private static final SmallManager instance = new SmallManager();
    private String uid = "";
    private Context context;

    public static SmallManager getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
