/*
 * Fetches one day's step and weather record over a plain socket, off the UI thread. It sends a
 * JSON request holding the command and a single data item with the date, IMEI and city. It then
 * reads the whole reply until the server closes the stream and copies the fields into the
 * activity. Finally it signals the activity's handler: 11 when ret is 0, 12 otherwise, 13 followed
 * by 11 for empty data, and 0 for any exception.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

class StepDataFetchThread extends Thread {

    final RememberStepActivity activity;
    String command;
    String date;
    String imei;
    String city;


    public StepDataFetchThread(RememberStepActivity activity, String command, String date,
                                     String imei, String city) {
        this.activity = activity;
        this.command = command;
        this.date = date;
        this.imei = imei;
        this.city = city;

    }

    @Override
    public void run() {
        super.run();
        //建立新线程，进行建立socket连接，完成天气数据交换
            try {
            Log.d("tag",  "3=" + imei);
            // The socket is stored on the activity so that the failure path and other code can
            // close it.
            activity.socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
            // Any read that stalls for 10 seconds throws, which ends in message 0.
            activity.socket.setSoTimeout(10000);
            OutputStream o = activity.socket.getOutputStream();
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject json1 = new JSONObject();
            json1.put("date", date);
            json1.put("imei", imei);
            json1.put("city", city);
            jsonArray.put(json1);
            json.put("cmd", command);
            json.put("data", jsonArray);
            // 写入数据
            o.write(json.toString().getBytes());
            Log.d("tag",  "o=" + json.toString());

            InputStreamReader in = new InputStreamReader(activity.socket
                    .getInputStream(), "utf-8");//读取
            //调用InputStreamReader构造方法，将InputStream类的对象转换成InputStreamReader类的对象
            char[] chars = new char[1024];
            int n = 0;
            StringBuffer sb = new StringBuffer();
            // Reading stops only at end of stream, so the server must close its side. Otherwise
            // the timeout fires.
            while ((n = in.read(chars)) != -1) {
                sb.append(chars, 0, n);
            }
            // On an empty reply, ret is not updated here, so the check below uses whatever
            // activity.ret held before. If that is null, parsing throws and the path ends in
            // message 0.
            if (sb.length() > 0) {
                // A ret of "0" means success. Other values lead to message 12, which shows msg.
                String ret = new JSONObject(sb.toString()).getString("ret");//返回结果为0正常
                activity.ret = ret;
                activity.resultMessage = new JSONObject(sb.toString()).getString("msg");//返回信息
                String data = new JSONObject(sb.toString()).getString("data");//返回数据data
                Log.d("tag",  "sb="+sb.toString());
                Log.d("tag", "data" + data);

                // 显示数据
                if(Integer.parseInt(activity.ret)==0){
                    // A data value of "" or "[]" counts as empty.
                    if (!data.equals("") && !data.equals("[]")) {
                        String data1 = new JSONObject(sb.toString()).getString("data");
                        JSONArray jsonArray1 = new JSONArray(data1);
                        // Each array element overwrites the same activity fields, so the last
                        // element wins.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jo = null;
                            try {
                                jo = jsonArray1.getJSONObject(i);
                                activity.steps = jo.getString("step");
                                // Display fields are capped by length: steps to 5 characters
                                // ("123456" becomes "12345"), mileage to 8 and calorie to 4.
                                if(activity.steps.length()>5){
                                    activity.steps=activity.steps.substring(0,5);
                                }
                                activity.mileage=jo.getString("mileage");
                                if(activity.mileage.length()>8){
                                    activity.mileage=activity.mileage.substring(0,8);
                                }
                                activity.calorie=jo.getString("calorie");
                                if(activity.calorie.length()>4){
                                    activity.calorie=activity.calorie.substring(0,4);
                                }
                                activity.pm25=jo.getString("pm25");
                                activity.temperature=jo.getString("temperature");
                                activity.temperatureRange=jo.getString("temp");
                                activity.wind=jo.getString("wind");
                                activity.weather=jo.getString("weather");
                                // This updates only the thread's own city field, not the
                                // activity's cityName.
                                city=jo.getString("city");
                                activity.airQuality=jo.getString("airquality");

                            } catch (Exception e) {
                                // Rethrowing hands the error to the outer catch, which sends
                                // message 0.
                                throw e;
                            }
                        }
                    } else {
                        //数据为空
                        activity.steps = "";
                        activity.mileage = "";
                        activity.calorie = "";
                        activity.pm25 = "";
                        activity.temperature = "";
                        activity.temperatureRange = "";
                        activity.wind = "";
                        activity.weather = "";
                        city = "";
                        activity.airQuality = "";
                        activity.handler.sendEmptyMessage(13);
                    }
                }
                if (sb.toString().length() > 0) {
                    Log.d("tag", "跳出");
                }
            }
            // The result is signalled before the streams and socket are closed.
            if(Integer.parseInt(activity.ret)==0){
                activity.handler.sendEmptyMessage(11);
            }else{
                activity.handler.sendEmptyMessage(12);
            }
            Log.d("tag", "跳出l");
            o.flush();
            o.close();
            in.close();
            activity.socket.close();
        } catch (Exception e) {
                // Any failure, including JSON errors and timeouts, sends message 0 and closes the
                // activity's socket through the shared helper.
                activity.handler.sendEmptyMessage(0);
                NetworkUtil.close(activity.socket);
            e.printStackTrace();
        }

    }
}
