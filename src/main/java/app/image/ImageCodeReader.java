package app.image;

import android.content.Context;

/**
 * Gives Messages its text table. No image is read: the table returns each id in decimal.
 */
public class ImageCodeReader {

    private static final ImageCodeReader INSTANCE = new ImageCodeReader();

    public static ImageCodeReader getInstance() {
        return INSTANCE;
    }

    public StringTable loadPayload(Context context, String imageName) {
        return new StringTable();
    }
}
