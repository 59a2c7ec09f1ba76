/*
 * Callback contract for a picker: one method that receives the chosen text and its index.
 */
package com.selveren.pcr.ui.widget;

/**
 * Receives the entry picked in a {@link CommonPickerView} and its 0-based position.
 */
public interface commonPickerPickedInterface {
    void pickerPicked(String entry, int position);
}
