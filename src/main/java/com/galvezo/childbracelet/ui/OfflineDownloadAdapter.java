/*
 * Lists offline map download entries for the offline screen. Each row shows the city name,
 * progress percent, formatted size and a state label. The state label is wired to a download
 * toggle and the delete label to a confirm dialog. Both listeners reach back through this
 * adapter's activity, context and handler fields, so those fields must stay set.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;

import java.util.ArrayList;

class OfflineDownloadAdapter extends BaseAdapter {

    final OffLineActivity activity;
    Context context ;
    /**
     * A raw list whose elements are cast to MKOLUpdateElement in getView, so any other element
     * type throws ClassCastException.
     */
    ArrayList items;
    Handler handler;
    String label;
    LayoutInflater inflater;

    public OfflineDownloadAdapter(OffLineActivity activity, ArrayList items, Handler handler,
                                  String label, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.label = label;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the ID, so IDs follow list order and change when items are
        // inserted or removed.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        MKOLUpdateElement item = (MKOLUpdateElement) getItem(index);
        // A new row is inflated on every call instead of reusing the passed-in view. Labels and
        // listeners are therefore always bound to the current item.
        View convertView = inflater.inflate(R.layout.adapter_offlinedown, null);
        TextView cityText = (TextView) convertView.findViewById(R.id.offline_downName);
        TextView percentText = (TextView) convertView.findViewById(R.id.offline_downratio);
        TextView stateText = (TextView) convertView.findViewById(R.id.offline_downstate);
        TextView deleteText = (TextView) convertView.findViewById(R.id.offline_downdelete);
        TextView sizeText = (TextView) convertView.findViewById(R.id.offline_downsize);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.offline_rightImg);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.offline_downlayout);
        cityText.setText(item.cityName);
        percentText.setText(item.ratio + "%");
        // The activity's formatSize turns the element's raw size into display text.
        sizeText.setText(activity.formatSize(item.size));

        // A ratio of 100 shows the complete label even if the city is still in downloadingCities.
        // Below 100, membership decides the label: for example, ratio 45 with the city present
        // shows the in-progress text, and without it shows continue.
        if (item.ratio == 100) {
            stateText.setText(activity.getString(R.string.download_complete));
        } else if (activity.downloadingCities.contains(item.cityName)) {
            stateText.setText(activity.getString(R.string.download_completing));
        } else {
            stateText.setText(activity.getString(R.string.download_continue));
        }

        stateText.setOnClickListener(new DownloadToggleListener(this, item));

        deleteText.setOnClickListener(new DeleteClickListener(this, item));
        return convertView;
    }
}
