/*
 * Keeps a history of message strings as one JSON array under a single SharedPreferences key.
 * getLog parses the array into a new list, or returns an empty list when nothing is stored.
 * AddLogEntry reads that list, appends the message, duplicates included, and writes the whole
 * array back.
 */
package com.galmemex.eTopup;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class HistoryLogManager {
    private SharedPreferences preferences;
    private final String HISTORY_PREFERENCE = "com.galmemex.topup.preference";

    public HistoryLogManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public ArrayList<String> getLog() {
        ArrayList<String> historyArray = null;
        String history = preferences.getString(HISTORY_PREFERENCE, "");
        if (!history.equals("")) {
            Gson gson = new Gson();
            String[] hstr = gson.fromJson(history, String[].class);
            historyArray = new ArrayList<String>(Arrays.asList(hstr));
        } else {
            historyArray = new ArrayList<String>();
        }
        return historyArray;
    }

    public void AddLogEntry(String message) {
        ArrayList<String> history = getLog();
        history.add(message);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_PREFERENCE, new Gson().toJson(history));
        // commit writes synchronously on the calling thread, so the entry is stored before this
        // method returns.
        editor.commit();
    }
}
