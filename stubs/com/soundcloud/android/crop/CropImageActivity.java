// Stand-in for the image-crop library's crop screen. Decodes the source image (intent data), cuts the
// centred square out of it when a square was asked (else keeps it whole), writes it as JPEG to the output
// Uri and returns RESULT_OK with that Uri; on failure it returns code 404 with the error.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap source;
            InputStream in = open(request.getData());
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (source == null) throw new IOException("Cannot decode " + request.getData());
            Bitmap cropped = source;
            if (request.getBooleanExtra(a_2.EXTRA_SQUARE, false)) {
                int side = Math.min(source.getWidth(), source.getHeight());
                cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                        (source.getHeight() - side) / 2, side, side);
            }
            OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(a_2.RESULT_ERROR, new Intent().putExtra(a_2.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        return getContentResolver().openInputStream(uri);
    }
}
