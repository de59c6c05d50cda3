/*
 * Callback pair that a flow dialog calls when the user confirms or cancels.
 */
package app.flow;

public interface FlowListener {

  void onConfirm();

  void onCancel();

}
