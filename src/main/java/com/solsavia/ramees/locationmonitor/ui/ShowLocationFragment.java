/*
 * InfoFragment subclass with no behaviour of its own; its type lets callers tell an address view
 * from other messages.
 */
package com.solsavia.ramees.locationmonitor.ui;

/**
 * Shows the address found for the current location.
 */
public class ShowLocationFragment extends InfoFragment {

    public ShowLocationFragment() {
    }

    public ShowLocationFragment(String address) {
        super(address);
    }
}
