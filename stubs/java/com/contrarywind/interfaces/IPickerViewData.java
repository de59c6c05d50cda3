/*
 * Stand-in for the Android-PickerView library's item interface (com.contrarywind), which no Maven
 * registry serves: an item that gives its own text for a wheel row.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
