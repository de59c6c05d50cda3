package app.resid;

/**
 * Keys of the video quality labels: the free (smooth) quality and the VIP (best) quality.
 */
public final class ResourceIds {

    public static final int smoothIndex = 0;

    public static final int bestIndex = 1;
}
