/*
 * View binding for the permission dialog layout. inflate turns the layout resource into views, and
 * bind looks up six required child views by id and returns a binding that holds the root
 * LinearLayout and five of them. If any lookup fails, bind throws a NullPointerException naming
 * the missing resource. So a layout edit that drops or renames one of these ids fails at bind time
 * rather than later.
 */
package app.permission.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.permission.PermissionViewIds;
import app.permission2.ResourceLayouts;

public final class PermissionDialogBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout rationaleLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button settingsButton;

  public PermissionDialogBinding(
    @NonNull LinearLayout root,
    @NonNull TextView messageText,
    @NonNull Button positiveButton,
    @NonNull LinearLayout rationaleLayout,
    @NonNull LinearLayout contentLayout,
    @NonNull Button settingsButton,
    @NonNull LinearLayout footerLayout
  ) {
    this.root = root;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.rationaleLayout = rationaleLayout;
    this.contentLayout = contentLayout;
    this.settingsButton = settingsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root layout's own layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent
  ) {
    final int resourceId = ResourceLayouts.dialogLayout;
    // The layout is always inflated detached and then added by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(resourceId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing, and the
    // code after the block reports it.
    missingId:
    {
      id = PermissionViewIds.messageId;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);

      if (messageText == null) break missingId;

      id = PermissionViewIds.positiveButtonId;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);

      if (positiveButton == null) break missingId;

      id = PermissionViewIds.rationaleLayoutId;
      LinearLayout rationaleLayout = ViewBindings.findChildViewById(rootView, id);

      if (rationaleLayout == null) break missingId;

      id = PermissionViewIds.contentLayoutId;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

      if (contentLayout == null) break missingId;

      id = PermissionViewIds.settingsButtonId;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);

      if (settingsButton == null) break missingId;

      id = PermissionViewIds.footerLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);

      if (footerLayout == null) break missingId;

      // The root view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new PermissionDialogBinding(
        (LinearLayout) rootView,
        messageText,
        positiveButton,
        rationaleLayout,
        contentLayout,
        settingsButton,
        footerLayout
      );
    }
    // getResourceName gives the package:type/entry form of the id for the error text, for example
    // so the log shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
