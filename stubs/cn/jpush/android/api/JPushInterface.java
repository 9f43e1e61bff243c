package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for the JPush push service's client API (the real SDK is served by no registry). It
 * keeps what the app sets: the alias, whether push is stopped, and the silence time. A push
 * reaches the app as the broadcast that its receiver handles, sent by whoever feeds the push.
 */
public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static boolean debugMode;
	static Context context;
	static String alias;
	static boolean stopped;
	static int[] silenceTime;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void setAlias(Context ctx, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, newAlias, Collections.<String> emptySet());
		}
	}

	public static void onResume(Context ctx) {
	}

	public static void stopPush(Context ctx) {
		stopped = true;
	}

	public static void resumePush(Context ctx) {
		stopped = false;
	}

	public static boolean isPushStopped(Context ctx) {
		return stopped;
	}

	public static void setSilenceTime(Context ctx, int startHour, int startMinute, int endHour, int endMinute) {
		silenceTime = new int[] { startHour, startMinute, endHour, endMinute };
	}
}
