package app.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.picker.crop.CropConfig;
import app.picker.loader.PickerImageLoader;

import java.util.ArrayList;
import java.util.Set;

/**
 * Stand-in for the image picker library the app reaches as app.picker (not in the first commit,
 * no served artifact matches): only the members the app calls. Both paths start PickerActivity
 * through the caller's launcher; it takes a photo (launch) or picks one image (start), writes it
 * to cacheDir/CropConfig.fileName and answers RESULT_OK. Cropping, theme and gallery options are
 * kept, not used.
 */
public class ImagePicker {

    static final String EXTRA_CAMERA = "app.picker.camera";
    static final String EXTRA_FILE_NAME = "app.picker.fileName";
    static final String EXTRA_MIME_TYPES = "app.picker.mimeTypes";

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker fromActivity(Activity activity) {
        return new ImagePicker(activity);
    }

    /** Camera: one photo written to cacheDir/config.fileName. */
    public void launch(CropConfig config, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(EXTRA_CAMERA, true);
        intent.putExtra(EXTRA_FILE_NAME, config.fileName);
        launcher.launch(intent);
    }

    public Builder newBuilder(Set<String> mimeTypes) {
        return new Builder(activity, mimeTypes);
    }

    /** Album options; only the crop file name and the types reach PickerActivity. */
    public static class Builder {
        private final Activity activity;
        private final Set<String> mimeTypes;
        private CropConfig cropConfig;

        Builder(Activity activity, Set<String> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public Builder setTheme(int theme) { return this; }

        public Builder setAllowCamera(boolean allow) { return this; }

        public Builder setCropConfig(CropConfig config) {
            this.cropConfig = config;
            return this;
        }

        public Builder setMaxCount(int count) { return this; }

        public Builder setMinCount(int count) { return this; }

        public Builder setAspectRatio(float ratio) { return this; }

        public Builder setImageLoader(PickerImageLoader loader) { return this; }

        public Builder setShowGallery(boolean show) { return this; }

        public Builder setOriginal(boolean original) { return this; }

        public Builder setFlag(boolean flag) { return this; }

        public Builder setSingle(boolean single) { return this; }

        public void start(ActivityResultLauncher<Intent> launcher) {
            Intent intent = new Intent(activity, PickerActivity.class);
            intent.putExtra(EXTRA_FILE_NAME, cropConfig.fileName);
            intent.putStringArrayListExtra(EXTRA_MIME_TYPES, new ArrayList<>(mimeTypes));
            launcher.launch(intent);
        }
    }
}
