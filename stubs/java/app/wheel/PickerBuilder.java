package app.wheel;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date wheel picker the app reaches as app.wheel (Bigkoo Android-PickerView's
 * TimePickerBuilder/TimePickerView under other names; 4.1.9 is not on Maven Central): only the
 * members the app calls. Builds a PickerView with year/month/day wheels under the caller's own
 * button bar; the look-and-feel options are kept, not used.
 */
public class PickerBuilder {

    /** Receives the picked date when PickerView.returnData runs. */
    public interface OnDateSelectListener {
        void onDateSelect(Date date, View view);
    }

    /** Gets the inflated button bar so the caller can wire its buttons. */
    public interface CustomLayoutListener {
        void customLayout(View view);
    }

    final Context context;
    final OnDateSelectListener listener;
    Calendar date = Calendar.getInstance();
    boolean cancelable = true;
    int layoutRes;
    CustomLayoutListener customLayoutListener;
    boolean[] type = {true, true, true, false, false, false};
    boolean cyclic;
    int textColor = 0xFF000000;

    public PickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setLayout(int layoutRes, CustomLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.customLayoutListener = listener;
        return this;
    }

    public PickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public PickerBuilder setButtonColor(int color) { return this; }

    public PickerBuilder setVisibleItems(int count) { return this; }

    public PickerBuilder setLabelMargins(int year, int month, int day, int hour, int minute, int second) { return this; }

    public PickerBuilder setLineSpacing(float multiplier) { return this; }

    public PickerBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public PickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setCancelColor(int color) { return this; }

    public PickerBuilder setSubmitColor(int color) { return this; }

    public PickerView build() {
        return new PickerView(this);
    }
}
