/*
 * Stand-in for the WheelView of the Android-PickerView library (com.contrarywind), which no Maven
 * registry serves. Only what the app calls: the layout constructor and c(item), the text a wheel
 * row shows for an item (subclasses override it).
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;

public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text shown for one item: its picker text when it has one, else its string form. */
    protected String c(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }
}
