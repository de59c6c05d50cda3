/*
 * Queues order data in a list shared by all instances and shows each entry in an ErrorDialog
 * inside a portrait activity. Callers use start, which appends the order and then launches the
 * activity. When onStart or onNewIntent runs, it takes one order off the queue, shows it in a
 * dialog and records the dialog in a map. Picking a dialog action dismisses that dialog and
 * removes it from the map, and the activity finishes once the map is empty.
 */
package com.evsatia.services_wallet.utils.orderchecker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.activity.PortraitActivity
import app.ui.error.ErrorDialog
import app.ui.error.order.OrderData
import java.util.LinkedList

class OrderCheckerActivity : PortraitActivity(), ErrorDialog.ErrorDialogListener{
    // -------------------------------------------------------------------------------------------------------------------------------------
    // Shared items
    // -------------------------------------------------------------------------------------------------------------------------------------
    companion object {
        /**
         * Each start call adds one entry here, while each onStart or onNewIntent call removes at
         * most one. After three start calls and one onStart, two orders stay queued until later
         * callbacks.
         */
        private var pendingOrders: LinkedList<OrderData> = LinkedList<OrderData>()

        fun start(activity : Activity, newData : OrderData) {
            // The order is queued before the launch so that onStart finds it.
            pendingOrders.add(newData)
            val checker = Intent(activity, OrderCheckerActivity::class.java)
            activity.startActivity(checker)
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Private Members
    // -------------------------------------------------------------------------------------------------------------------------------------
    private var dialogs: HashMap<ErrorDialog, OrderData> = HashMap()  // Dialogs shown from onStart and onNewIntent, with the order each one displays

    override fun setupData(savedInstanceState: Bundle) {
    }

    override fun setupViews(savedInstanceState: Bundle) {
    }

    override fun isSecureScreen(): Boolean {
        return false
    }

    override fun onActionSelected(id: Int, dialog: ErrorDialog) {
        dialog.dismiss()
        // The dialog must be removed before the emptiness check, or the last dialog would keep the
        // activity open.
        dialogs.remove(dialog)

        // Close the checker once no tracked dialog is left
        if(dialogs.isEmpty()) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Don't let back key cancel the checker activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Check for more orders to process
        if(pendingOrders.isEmpty() == false) {
            // add appends at the tail and pop takes from the head, so orders are shown in the
            // order start received them.
            val order = pendingOrders.pop()
            val dialog = ErrorDialog.create(this, this, order)
            dialogs.put(dialog, order)
            dialog.show()
        }
    }

    override fun onStart() {
        super.onStart()

        // Show the next pending order
        if(pendingOrders.isEmpty() == false) {
            val order = pendingOrders.pop()
            val dialog = ErrorDialog.create(this, this,order)
            dialogs.put(dialog, order)
            dialog.show()
        }
    }

}
