package app.picker.crop;

/** Part of the app.picker stand-in (see app.picker.ImagePicker): where the result is written. */
public class CropConfig {
    public final boolean crop;
    public final String authority;
    public final String fileName;

    public CropConfig(boolean crop, String authority, String fileName) {
        this.crop = crop;
        this.authority = authority;
        this.fileName = fileName;
    }
}
