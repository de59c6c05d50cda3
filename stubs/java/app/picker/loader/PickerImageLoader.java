package app.picker.loader;

/** Part of the app.picker stand-in (see app.picker.ImagePicker): the thumbnail loader type. */
public class PickerImageLoader {
}
