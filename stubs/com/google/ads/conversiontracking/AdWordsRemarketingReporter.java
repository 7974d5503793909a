package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad network's remarketing reporter (not the ad service): the report is only
 * logged under the tag "AdWordsRemarketing".
 */
public class AdWordsRemarketingReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String screenName,
            Map<String, Object> customParameters) {
        // customParameters are left out of the logged line.
        Log.i("AdWordsRemarketing", conversionId + "/" + label + "/" + screenName);
    }
}
