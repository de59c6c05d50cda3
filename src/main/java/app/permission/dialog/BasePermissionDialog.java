/*
 * Abstract base for permission dialogs: a themed Dialog whose subclasses supply a header view, a
 * footer view and the list of permissions the dialog covers.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BasePermissionDialog extends Dialog {

  public BasePermissionDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public abstract View getHeaderView();

  public abstract View getFooterView();

  public abstract List<String> getPermissions();

}
