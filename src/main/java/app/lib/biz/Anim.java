package app.lib.biz;

import com.evsatia.bizlibrary.R;

/** Slide-in/out animations of the reader overlays. */
public final class Anim {
    public static final int animBotIn = R.anim.anim_bot_in;
    public static final int animBotOut = R.anim.anim_bot_out;
    public static final int animTopIn = R.anim.anim_top_in;
    public static final int animTopOut = R.anim.anim_top_out;
}
