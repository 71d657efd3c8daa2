/*
 * Plain Button subclass whose only constructor takes layout attributes, so it is built by
 * inflating XML.
 */
package com.solsavia.ramees.locationmonitor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The round button of the main screen: its round look comes from its background drawable.
 */
public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
