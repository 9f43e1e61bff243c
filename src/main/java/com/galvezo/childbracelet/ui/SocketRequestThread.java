/*
 * Background thread that sends the details given to its constructor to the app's server over a
 * plain TCP socket and reports back through the AddActivity. It writes one JSON request, reads the
 * reply until the server closes the connection, stores ret and msg on the activity, then posts 1
 * to the activity's handler. Any exception closes the socket and posts 2 instead.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

class SocketRequestThread extends Thread {
    final AddActivity activity;
    int age;
    String number;
    String name;
    int weight;
    int height;
    String command;
    String teamId;
    String imei;

    public SocketRequestThread(AddActivity addActivity, String command, String number, int age, String imei, String name, int weight, int height, String teamId) {
        this.activity = addActivity;
        this.command = command;
        this.number = number;
        this.imei = imei;
        this.age = age;
        this.name = name;
        this.weight = weight;
        this.height = height;
        this.teamId = teamId;

    }

    @Override
    public void run() {
        super.run();
        try {
            Log.d("tag", "1");
            activity.socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
            // Reads block for at most 10000 ms (10 s); a longer wait throws and takes the failure
            // path.
            activity.socket.setSoTimeout(10000);
            OutputStream o = activity.socket.getOutputStream();

            JSONArray jsonArray = new JSONArray();

            // The payload has the form {"cmd": command, "data": [{teamid, name, age, number,
            // height, weight, imei}]}, kept in activity.json.
            activity.json = new JSONObject();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("teamid", teamId);

            jsonObject.put("name", name);
            jsonObject.put("age", age);
            jsonObject.put("number", number);
            jsonObject.put("height", height);
            jsonObject.put("weight", weight);
            jsonObject.put("imei", imei);
            Log.d("tag", "2");
            jsonArray.put(jsonObject);
            activity.json.put("cmd", command);
            activity.json.put("data", jsonArray);
            o.write(activity.json.toString().getBytes());
            Log.d("tag", "o=" + activity.json.toString());
            Log.d("tag", "3");
            InputStreamReader in = new InputStreamReader(activity.socket.getInputStream(), "utf-8");
            char[] cc = new char[1024];
            StringBuffer sb = new StringBuffer();

            // Read the whole reply: the server closes the connection after it
            while (true) {
                // read returns -1 only at end of stream, so if the server keeps the socket open
                // this loop waits until the read timeout throws.
                int temp = in.read(cc);
                if (temp == -1) {
                    break;
                }
                sb.append(cc, 0, temp);
            }
            // ret and msg are set before message 1 is posted, so the handler can read them; a
            // reply missing ret, msg or data throws here and posts 2 instead.
            activity.ret = new JSONObject(sb.toString()).getString("ret");
            activity.msg = new JSONObject(sb.toString()).getString("msg");
            Log.d("tag", "data" + new JSONObject(sb.toString()).getString("data"));

            Log.d("tag", "mymsg=" + activity.msg);
            activity.handler.sendEmptyMessage(1);
            Log.d("tag", "跳出l");
            o.flush();
            o.close();
            in.close();
            activity.socket.close();
        } catch (Exception e) {
            NetworkUtil.close(activity.socket);
            activity.handler.sendEmptyMessage(2);
            e.printStackTrace();
        }

    }
}
