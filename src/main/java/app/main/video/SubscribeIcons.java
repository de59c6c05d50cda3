package app.main.video;

/** Subscribe button icons of the video detail screen, subscribed (on) and not (off). */
public final class SubscribeIcons {
    public static final int on = R.drawable.video_ic_subscribe_on;
    public static final int off = R.drawable.video_ic_subscribe_off;
}
