/*
 * Fragment whose whole view is a centred 18 sp TextView built in code, showing the string stored
 * under ARG_TEXT in its arguments.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one message under the round button. The text is kept in the arguments, so the fragment
 * survives the activity being recreated.
 */
public class InfoFragment extends Fragment {

    private static final String ARG_TEXT = "text";

    /**
     * The platform calls this empty constructor when it recreates the fragment, and restores the
     * saved arguments with it.
     */
    public InfoFragment() {
    }

    public InfoFragment(String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // Requires arguments: a fragment made with the empty constructor alone and never given a
        // bundle has none, and the text cannot be read.
        textView.setText(getArguments().getString(ARG_TEXT));
        return textView;
    }
}
