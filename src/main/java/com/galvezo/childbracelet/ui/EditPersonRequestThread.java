/*
 * Sends one account-edit request to the server on a background thread and reports the outcome
 * through the activity's handler. run opens a socket into activity.socket and builds
 * {"cmd":cmd,"data":[{...}]} holding only the non-null values among name, password and
 * new_password. It writes that, reads the reply until the server closes the stream, and stores ret
 * and msg on the activity. Any reply that parses sends message 1 whatever ret says; any exception
 * closes the socket and sends 0.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

	class EditPersonRequestThread extends Thread {

		final EditPersonActivity activity;
		String cmd;
		String name;
		String oldPassword;
		String newpassword;

		public EditPersonRequestThread(EditPersonActivity activity, String cmd,
				String passwordOld, String newPassword, String name) {
			this.activity = activity;
			this.cmd = cmd;
			this.newpassword = newPassword;
			this.oldPassword = passwordOld;
			this.name = name;

		}

		@Override
		public void run() {
			super.run();
			Log.d("tag", "ss");
			try {
				activity.socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
				// A 10 s read timeout means a server that stays silent ends in the catch, which
				// sends 0.
				activity.socket.setSoTimeout(10000);

				OutputStream outputstream = activity.socket.getOutputStream();
				JSONArray jsonArray = new JSONArray();
				activity.json = new JSONObject();
				JSONObject userObject = new JSONObject();
				// A null argument leaves its key out, so a name-only edit sends just name.
				if (name != null) {
					Log.d("tag", "name不为空");
					userObject.put("name", name);
				}
				if (oldPassword != null) {
					Log.d("tag", "password不为空");
					userObject.put("password", oldPassword);
				}
				if (newpassword != null) {
					Log.d("tag", "newpassword不为空");
					userObject.put("new_password", newpassword);
				}
			
				jsonArray.put(userObject);
				activity.json.put("cmd", cmd);
				activity.json.put("data", jsonArray);
				outputstream.write(activity.json.toString().getBytes());
				// the request carries passwords, so only the command is logged
				Log.d("tag", "o=" + cmd);
				
				InputStreamReader reader = new InputStreamReader(
						activity.socket.getInputStream(), "utf-8");
				char[] buffer = new char[1024];
				int count;
				StringBuffer strBuilder = new StringBuffer();
				// the server closes the connection after its one reply
				while (-1 != (count = reader.read(buffer))) {
					strBuilder.append(buffer, 0, count);
				}
				// Each field reparses the whole reply; a missing ret or msg throws and ends in the
				// catch.
				activity.ret = new JSONObject(strBuilder.toString()).getString("ret");
				activity.msg = new JSONObject(strBuilder.toString()).getString("msg");
				Log.d("tag", "Myret=" + activity.ret);
				activity.handler.sendEmptyMessage(1);
				Log.d("tag", "跳出l");
				 outputstream.flush();
				 outputstream.close();
				 reader.close();
				 activity.socket.close();

			} catch (Exception e) {
				NetworkUtil.close(activity.socket);
				activity.handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}

	}
