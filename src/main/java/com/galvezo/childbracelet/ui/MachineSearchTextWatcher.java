/*
 * Filters the device search list as the user types. Each change that leaves the box non-empty
 * rebuilds filteredDevices from the devices whose name contains the trimmed text. The first such
 * change creates the adapter; later ones notify it. The adapter is built over filteredDevices
 * itself, so every update clears and refills that one list instead of swapping in a new one.
 */
package com.galvezo.childbracelet.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvezo.childbracelet.adapter.SimpleMachineListAdapter;

/**
 * 文字变化监听器
 */
class MachineSearchTextWatcher implements TextWatcher
{
    final MachineSearchActivity activity;

    MachineSearchTextWatcher(MachineSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() > 0)
        {
            // The trimmed box text is used rather than s: input of only spaces counts as
            // non-empty, trims to "", and since every name contains "", all devices match.
            String str = activity.searchEdit.getText().toString().trim();
            activity.filteredDevices.clear();
            for (int i = 0; i < activity.devices.size(); i++)
            {
                // Matching is a case-sensitive substring test on the device name.
                if (activity.devices.get(i).getName().contains(str))
                {
                    activity.filteredDevices.add(activity.devices.get(i));
                }
            }

            // If the box is emptied before any adapter exists, neither branch runs and nothing
            // changes.
            if (activity.adapter == null)
            {
                activity.adapter = new SimpleMachineListAdapter(activity.filteredDevices, activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (activity.adapter != null)
        {
            // An emptied box clears the results, as the screen starts.
            activity.filteredDevices.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
