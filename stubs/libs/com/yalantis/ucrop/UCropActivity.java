/*
 * Stand-in for uCrop's crop screen (com.yalantis:ucrop is not served by the package registry).
 * It does not crop: it copies the input image to the output URI and returns RESULT_OK with that
 * URI, or UCrop.RESULT_ERROR with the failure.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }
}
