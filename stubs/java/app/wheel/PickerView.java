package app.wheel;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Part of the app.wheel stand-in (see PickerBuilder): a bottom dialog with the caller's button bar
 * over year, month and day wheels. returnData hands the wheels' date to the builder's listener.
 */
public class PickerView {

    private final PickerBuilder builder;
    private final Dialog dialog;
    private final View root;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    PickerView(PickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            View bar = LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
            content.addView(bar);
            if (builder.customLayoutListener != null) {
                builder.customLayoutListener.customLayout(bar);
            }
        }
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        Calendar date = builder.date;
        year = wheel(wheels, builder.type[0], 1900, 2100, date.get(Calendar.YEAR));
        month = wheel(wheels, builder.type[1], 1, 12, date.get(Calendar.MONTH) + 1);
        day = wheel(wheels, builder.type[2], 1, date.getActualMaximum(Calendar.DAY_OF_MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        content.addView(wheels);
        root = content;
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker wheel(LinearLayout parent, boolean shown, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(builder.cyclic);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(picker);
        return picker;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the wheels' date (at midnight) to the listener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        builder.listener.onDateSelect(c.getTime(), root);
    }
}
