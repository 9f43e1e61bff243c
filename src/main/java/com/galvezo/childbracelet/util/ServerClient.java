/*
 * Carries every server request and starts the background tasks. sendRequest opens its own TCP
 * socket per call to the host and port from MyApplication, writes the request, reads until the
 * server closes, and returns the text. Each start method wraps this client, the command, its
 * arguments, the Context and the Handler in a Runnable task and runs it on a new Thread, so the
 * caller returns at once. Results reach the caller only as Handler messages sent from those tasks,
 * which call back into sendRequest.
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.os.Handler;

import com.galvezo.childbracelet.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class ServerClient
{
	/**
	 * 向服务器发送数据
	 */
	public String sendRequest(String request)
	{
		// local to each call: the tasks of one client run at once
		Socket socket = null;
		PrintWriter writer = null;
		InputStream input = null;
		try
		{
			// If connecting throws, socket stays null, the reading block is skipped and null is
			// returned.
			socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "utf-8"));
			
			// The request is written with no line ending or length prefix, so the bytes sent are
			// exactly the JSON text.
			writer.write(request);
			writer.flush();
		} catch (UnknownHostException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		String result = null;
		if(null != socket)
		{
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			int len = 0;
			try
			{
				// If the socket is unusable here, input stays null, and the same check at the top
				// of the loop breaks out before input is used.
				if(!socket.isClosed() && socket.isConnected() && !socket.isInputShutdown())
				input = socket.getInputStream();
				// Reads at most 1024 bytes at a time until read returns -1, that is, until the
				// server closes its side; a 2500-byte reply may come as 1024, 1024 and 452 bytes.
				// No timeout is set, so a read blocks while the server keeps the connection open.
				while(true)
				{
					if(!socket.isClosed() && socket.isConnected() && !socket.isInputShutdown())
					{
						if((len = input.read(buffer)) != -1)
						{
							// decoded once at the end: a character may span two reads
							reply.write(buffer, 0, len);
						}else break;
					}else break;
				}
				// A server that closes without sending anything yields an empty string rather than
				// null, and the tasks then pass it to the parser.
				result = reply.toString("utf-8");
			} catch (IOException e)
			{
				// a failed read gives no reply, as a failed connect does
				e.printStackTrace();
			} finally
			{
				// The writer is closed only after the reply has been read, because closing it also
				// closes the socket's output stream and with it the socket.
				if(null != writer)
				writer.close();
				try
				{
					socket.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Each start method makes a new thread per call, so two calls run their requests at the same
	 * time and their Handler messages may arrive in either order.
	 */
	public void startDeviceQuery(String cmd, int userId, Handler handler, Context context)
	{
		Runnable task = new DeviceQueryTask(this, cmd, userId, context, handler);
        new Thread(task).start();
	}
	
	// the task receives the two coordinates in reverse order
	public void startModifySafeArea(String cmd, int safeAreaId, String name, double latitude, double longitude, int scope, int type, Handler handler, Context context)
	{
		Runnable task = new ModifySafeAreaTask(this, cmd, safeAreaId, name, longitude, latitude, scope, type, context, handler);
        new Thread(task).start();
	}
	
	public void startDeleteSafeArea(String cmd, int safeAreaId, String name, Handler handler, Context context)
	{
		Runnable task = new DeleteSafeAreaTask(this, cmd, safeAreaId, name, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 获取终端位置
	 */
	public void startLocationTask(String cmd, String imei, int mapType, Handler handler, Context context)
	{
		Runnable task = new LocationTask(this, cmd, imei, mapType, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 获取历史足迹
	 */
	public void startHistoryTrack(String cmd, String imei, int mapType, String date, Handler handler, Context context)
	{
		Runnable task = new HistoryTrackTask(this, cmd, imei, mapType, date, context, handler);
        new Thread(task).start();
	}
	
	public void startSafeAreaList(String cmd, String imei, Handler handler, Context context)
	{
		Runnable task = new SafeAreaListTask(this, cmd, imei, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 远程监听终端设备
	 */
	public void startRemoteMonitor(String cmd, String imei, String number, Handler handler, Context context)
	{
		Runnable task = new RemoteMonitorTask(this, cmd, imei, number, context, handler);
        new Thread(task).start();
	}
	
	// the task receives the two coordinates in reverse order
	public void startAddSafeArea(String cmd, String imei, String name, double latitude, double longitude, int scope, int type, Handler handler, Context context)
	{
		Runnable task = new AddSafeAreaTask(this, cmd, imei, name, longitude, latitude, scope, type, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 绑定蓝牙信息
	 */
	public void startBindBluetooth(String cmd, String imei, String blMac, String blSwitch, Handler handler, Context context)
	{
		Runnable task = new BindBluetoothTask(this, cmd, imei, blMac, blSwitch, context, handler);
        new Thread(task).start();
	}
	
	public void startDeleteDevice(String cmd, String imei, Handler handler, Context context)
	{
		Runnable task = new DeleteDeviceTask(this, cmd, imei, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 修改蓝牙信息
	 */
	public void startModifyBluetooth(String cmd, String imei, String blMac, String blSwitch, Handler handler, Context context)
	{
		Runnable task = new ModifyBluetoothTask(this, cmd, imei, blMac, blSwitch, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 获取实时位置
	 */
	public void startRealtimeLocation(String cmd, String imei, Handler handler, Context context)
	{
		// Success from this task arrives as what 2, while startLocationTask reports success as
		// what 1.
		Runnable task = new RealtimeLocationTask(this, cmd, imei, context, handler);
        new Thread(task).start();
	}
	
	/**
	 * 获取报警列表
	 */
	public void startAlarmList(String cmd, String imei, Handler handler, Context context)
	{
		// The alarm list comes back to the Handler as what 1 with a SosListObj, or what 0 with the
		// failure string.
		Runnable task = new AlarmListTask(this, cmd, imei, context, handler);
        new Thread(task).start();
	}

}
