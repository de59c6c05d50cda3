/*
 * Module contract for showing a dialog that reports confirm or cancel through a FlowListener.
 */
package app.flow;

import android.content.Context;

import app.module.Module;

public interface DialogPresenter extends Module {

  void showDialog(Context context, FlowListener listener);

}
