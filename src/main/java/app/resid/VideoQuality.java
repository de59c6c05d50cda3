package app.resid;

/**
 * Play modes, keyed like the quality labels: NORMAL plays the free quality, VIP the best one.
 */
public final class VideoQuality {

    public static final int NORMAL = ResourceIds.smoothIndex;

    public static final int VIP = ResourceIds.bestIndex;
}
