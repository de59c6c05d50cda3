/*
 * Searches for a text size that makes the TextView's wrapped text fill a given box. In each of up
 * to four rounds it applies a trial size in sp, lays the text out with StaticLayout at the given
 * width, compares the estimated text height with 95 percent of the given height and picks a scale
 * factor. The view keeps whatever size is set last.
 */
package app.text.autosize;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

public class TextSizeFitter {

	/**
	 * 根据容器宽高计算合适字号，并写回 TextView
	 *
	 * @return 设置后的字号
	 */
	public static float fitTextSize(TextView textView, int totalWidth, int totalHeight) {
		String text = textView.getText()
							  .toString();

		// Empty text or a non-positive box returns 14 and leaves the view's size unchanged.
		if (TextUtils.isEmpty(text) || totalWidth <= 0 || totalHeight <= 0)
			return 14f;

		float fittedSize = 0f;
		// 初始字号
		float textSize = 14f;

		// 逐轮缩放求解（最多 4 轮）
		for (int i = 0; i < 4; i++) {
			// 设置测试字号
			textView.setTextSize(textSize);
			TextPaint paint = textView.getPaint();

			Paint.FontMetrics metrics = paint.getFontMetrics();
			float lineHeight = metrics.descent - metrics.ascent + metrics.leading;

			// 构造布局拿真实的 lineCount / width / height
			StaticLayout layout = new StaticLayout(
				text,
				paint,
				totalWidth,
				Layout.Alignment.ALIGN_NORMAL,
				0,
				0,
				true
			);

			int currentLineCount = layout.getLineCount();
			float currentHeight = layout.getHeight();
			float currentWidth = layout.getWidth();
			float halfScreenHeight = totalHeight * 0.95f;
			float currentLines = currentLineCount * lineHeight;
			// This is the ratio of estimated text height to usable height. For example, 10 lines
			// of 20px against 500px of usable height gives 0.4, so the size grows by 1.22.
			float currentScreens = currentLines / halfScreenHeight;

			// 正数表示放大，0 表示已合适，负数表示缩小
			int direction = 1;
			float nextSize;
			// Within bounds, a ratio from 0.9 to 1.0 ends the search, a lower ratio grows the size
			// and a ratio above 1 shrinks it by 0.8.
			if (currentHeight <= halfScreenHeight && currentWidth <= totalWidth && currentLines <= currentWidth) {
				if (currentScreens > 1f) {
					direction = -1;
					nextSize = 0.8f * textSize;
				} else if (currentScreens >= 0.9) {
					// 比例合适，结束调整
					nextSize = textSize;
					direction = 0;
				} else if (currentScreens >= 0.8) {
					nextSize = 1.05f * textSize;
				} else if (currentScreens >= 0.7) {
					nextSize = 1.07f * textSize;
				} else if (currentScreens >= 0.6) {
					nextSize = 1.1f * textSize;
				} else if (currentScreens >= 0.5) {
					nextSize = 1.15f * textSize;
				} else if (currentScreens >= 0.4) {
					nextSize = 1.22f * textSize;
				} else if (currentScreens >= 0.3) {
					nextSize = 1.36f * textSize;
				} else if (currentScreens >= 0.2) {
					nextSize = 1.5f * textSize;
				} else if (currentScreens >= 0.01) {
					nextSize = 1.8f * textSize;
				} else {
					nextSize = textSize;
				}
			} else if (currentScreens >= 2f) {
				// 太大就缩小
				direction = -2;
				nextSize = textSize / (currentScreens - 1f);
			} else if (currentScreens >= 1.5f) {
				direction = -3;
				nextSize = 0.5f * textSize;
			} else if (currentScreens >= 1f) {
				direction = -4;
				nextSize = 0.65f * textSize;
			} else if (currentScreens >= 0f) {
				direction = -5;
				nextSize = 0.9f * textSize;
			} else {
				nextSize = textSize;
			}

			// 放大时取当前字号与目标字号的中间值
			fittedSize = direction > 0 ? (textSize + nextSize) / 2f : nextSize;
			if (direction == 0)
				break;

			// The next round tests the full nextSize even though a growing round records only the
			// midpoint. For example, 14sp at ratio 0.45 records 15.54 and then tries 17.08.
			textSize = nextSize;
		}

		// Any result of about 6.67 or more (1/6.67 ≈ 0.15) is lowered by one, so the recorded
		// 15.54 would become 14.54.
		if (1f / fittedSize <= 0.15) {
			fittedSize -= 1;
		}

		// 最终设置
		textView.setTextSize(fittedSize);
		return fittedSize;
	}
}
