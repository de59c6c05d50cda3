/*
 * Draws a spinner of twelve capsule-shaped dots, set 30 degrees apart around the center and each
 * more opaque than the last. A looping ValueAnimator feeds onAnimationUpdate, which snaps the
 * value to a 30-degree step, stores it in rotation and invalidates, so draw turns the whole ring
 * in jumps. The capsule path is cached and rebuilt only when the bounds size changes. start
 * registers this object as the update listener, and stop unregisters it and cancels.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class RotatingDotsDrawable extends BaseSpinnerDrawable
    implements Animatable, ValueAnimator.AnimatorUpdateListener {

  public int lastWidth = 0;
  public int lastHeight = 0;
  public int rotation = 0;
  public Path path = new Path();
  public ValueAnimator animator;

  public RotatingDotsDrawable() {
    // Values run linearly from 30 to 3600 over 10 s and then restart, which is about ten full
    // turns per cycle.
    this.animator = ValueAnimator.ofInt(30, 3600);
    animator.setDuration(10000L);
    animator.setInterpolator(null);
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.setRepeatMode(ObjectAnimator.RESTART);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    final Rect bounds = getBounds();
    final int width = bounds.width();
    final int height = bounds.height();
    // The dot radius is a 22nd of the width, at least 1; at width 220, r is 10 and the capsule
    // spans x 160 to 220 at mid height.
    float r = Math.max(1, width / 22f);

    if (lastWidth != width || lastHeight != height) {
      // Rebuild the dot path for the new size
      path.reset();
      path.addCircle(width - r, height / 2f, r, Path.Direction.CW);
      path.addRect(width - 5 * r, height / 2f - r, width - r, height / 2f + r, Path.Direction.CW);
      path.addCircle(width - 5 * r, height / 2f, r, Path.Direction.CW);

      // Remember the size the path was built for
      lastWidth = width;
      lastHeight = height;
    }

    // Save current canvas
    canvas.save();

    // Rotation of the element
    canvas.rotate(rotation, width / 2f, height / 2f);

    for (int i = 0; i < 12; i++) {
      // Calculate alpha in range of 255
      paint.setAlpha(17 * (i + 4));

      // Total 12 rotations (30*i)
      canvas.rotate(30, width / 2f, height / 2f);
      canvas.drawPath(path, paint);
    }

    // Set back the canvas
    canvas.restore();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator animation) {
    // Integer division snaps the value down to a multiple of 30, so 95 becomes 90.
    rotation = ((int) animation.getAnimatedValue()) / 30 * 30;
    invalidateSelf();
  }

  @Override
  public void start() {
    if (!animator.isRunning()) {
      animator.addUpdateListener(this);
      animator.start();
    }
  }

  @Override
  public void stop() {
    if (animator.isRunning()) {
      animator.removeAllListeners();
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
  }
}
