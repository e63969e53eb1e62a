/*
 * Public entry point forwarding to the package-level native initialization of MteSkinAnalysis.
 */
package com.renvozo.core.skin;

import android.content.Context;

public class MteSkinAnalysisConfig {
    public static boolean meituSkinAnalysisInit(Context context) {
        return MteSkinAnalysis.init(context);
    }
}
