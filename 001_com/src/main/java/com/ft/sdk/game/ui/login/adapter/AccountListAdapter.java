/*
 * Feeds a dropdown list one plain TextView row per saved account record, showing that record's
 * account name. The list passed to the constructor is kept by reference and not copied, so the
 * dropdown's rows and their order are that list's entries.
 */
package com.ft.sdk.game.ui.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ft.sdk.msdk.model.login.AccountRecord;

import java.util.List;

/** The saved accounts in the login page's dropdown, one account name a row. */
public class AccountListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AccountRecord> accounts;

    public AccountListAdapter(Context context, List<AccountRecord> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Ten density-independent pixels converted to pixels and truncated: density 2.0 gives 20
        // px, density 1.33 gives 13.3, which becomes 13.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(accounts.get(position).getAccount());
        return row;
    }
}
