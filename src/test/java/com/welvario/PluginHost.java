/*
 * Runs a Cordova plugin inside a Robolectric AppCompatActivity. The constructor initializes the
 * plugin with the service name and a Cordova interface over that activity. execute passes the
 * arguments as a JSONArray, with a callback context that records each result in results instead of
 * sending it. describe turns a result into OK or ERROR followed by its message; for string
 * messages this includes the JSON quotes seen in the tests.
 */
package com.welvario;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives a plugin the way Cordova does and keeps what it sends back.
 */
final class PluginHost {

    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
    final List<PluginResult> results = new ArrayList<>();
    private final CordovaPlugin plugin;

    PluginHost(CordovaPlugin plugin, String service) {
        this.plugin = plugin;
        plugin.privateInitialize(service, new CordovaInterfaceImpl(activity), null, new CordovaPreferences());
    }

    /**
     * Runs the action and returns the last answer, or null when it sent none.
     */
    PluginResult execute(String action, String... args) throws Exception {
        int before = results.size();
        plugin.execute(action, new JSONArray(Arrays.asList(args)), new CallbackContext(action, null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        });
        // Runs the tasks queued on the main looper, so results that the action posts there are
        // recorded before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        return results.size() == before ? null : results.get(results.size() - 1);
    }

    static String describe(PluginResult result) {
        // Any status other than OK prints as ERROR.
        return (result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK " : "ERROR ") + result.getMessage();
    }
}
