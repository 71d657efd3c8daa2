/*
 * Stateless static helpers: format the current moment as a date or date-time string, reorder a
 * month-first date into year-first form, check Google Play services and offer its fix-up dialog,
 * and read an asset file into one string. Each call builds its own formatters, so no state is
 * shared between calls.
 */
package com.solsavia.ramees.locationmonitor.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationMonitorUtil {

    public static String getDate (){

        String date;
        // The pattern gives a zero-padded year-month-day string in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Date today = new Date();
        date=df.format(today);

        return date;

    }

    public static String getDateTime (){

        // HH is the 24-hour clock, so afternoon hours read 13 to 23.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();

        return dateFormat.format(date);
    }

    public static String convertingDateToMySqlFormat(String inputDateStr){

        // The parser is lenient by default, so a month of 13 rolls into January of the next year
        // instead of failing.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
        String dateSTR  = null;
        try {
            Date date = inputFormat.parse(inputDateStr);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateSTR = outputFormat.format(date);
        }
        catch (Exception e){

        }
        // Null when parsing fails.
        return dateSTR;
    }

    public static boolean checkPlayServices(AppCompatActivity c) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(c);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 9000 is the request code handed back with the dialog's result.
                googleAPI.getErrorDialog(c, result,
                        9000).show();
            }
            return false;
        }
        return true;
    }

    public static String loadJSONFromAsset(String fileName,Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader b = null;
        String temp=null;
        try {
            b = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            // readLine strips line endings, so the lines are joined with no separator.
            while (( temp = b.readLine()) != null) {
                sb.append(temp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            try{
                if (b != null) {
                    b.close();
                }
            }catch (IOException i){
                i.printStackTrace();
            }

        }
        return sb.toString();
    }

}
