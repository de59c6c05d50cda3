/*
 * Modal onboarding dialog with a swipeable pager of pages, a dot indicator, a heading, a confirm
 * button and a close button. The showing flag guards show, dismiss and cancel, so each acts only
 * when the dialog is in the matching state. Confirm and close both dismiss first and then notify
 * the FlowListener with code 0 or 1. dismiss also drops the pager and clears the page list. A
 * back-press cancel goes through cancel, which reports a cancel.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.permission2.ResourceLayouts;
import app.permission2.ResourceStyles;
import app.billing.res.ViewIds;
import app.flow.FlowListener;
import app.localization.Localizer;
import app.vip.adapter.base.OnboardingAdapter;
import app.onboarding.data.OnboardingPages;

public class OnboardingDialog extends AppCompatDialog {
  
  
  public boolean showing;
  public FlowListener listener;
  public DotsIndicator indicator;
  public ViewPager2 pager;
  public TextView titleText;
  public TextView confirmButton;
  public ImageView closeButton;
  public OnboardingAdapter adapter;
  public OnboardingPages pages = new OnboardingPages();


  public OnboardingDialog(Context context, String title, FlowListener listener) {
    super(context, ResourceStyles.theme);
    this.listener = listener;
  }


  public static OnboardingDialog create(Context context, FlowListener listener) {

    final String TITLE = null;

    // Construct
    OnboardingDialog dialog = new OnboardingDialog(context, TITLE, listener);

    // A back press can cancel the dialog, but a touch outside it does not.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  
  /**
   * Dismissing before notifying means the listener runs with showing already false.
   */
  private void onConfirmClick(View v) {
    dismiss();
    notifyListener(0);
  }

  
  private void onCancelClick(View v) {
    dismiss();
    notifyListener(1);
  }
  

  /**
   * Dialog.cancel runs dismiss, so the override below also releases the pager and pages on this
   * path before the cancel is reported.
   */
  @Override
  public void cancel() {
    // Only cancel if is showing
    if (!showing) return;
    
    super.cancel();
    this.showing = false;
    notifyListener(1);
  }
  

  @Override
  public void dismiss() {
    // Only dismiss if is showing
    if (!showing) return;
    
    super.dismiss();
    this.showing = false;
    this.pager = null;
    if (this.pages != null) this.pages.clearPages();
    this.pages = null;
  }
  

  // 1 notifies a cancel, 0 a confirm
  public final void notifyListener(int action) {
    // Only notify if exists listener
    if (listener == null) return;

    // Any code other than 0 or 1 notifies nothing.
    if (action == 1) {
      listener.onCancel();
    } else if (action == 0) {
      listener.onConfirm();
    }
  }
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceLayouts.dialogLayout);

    // Find views
    this.indicator = findViewById(ViewIds.indicatorId);
    this.pager = findViewById(ViewIds.pagerId);
    this.titleText = findViewById(ViewIds.titleTextId);
    this.confirmButton = findViewById(ViewIds.confirmButtonId);
    this.closeButton = findViewById(ViewIds.closeButtonId);
    // The adapter copies the page list, so clearing pages on dismiss leaves the adapter's items
    // unchanged.
    this.adapter = new OnboardingAdapter(pages.pages);
    
    titleText.setText(pages.getActionText());
    pager.setAdapter(adapter);
    
    // Setup listeners
    confirmButton.setOnClickListener(v -> onConfirmClick(v));
    closeButton.setOnClickListener(v -> onCancelClick(v));
    
    confirmButton.setText(Localizer.instance.getLocalizedString(60100));
    indicator.setViewPager2(pager);
  }
  

  @Override
  public void show() {
    // Only show if is not showing
    if (showing) return;

    super.show();

    this.showing = true;
  }

}
