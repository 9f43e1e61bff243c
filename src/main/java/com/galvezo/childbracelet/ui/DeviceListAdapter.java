/*
 * Backs a list of Bluetooth devices. addDevice appends each device only once. getView fills a
 * recycled or newly inflated row with the device's name and address, then sets a
 * DeviceClickListener on the row so that a tap leads to the bind confirmation. Row widgets are
 * looked up once and kept in a DeviceViewHolder stored as the view's tag.
 */
package com.galvezo.childbracelet.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

import java.util.ArrayList;

class DeviceListAdapter extends BaseAdapter{
	LayoutInflater inflater;
	Context context;
	ArrayList devices;
    int selectedPosition = -1;
	final BlueToothActivity1 activity;
	
	public DeviceListAdapter(BlueToothActivity1 blueToothActivity, Context context) {
		this.activity = blueToothActivity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		devices = new ArrayList();
	}

	public void addDevice(BluetoothDevice device) {
		// contains relies on BluetoothDevice.equals, which compares addresses, so a device
		// reported several times during a scan stays one entry.
		if (!devices.contains(device)) {
			devices.add(device);
		}

	}
	
	@Override
	public int getCount() {
		return devices.size();
	}
	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		DeviceViewHolder holder;
		// A null view means a new row to inflate; otherwise the holder saved in the tag gives the
		// widgets without another findViewById.
		if (view == null) {
			holder = new DeviceViewHolder(this);
			view = inflater.inflate(R.layout.activity_bluetooth_1,null);
			holder.nameText = (TextView) view.findViewById(R.id.bluetooth_itemtext1);
			holder.addressText = (TextView)view.findViewById(R.id.bluetooth_itemtext2);
			holder.imageView = (ImageView)view.findViewById(R.id.bluetooth_listimg1);
			holder.itemLayout = (RelativeLayout)view.findViewById(R.id.bluetooth_listitemlayout);
			view.setTag(holder);
			
		}else {
			holder = (DeviceViewHolder)view.getTag();
		}
		BluetoothDevice device = (BluetoothDevice) devices.get(i);
		// Concatenating with "" shows the text "null" instead of failing when getName returns
		// null, as it does for unnamed devices.
		holder.nameText.setText(""+device.getName());
		holder.addressText.setText(""+device.getAddress());
		
		// A fresh listener is set on every bind, so a recycled row always acts on the device it
		// now shows.
		holder.itemLayout.setOnClickListener(new DeviceClickListener(this,device));
		return view;
	}

}
