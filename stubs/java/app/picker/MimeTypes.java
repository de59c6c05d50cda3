package app.picker;

import java.util.LinkedHashSet;
import java.util.Set;

/** Part of the app.picker stand-in (see ImagePicker): the image MIME types offered. */
public final class MimeTypes {
    private MimeTypes() {}

    public static Set<String> ofImage() {
        Set<String> types = new LinkedHashSet<>();
        types.add("image/jpeg");
        types.add("image/png");
        types.add("image/webp");
        return types;
    }
}
