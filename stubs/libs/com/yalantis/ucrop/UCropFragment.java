/*
 * Stand-in for uCrop's UCropFragment (com.yalantis:ucrop is not served by the package registry):
 * only the result holder that UCropFragmentCallback receives.
 */
package com.yalantis.ucrop;

import android.content.Intent;

public class UCropFragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
