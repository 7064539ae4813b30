/*
 * Creates a PosLink for a context after reading communication settings from the given
 * configuration file, and passes it to a callback.
 */
package com.melleto.poslinklib.util;

import android.content.Context;

import com.melleto.poslinklib.config.SettingINI;
import com.melleto.poslinklib.util.thread.AppThreadPool;
import com.pax.poslink.PosLink;
import com.pax.poslink.poslink.POSLinkCreator;

public class POSLinkCreatorWrapper {
    private static PosLink create(Context context, String confFile) {
        SettingINI.getCommSettingFromFile(confFile);
        return POSLinkCreator.createPoslink(context);
    }

    /**
     * The callback runs on the calling thread before createSync returns.
     */
    public static void createSync(Context context, String confFile, AppThreadPool.FinishInMainThreadCallback<PosLink> function) {
        PosLink poslink = create(context, confFile);
        function.onFinish(poslink);
    }

}
