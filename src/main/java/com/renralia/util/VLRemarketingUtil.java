/*
 * Reports a remarketing event for the given app title through the AdWords remarketing reporter,
 * using the class's fixed conversion id and label and passing null for the last argument.
 */
package com.renralia.util;

import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.renralia.application.VLKoiApp;

public class VLRemarketingUtil {

	private static final String CONVERSION_ID = "YOUR_CONVERSION_ID";
	private static final String LABEL = "YOUR_CONVERSION_LABEL";

	private VLRemarketingUtil() {
	}

	public static void tagRemarketing(String toAppTitle) {

		// Google adWordsのリマーケティングのトラッキング
		AdWordsRemarketingReporter.reportWithConversionId(VLKoiApp.getContext(), CONVERSION_ID,
				LABEL, toAppTitle, null);
	}
}
