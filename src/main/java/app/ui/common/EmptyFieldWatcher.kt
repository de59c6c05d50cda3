/*
 * Watches a group of EditTexts and tells one listener whether all of them hold text. bindEditTexts
 * registers this watcher on each field, and after any edit afterTextChanged checks the whole group
 * through hasEmptyField. Callers share one lazily created instance, so each bind replaces the
 * previous listener and list.
 */
package app.ui.common

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

class EmptyFieldWatcher : TextWatcher {
    private var listener: EmptyFieldListener? = null
    private var editTexts: List<EditText> = ArrayList()

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Reports true only when no field is empty; bindEditTexts must run before any edit, because
     * listener is dereferenced with !!.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (hasEmptyField()) {
            listener!!.onEmptyStateChanged(false)
        } else listener!!.onEmptyStateChanged(true)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Fields from an earlier bind keep this watcher attached, and their edits are then checked
     * against the new list.
     */
    fun bindEditTexts(editTextsListener: EmptyFieldListener, editTexts: ArrayList<EditText>) {
        listener = editTextsListener
        this.editTexts = editTexts
        for (editText in editTexts) {
            editText.addTextChangedListener(this)
        }
    }

    interface EmptyFieldListener {
        fun onEmptyStateChanged(enable: Boolean)
    }

    /**
     * An empty list contains no empty field, so this returns false and the listener receives true.
     */
    fun hasEmptyField(): Boolean {
        for (editText in editTexts) {
            val hasEmpty = TextUtils.isEmpty(editText.getText().toString())
            if (hasEmpty) {
                return true
            }
        }
        return false
    }

    companion object {
        val instance: EmptyFieldWatcher by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            EmptyFieldWatcher()
        }
    }
}
