package com.galvezo.childbracelet.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

/**
 * 文字变化监听器: searches the typed place in the phone's city, which MapMainActivity took from
 * its first fix and handed on as extra "nowCity".
 */
class PoiTextWatcher implements TextWatcher
{
    final SafeZPoiSearchActivity activity;

    PoiTextWatcher(SafeZPoiSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() > 0)
        {
            String str = activity.searchEdit.getText().toString().trim();
            activity.citySearchOption = new PoiCitySearchOption().city(activity.getIntent().getStringExtra("nowCity")).keyword(str);
            activity.poiSearch.searchInCity(activity.citySearchOption);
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
