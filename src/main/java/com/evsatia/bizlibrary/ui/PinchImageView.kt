package com.evsatia.bizlibrary.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that fits its image to the view and lets the user zoom it: pinch to zoom
 * (1x to 4x), double tap to zoom to 2x or back, drag to pan while zoomed. A single tap is a
 * click. Inside a ViewPager2 it keeps the pager from taking the gesture while the image is zoomed
 * or pinched.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val values = FloatArray(9)
    private var inViewPager2 = false

    private val scaleDetector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                zoomTo(currentScale() * detector.scaleFactor, detector.focusX, detector.focusY)
                return true
            }
        })

    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (currentScale() > 1f) reset() else zoomTo(DOUBLE_TAP_SCALE, e.x, e.y)
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                if (currentScale() <= 1f) return false
                zoomMatrix.postTranslate(-dx, -dy)
                applyMatrix()
                return true
            }
        })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setIsInViewPager2(inViewPager2: Boolean) {
        this.inViewPager2 = inViewPager2
    }

    /** Back to the fitted image, unzoomed. */
    fun reset() {
        zoomMatrix.reset()
        applyMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Also called by the super constructor, before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix == null) return
        zoomMatrix.reset()
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (inViewPager2) {
            parent?.requestDisallowInterceptTouchEvent(currentScale() > 1f || event.pointerCount > 1)
        }
        return true
    }

    private fun fitImage() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        applyMatrix()
    }

    private fun currentScale(): Float {
        zoomMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    private fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        val factor = scale.coerceIn(1f, MAX_SCALE) / currentScale()
        zoomMatrix.postScale(factor, factor, focusX, focusY)
        applyMatrix()
    }

    /** Keeps the zoomed image over the view (centred on an axis where it is smaller), then shows it. */
    private fun applyMatrix() {
        val m = Matrix(baseMatrix).apply { postConcat(zoomMatrix) }
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            m.mapRect(r)
            val dx = shift(r.left, r.right, width.toFloat())
            val dy = shift(r.top, r.bottom, height.toFloat())
            zoomMatrix.postTranslate(dx, dy)
            m.postTranslate(dx, dy)
        }
        imageMatrix = m
    }

    private fun shift(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    companion object {
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2f
    }
}
