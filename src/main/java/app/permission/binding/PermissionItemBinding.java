/*
 * View binding for one permission list row. inflate builds the row layout, and bind finds its icon
 * and title by id and wraps them with the root LinearLayout. A missing view makes bind throw a
 * NullPointerException that carries that view's resource name.
 */
package app.permission.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.permission.PermissionViewIds;
import app.permission2.ResourceLayouts;

public final class PermissionItemBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  public PermissionItemBinding(
    @NonNull LinearLayout root,
    @NonNull ImageView iconView,
    @NonNull TextView titleText
  ) {
    this.root = root;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionItemBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent
  ) {
    final int resourceId = ResourceLayouts.itemLayout;
    // The row is inflated detached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(resourceId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error after the block names whichever view was not
    // found.
    missingId:
    {
      id = PermissionViewIds.iconId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);

      if (iconView == null) break missingId;

      id = PermissionViewIds.titleId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      if (titleText == null) break missingId;

      // The row's root view must be a LinearLayout for this cast to succeed.
      return new PermissionItemBinding((LinearLayout) rootView, iconView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
