/*
 * Animates a target view between a thumbnail's on-screen rect and a container's rect by moving it
 * and scaling it from a top-left pivot. animateOpen measures both rects relative to the container
 * and stores them along with the start scale. animateClose reuses those stored values, so open
 * must run before close. Only one animation is held at a time: each start cancels the previous
 * one, and listeners clear the reference on end or cancel. The thumbnail is hidden while zoomed
 * and shown again when closing ends or is cancelled.
 */
package app.tabs.zoom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator

class ThumbZoomAnimator(resources: Resources) {

	private var animator: Animator? = null
	private var startBounds = RectF()
	private var finalBounds = RectF()
	private var thumbBounds = Rect()
	private var containerBounds = Rect()
	private var startScale = 1f
	/**
	 * The system short animation time in milliseconds, used for both directions.
	 */
	private val shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

	/**
	 * Attached only to the close animation. On end or cancel it shows the thumbnail again, hides
	 * the target and drops the owner's animator reference.
	 */
	class ZoomEndListener(
		private val thumbView: View,
		private val targetView: View,
		private val owner: ThumbZoomAnimator
	) : AnimatorListenerAdapter() {

		override fun onAnimationCancel(animation: Animator) {
			thumbView.apply { alpha = 1f }
			targetView.apply { visibility = View.GONE }
			owner.setAnimator(null)
		}

		override fun onAnimationEnd(animation: Animator) {
			thumbView.apply { alpha = 1f }
			targetView.apply { visibility = View.GONE }
			owner.setAnimator(null)
		}
	}

	fun animateOpen(thumbView: View, targetView: View, maxSizeContainer: View) {
		animator?.cancel()
		thumbBounds = Rect()
		containerBounds = Rect()
		val offset = Point()
		thumbView.getGlobalVisibleRect(thumbBounds)
		// offset receives the container's global origin, and subtracting it from both rects puts
		// them in the container's coordinate space.
		maxSizeContainer.getGlobalVisibleRect(containerBounds, offset)
		thumbBounds.offset(-offset.x, -offset.y)
		containerBounds.offset(-offset.x, -offset.y)
		startBounds = RectF(thumbBounds)
		finalBounds = RectF(containerBounds)
		// True when the container is relatively wider than the thumbnail: heights are then matched
		// and the start rect is widened evenly, otherwise widths are matched and it is made
		// taller. For example, a 100x100 thumb in a 400x200 container gives startScale 0.5 and a
		// scaled width of 200, so left and right each move out by 50.
		val aspectRatio = with(finalBounds) { width() / height() > startBounds.width() / startBounds.height() }
		if (aspectRatio) {
			startScale = startBounds.height() / finalBounds.height()
			finalBounds.run {
				val startWidth: Float = startScale * width()
				val widthDifference = (startWidth - startBounds.width()) / 2
				startBounds.run {
					// toInt truncates the half-difference, so an odd difference loses a fraction
					// of a pixel on each side.
					left -= widthDifference.toInt()
					right += widthDifference.toInt()
				}
			}
		} else {
			startScale = startBounds.width() / finalBounds.width()
			finalBounds.run {
				val startHeight: Float = startScale * height()
				val heightDifference = (startHeight - startBounds.height()) / 2
				startBounds.run {
					top -= heightDifference.toInt()
					bottom += heightDifference.toInt()
				}
			}
		}
		thumbView.apply { alpha = 0f }
		targetView.apply {
			visibility = View.VISIBLE
			// A top-left pivot makes scaling grow from the animated X/Y, so left/top plus scale
			// describe the rect.
			pivotX = 0f
			pivotY = 0f
		}
		// All four property animators run together, from the start rect and scale to the container
		// rect at scale 1.
		AnimatorSet().apply {
			play(ObjectAnimator.ofFloat(targetView, View.X, startBounds.left, finalBounds.left)).run {
				with(ObjectAnimator.ofFloat(targetView, View.Y, startBounds.top, finalBounds.top))
				with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, 1f))
				with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, 1f))
			}
			duration = shortAnimationDuration.toLong()
			interpolator = DecelerateInterpolator()
			// On open, the listener only clears the reference; the thumbnail stays hidden and the
			// target stays visible until close.
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationCancel(animation: Animator) = setAnimator(null)
				override fun onAnimationEnd(animation: Animator) = setAnimator(null)
			})
			start()
		}.also { animator = it }
	}

	fun animateClose(thumbView: View, targetView: View) {
		// Relies on the thumbBounds, containerBounds and startScale left by the last animateOpen;
		// before any open these are empty rects and scale 1.
		val thumbRect = RectF(thumbBounds)
		startBounds = thumbRect
		startBounds = RectF(containerBounds)
		animator?.cancel()
		AnimatorSet().apply {
			// A single-value ObjectAnimator starts from the view's current property value, so a
			// close during an open continues from wherever the view stopped.
			play(ObjectAnimator.ofFloat(targetView, View.X, thumbRect.left)).run {
				with(ObjectAnimator.ofFloat(targetView, View.Y, thumbRect.top))
				with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
				with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale))
			}
			duration = shortAnimationDuration.toLong()
			interpolator = DecelerateInterpolator()
			addListener(ZoomEndListener(thumbView, targetView, this@ThumbZoomAnimator))
			start()
		}.also { animator = it }
	}

	private fun setAnimator(value: Animator?) {
		animator = value
	}
}
