package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ft.sdk.msdk.model.login.AccountRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in on this device, oldest first, one record per account name; kept in the
 * preferences in ZipString form.
 */
public class AccountSaver {
    private final SharedPreferences prefs;

    public AccountSaver(Context context) {
        prefs = context.getSharedPreferences("ftgame_accounts", Context.MODE_PRIVATE);
    }

    public List<AccountRecord> loadAccounts(Context context) {
        List<AccountRecord> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(ZipString.zipString2Json(prefs.getString("accounts", "")));
            for (int i = 0; i < array.length(); i++) {
                list.add(AccountRecord.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // nothing saved yet
        }
        return list;
    }

    /** Saves the record as the newest, replacing an older one of the same account. */
    public void save(Context context, AccountRecord record) {
        StringBuilder json = new StringBuilder("[");
        for (AccountRecord r : loadAccounts(context)) {
            if (!r.getAccount().equals(record.getAccount())) {
                json.append(r.toJsonString()).append(',');
            }
        }
        json.append(record.toJsonString()).append(']');
        prefs.edit().putString("accounts", ZipString.json2ZipString(json.toString())).apply();
    }
}
