package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Part of the app.picker stand-in (see ImagePicker): asks the system for a photo (camera) or an
 * image (ACTION_GET_CONTENT), copies it to cacheDir/fileName, and answers RESULT_OK; a cancel or a
 * failed copy answers RESULT_CANCELED.
 */
public class PickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent request;
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) {
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT);
            request.setType("image/*");
            ArrayList<String> types = getIntent().getStringArrayListExtra(ImagePicker.EXTRA_MIME_TYPES);
            if (types != null) {
                request.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
        }
        startActivityForResult(request, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean written = resultCode == RESULT_OK && data != null && write(data);
        setResult(written ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean write(Intent data) {
        File target = new File(getCacheDir(), getIntent().getStringExtra(ImagePicker.EXTRA_FILE_NAME));
        try (OutputStream out = new FileOutputStream(target)) {
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        return false;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return true;
            }
            // The camera without an output Uri returns a thumbnail in the "data" extra.
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            return thumbnail instanceof Bitmap
                    && ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
