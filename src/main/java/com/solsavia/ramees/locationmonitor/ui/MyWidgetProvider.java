/*
 * Widget provider that draws nothing itself on update: it forwards the ids of the widgets to
 * update to LocationMonitorWidgetService in an explicit intent.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Home-screen widget: each update, and each tap on its button, starts
 * LocationMonitorWidgetService, which finds the address and shows it on the widgets.
 */
public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context.getApplicationContext(), LocationMonitorWidgetService.class);
        // The service reads these ids back from EXTRA_APPWIDGET_IDS to know which widgets to
        // update, as WidgetTest checks.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(intent);
    }
}
