/*
 * Connects MainActivity's three annotated view fields to views found in the layout by id. It wires
 * the location button's click to getLocationClick through a debouncing listener that drops rapid
 * repeat taps. findRequiredView fails with an error naming the field if an id is absent, so the
 * layout and the fields must match. unbind clears the fields so the target no longer holds the
 * views.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsavia.ramees.locationmonitor.R;
import com.solsavia.ramees.locationmonitor.customviews.FloatingActionButton;
import com.solsavia.ramees.locationmonitor.customviews.ShadowLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab_location_layout, "field 'fabBackground'");
    target.fabBackground = finder.castView(view, R.id.fab_location_layout, "field 'fabBackground'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the field and the click handler, so the error text names both.
    view = finder.findRequiredView(source, R.id.fab_location, "field 'fabLocation' and method 'getLocationClick'");
    target.fabLocation = finder.castView(view, R.id.fab_location, "field 'fabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getLocationClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fabBackground = null;
    target.toolbar = null;
    target.fabLocation = null;
  }
}
