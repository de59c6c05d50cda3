/*
 * Shows a two-option gender picker as a dialog fragment and reports the choice through
 * GenderChooseCallback when the finish view is tapped. The current choice lives in isMale, seeded
 * from the constructor and changed by taps on the male or female row. Each change goes through
 * setSelectedGender, which keeps row selection, radio check and label colour in step. Views are
 * bound in onCreateView, so setSelectedGender and onClick need that to have run, and a callback
 * must be set before finish is tapped.
 */
package com.evsatia.module_me.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.localization.Localizer
import com.evsatia.module_me.ui.dialog.layout.CustomInterceptionLayout
import app.shared.res.ColorIds
import app.shared.res.LayoutIds
import app.shared.res.ThemeIds
import app.shared.res.ViewIds

/**
 * activity supplies the context for the colour lookups in setSelectedGender.
 */
class ChooseGenderDialog(private var activity: Activity, private var isMale: Boolean) : DialogFragment(), View.OnClickListener {

    override fun getTheme(): Int {
        return ThemeIds.choose_gender_dialog
    }

    /**
     * Receives true for male and false for female, and is called only on the finish tap, not on
     * each row tap.
     */
    fun interface GenderChooseCallback {
        fun chooseListener(isMale: Boolean)
    }

    private var maleLayout: CustomInterceptionLayout? = null
    private var femaleLayout: CustomInterceptionLayout? = null
    private var maleRadioButton: RadioButton? = null
    private var femaleRadioButton: RadioButton? = null
    private var maleTextView: TextView? = null
    private var femaleTextView: TextView? = null
    private var finishButton: TextView? = null
    private var chooseGenderCallback: GenderChooseCallback? = null
    private lateinit var tvChooseGender: TextView

    fun setChooseCallback(chooseGenderCallback: GenderChooseCallback) {
        this.chooseGenderCallback = chooseGenderCallback
    }

    /**
     * Applies one choice to both rows, so exactly one row is selected, one radio is checked and
     * one label has its selected colour. Example: false gives the male label unselected_text and
     * the female label female_selected_text. The !! calls throw if onCreateView has not bound the
     * views yet.
     */
    fun setSelectedGender(selectedMale: Boolean) {
        maleLayout!!.isSelected = selectedMale
        femaleLayout!!.isSelected = !selectedMale
        maleRadioButton!!.isChecked = selectedMale
        femaleRadioButton!!.isChecked = !selectedMale
        if (selectedMale) {
            maleTextView!!.setTextColor(ContextCompat.getColor(activity, ColorIds.male_selected_text))
            femaleTextView!!.setTextColor(ContextCompat.getColor(activity, ColorIds.unselected_text))
        } else {
            maleTextView!!.setTextColor(ContextCompat.getColor(activity, ColorIds.unselected_text))
            femaleTextView!!.setTextColor(ContextCompat.getColor(activity, ColorIds.female_selected_text))
        }
    }

    /**
     * A row tap sets isSelectedMale. A finish tap leaves it null, so only the callback fires with
     * the stored isMale. Any other id changes nothing. Example: tapping female and then finish
     * calls chooseListener(false).
     */
    override fun onClick(v: View?) {
        val id = v?.id
        var isSelectedMale: Boolean? = null
        when {
            id == ViewIds.me_dialog_cl_male -> isSelectedMale = true
            id == ViewIds.me_dialog_cl_female -> isSelectedMale = false
            // Throws if setChooseCallback was never called.
            id == ViewIds.me_dialog_tv_finish -> chooseGenderCallback!!.chooseListener(isMale)
        }
        if (isSelectedMale != null) {
            isMale = isSelectedMale
            setSelectedGender(isSelectedMale)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.me_dialog_choose_gender, container, false)
        maleLayout = CustomInterceptionLayout(activity)
        femaleLayout = CustomInterceptionLayout(activity)
        maleLayout!!.setIsInterception(true)
        femaleLayout!!.setIsInterception(true)
        // The inflated rows keep interceptionEnabled at its default of true, so touches on their
        // child radio buttons and labels are taken by the row and reach this dialog's click
        // listener.
        maleLayout = view.findViewById(ViewIds.me_dialog_cl_male)
        femaleLayout = view.findViewById(ViewIds.me_dialog_cl_female)
        maleTextView = view.findViewById(ViewIds.me_dialog_tv_male)
        femaleTextView = view.findViewById(ViewIds.me_dialog_tv_female)
        maleRadioButton = view.findViewById(ViewIds.me_dialog_rb_male)
        femaleRadioButton = view.findViewById(ViewIds.me_dialog_rb_female)
        finishButton = view.findViewById(ViewIds.me_dialog_tv_finish)
        tvChooseGender = view.findViewById(ViewIds.me_dialog_tv_choose_gender)
        tvChooseGender.text = Localizer.getLocalizedString(60206)

        maleTextView!!.text = Localizer.getLocalizedString(60183)
        femaleTextView!!.text = Localizer.getLocalizedString(60182)
        finishButton!!.text = Localizer.getLocalizedString(60225)
        // Runs only after every view is bound, because setSelectedGender dereferences them all.
        setSelectedGender(isMale)
        maleLayout!!.setOnClickListener(this)
        femaleLayout!!.setOnClickListener(this)
        finishButton!!.setOnClickListener(this)
        return view
    }
}
