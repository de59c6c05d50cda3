package com.evsatia.module_me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import com.evsatia.module_me.ui.reddot.TagTextView;
import com.evsatia.roambox.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTextViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void redStarPrefixesARedStar() {
        RedStarTextView view = new RedStarTextView(context, null);
        view.setText("30226");
        CharSequence text = view.getText();
        assertEquals("*30226", text.toString());
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(1, ((Spanned) text).getSpanEnd(spans[0]));
    }

    /** The menu row (me_item_menu) shows a red dot only while its tag text is set. */
    @Test
    public void menuRowDrawsItsRedDotOnlyWithATag() {
        View row = LayoutInflater.from(context).inflate(R.layout.me_item_menu, null, false);
        TagTextView title = row.findViewById(R.id.me_item_menu_tv_title);
        title.setText("60180");
        title.setTagBgColor(0xFFFF0000);
        title.setTagTextColor(0xFFFF0000);
        title.setTagTextSize(8f);
        assertFalse(hasRed(row));
        title.setTagText(".");
        assertTrue(hasRed(row));
        title.setTagText("");
        assertFalse(hasRed(row));
    }

    private static boolean hasRed(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 48);
        Bitmap bitmap = Bitmap.createBitmap(300, 48, Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 48; y++) {
                if (bitmap.getPixel(x, y) == 0xFFFF0000) return true;
            }
        }
        return false;
    }
}
