/*
 * Stand-in for uCrop (com.yalantis:ucrop), which the package registry does not serve. Only the
 * members the app calls. It does not crop: UCropActivity copies the picked image to the
 * destination and hands that back as the crop result, under the request code the real library
 * uses.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, UCropActivity.class);
        cropIntent.putExtras(cropOptionsBundle);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Look of the crop screen; the stand-in keeps the values but shows no crop screen. */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            optionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enable);
        }

        public void setActiveControlsWidgetColor(int color) {
            optionBundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }
    }
}
