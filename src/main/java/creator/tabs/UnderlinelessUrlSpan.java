/*
 * Replaces every URL span in a text with one that draws the link without an underline, keeping
 * each span's range and URL.
 */
package creator.tabs;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class UnderlinelessUrlSpan extends URLSpan {
    public UnderlinelessUrlSpan(String url) {
        super(url);
    }

    public static void replaceUrlSpans(Spannable spannable) {
        Object[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : (URLSpan[]) spans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            // The replacement uses flags 0 at the same start and end and is itself a URLSpan, so
            // clicks still open the URL.
            spannable.setSpan(new UnderlinelessUrlSpan(urlSpan.getURL()), start, end, 0);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The parent call sets the link colour and the underline, and the underline is then turned
        // off.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
