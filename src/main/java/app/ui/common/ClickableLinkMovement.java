/*
 * Link movement method for TextViews that tracks one press on a ClickableSpan at a time. On
 * ACTION_DOWN it records the touched span, highlights it and, when a clickListener is set,
 * schedules a long-press task. ACTION_MOVE cancels that task once the finger leaves the pressed
 * span and updates the highlight, and ACTION_UP on the same span, with no long press fired, runs
 * the short-click path. Short clicks consult interceptor and long presses consult clickListener;
 * either falls back to the span's own onClick when its hook is absent or returns false.
 * pressedSpan, longPressTriggered, isUrlHighlighted and longPressTask are instance state shared by
 * every view the instance is attached to.
 */
package app.ui.common;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.resources2.ViewIds;

/**
 * Link movement method that also reports long presses on links.
 */
public class ClickableLinkMovement extends LinkMovementMethod {

  public interface LinkClickListener {
    /** return true for completely intercepting clicks or false. */
    boolean onLinkClick(final TextView textView, final String url);
  }

  public interface LinkInterceptor{
    /** return true for completely intercepting clicks or false. */
    boolean intercept(final TextView textView, final String url);
  }

  /**
   * Reused by findClickableSpan on each event to hold the bounds of the touched line.
   */
  public final RectF touchedLineBounds = new RectF();
  public boolean isUrlHighlighted;
  public boolean longPressTriggered;
  public LinkInterceptor interceptor;
  public LinkClickListener clickListener;
  public ClickableSpan pressedSpan;
  /**
   * hashCode of the last view touched, compared in onTouchEvent to spot a change of view.
   */
  public int lastViewHash;
  public LongPressTask longPressTask;

  public static ClickableLinkMovement instance;


  public static final class LongPressTask implements Runnable {

      public LongPressListener listener;

      public void setListener(LongPressListener listener){
          this.listener = listener;
      }

      @Override
      public void run() {
          listener.onLongPress();
      }

      public interface LongPressListener{
          void onLongPress();
      }
  }

  /**
   * Sets a new instance as movement method of {@param textViews} and linkifies them with
   * {@param linkifyMask}, unless the mask is -2.
   */
  public static ClickableLinkMovement linkifyViews(
          final int linkifyMask,
           TextView... textViews
  ) {
    final ClickableLinkMovement clickableLinkMovement = newInstance();

    // One movement object is shared by all the given views, so its press state is shared too.
    for (TextView textView : textViews) {
      applyTo(linkifyMask, clickableLinkMovement, textView);
    }

    return clickableLinkMovement;
  }

  public static void applyTo(int mask, ClickableLinkMovement movement, TextView textView){
    textView.setMovementMethod(movement);
    // -2 leaves the text without Linkify
    if(mask != -2){
      Linkify.addLinks(textView, mask);
    }

  }


  public static ClickableLinkMovement newInstance() {
       return new ClickableLinkMovement();
  }

  /**
   * Does nothing unless a highlight is recorded; the span to remove is read from the given view's
   * tag, which highlightSpan sets on the view it highlighted.
   */
  public void removeHighlight(final TextView textView) {
    if (!isUrlHighlighted) {
      return;
    }
    isUrlHighlighted = false;
    final Spannable textSpan = (Spannable) textView.getText();
    final BackgroundColorSpan highlightSpan = (BackgroundColorSpan) textView.getTag(ViewIds.highlight_span_tag);
    textSpan.removeSpan(highlightSpan);
    Selection.removeSelection(textSpan);
  }

  public void highlightSpan(final TextView view,
                            final ClickableSpan span,
                            Spannable text) {
    // Only one highlight at a time: while one is recorded, a second span touched during a move
    // stays unhighlighted until the first is removed.
    if (isUrlHighlighted) {
      return;
    }
    isUrlHighlighted = true;
    final int spanStart = text.getSpanStart(span);
    final int spanEnd = text.getSpanEnd(span);
    BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(view.getHighlightColor());
    text.setSpan(backgroundSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    view.setTag(ViewIds.highlight_span_tag, backgroundSpan);
    Selection.setSelection(text, spanStart, spanEnd);
  }

  /**
   * The delay is the system long-press timeout; the new task replaces the field, and
   * cancelLongPress removes only the task held there.
   */
  public void postLongPress(final TextView textView, LongPressTask.LongPressListener  listener) {

    longPressTask = new LongPressTask();
    longPressTask.setListener(listener);

    textView.postDelayed(
        longPressTask,
        ViewConfiguration.getLongPressTimeout()
    );
  }

  public void cancelLongPress(final TextView textView) {
    if (longPressTask != null) {
      textView.removeCallbacks(longPressTask);
      longPressTask = null;
    }
  }



  public ClickableLinkMovement setInterceptor(LinkInterceptor linkInterceptor) {
    // The object held in the static instance field refuses an interceptor; any other instance
    // stores it and returns itself for chaining.
    if (this == instance) {
      throw new UnsupportedOperationException(
          "Setting a click listener on the instance returned by getInstance() is not supported to"
              + " avoid memory leaks. Please use newInstance() or any of the linkify() methods"
              + " instead."
      );
    }
    interceptor = linkInterceptor;
    return this;
  }



  public void handleSpanClick(final TextView textView, final ClickableSpan span) {
    SpanInfo spanInfo = SpanInfo.create(textView, span);
    // The interceptor receives the url that SpanInfo builds; returning true suppresses the span's
    // own onClick.
    boolean isPlainLink = interceptor != null && interceptor.intercept(textView,spanInfo.getUrl());

    if (!isPlainLink) {
      spanInfo.getSpan().onClick(textView);
    }

  }

  public void handleSpanLongClick(final TextView textView, final ClickableSpan span) {
    SpanInfo spanInfo = SpanInfo.create(textView, span);

    // Long presses go to clickListener, not interceptor; if it returns false the span's ordinary
    // onClick runs, so an unhandled long press acts like a tap.
    boolean isPlainLink = clickListener  != null && clickListener.onLinkClick(textView,spanInfo.getUrl());

    if (!isPlainLink) {
      spanInfo.getSpan().onClick(textView);
    }

  }

  public ClickableSpan findClickableSpan(final TextView textView, Spannable buffer, MotionEvent event) {
    // Converts view coordinates to layout coordinates; for example, a touch at x=50 in a view with
    // 10 px left padding and scrollX 30 maps to 50-10+30=70.
    int touchX = (int) event.getX();
    int touchY = (int) event.getY();

    // Ignore padding.
    touchX -= textView.getTotalPaddingLeft();
    touchY -= textView.getTotalPaddingTop();

    // Scroll.
    touchX += textView.getScrollX();
    touchY += textView.getScrollY();

    final Layout layout = textView.getLayout();
    final int touchedLine = layout.getLineForVertical(touchY);
    final int touchOffset = layout.getOffsetForHorizontal(touchedLine, touchX);
    touchedLineBounds.left = layout.getLineLeft(touchedLine);
    touchedLineBounds.top = layout.getLineTop(touchedLine);
    touchedLineBounds.right = layout.getLineWidth(touchedLine) + touchedLineBounds.left;
    touchedLineBounds.bottom = layout.getLineBottom(touchedLine);

    // getOffsetForHorizontal snaps to the nearest character even past the end of a line, so
    // without this check a touch in the blank area right of short text would hit a span at the end
    // of that line.
    boolean isTouchOnLine = touchedLineBounds.contains(touchX, touchY);

    if (isTouchOnLine) {
      // When spans overlap at that offset, the first one returned wins.
      final Object[] spans = buffer.getSpans(touchOffset, touchOffset, ClickableSpan.class);
      for (Object span : spans) {
        if (span instanceof ClickableSpan) {
          return (ClickableSpan) span;
        }
      }
    }

    return null;
  }

  @Override
  public boolean onTouchEvent(final TextView textView, Spannable spannable, final MotionEvent event) {
    // Clears autoLink the first time a new view is touched; since only one hash is kept,
    // alternating between two views clears it again at each switch.
    if(lastViewHash != textView.hashCode()){
      lastViewHash = textView.hashCode();
      textView.setAutoLinkMask(0);
    }


    final ClickableSpan touchedSpan = findClickableSpan(textView,spannable,event);


    // pressedSpan is set only on ACTION_DOWN; later events compare the current span against it,
    // and interceptEvent stays true for the whole gesture once a press began on a link.
    if(event.getAction() == MotionEvent.ACTION_DOWN){
        pressedSpan = touchedSpan;
    }

    //when clicking or long clicking on a url we want to stop the event
    boolean interceptEvent = pressedSpan != null;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (touchedSpan != null) {  //place under actiondown to ensure long click is triggered after highlighted
          highlightSpan(textView,touchedSpan, spannable);
        }

        // A long press is scheduled only when a listener exists; its callback captures touchedSpan
        // from this DOWN event, so it acts on the span first pressed.
        if (interceptEvent  && clickListener != null) {
          // force a long click event to be fired if the touch is held long enough. we will then call the click listeners
          postLongPress(textView, new LongPressTask.LongPressListener() {
            @Override
            public void onLongPress() {
              longPressTriggered = true;
              // triggers haptic response so the user knows the long click has been received
              textView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
              // remove the highlight just to show that the click event has been picked up
              removeHighlight(textView);
              // call our custom listener
              handleSpanLongClick(textView, touchedSpan);
            }
          });
        }

        break;

      case MotionEvent.ACTION_UP:
        // Example: down on link A, move to link B, up on B: touchedSpan is B and pressedSpan is A,
        // so no click fires and resetState clears the press.
        if (!longPressTriggered && interceptEvent && touchedSpan == pressedSpan) {
          handleSpanClick(textView, touchedSpan);
        }

        resetState(textView);
        break;

        case MotionEvent.ACTION_CANCEL:
            resetState(textView); //stops interception
            return false;

         case MotionEvent.ACTION_MOVE:
            // Leaving the pressed span, even onto another link, cancels the pending long press, so
            // a press must stay on one link for the full timeout.
            if(touchedSpan != pressedSpan){
                cancelLongPress(textView);
            }

            // Once a long press has fired, moves no longer change the highlight that the long
            // press removed.
            if (!longPressTriggered) {
              if (touchedSpan != null) {
                 highlightSpan(textView,touchedSpan, spannable);
              } else {
                removeHighlight(textView);
              }
            }

         break;

      default:
        // Other actions are not consumed, and super is never called, so LinkMovementMethod's own
        // handling does not run for them.
        return false;
    }

    // true consumes DOWN, MOVE and UP for a gesture that started on a link; gestures that started
    // elsewhere, and ACTION_CANCEL, return false.
    return interceptEvent;
  }

  /**
   * Clears all per-gesture state at the end of each gesture, so the next DOWN starts with no
   * pending task and no highlight.
   */
  public final void resetState(TextView view){
    longPressTriggered = false;
    pressedSpan = null;
    removeHighlight(view);  //removes the link highlight
    cancelLongPress(view);
  }

  /**
   * Essential information about the {@link ClickableSpan} tapped in a {@link TextView}.
   */
  public static class SpanInfo {
    public ClickableSpan span;
    public String url;

    public SpanInfo(final ClickableSpan span, final String url) {
      this.span = span;
      this.url = url;
    }

    /**
     * Example: a plain ClickableSpan covering the text "help" yields the url "help", while a
     * URLSpan yields its own URL whatever text it covers.
     */
    public static SpanInfo create(final TextView textView, final ClickableSpan span) {
      final Spanned buffer = (Spanned) textView.getText();
      String url = null;
      if (span instanceof URLSpan) {
        url = ((URLSpan) span).getURL();
      } else {
        // Uses the text covered by the span as the link
        url = buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString();
      }
      return new SpanInfo(span, url);
    }

    public ClickableSpan getSpan() {
      return span;
    }

    public String getUrl() {
      return url;
    }




  }
}
