package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Stand-in for the SMS verification SDK. No SMS is sent: the code issued for a phone is written to
 * the log (tag SMSSDK) so a person can type it, and a submitted code is checked against it. Events
 * go to the registered handlers with RESULT_COMPLETE, or 0 and a Throwable on a wrong code.
 */
public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;

	private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final HashMap<String, String> codes = new HashMap<String, String>();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + new Random().nextInt(9000));
		codes.put(country + phone, code);
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(codes.get(country + phone))) {
			codes.remove(country + phone);
			send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
		} else {
			send(EVENT_SUBMIT_VERIFICATION_CODE, 0, new Throwable("wrong verification code"));
		}
	}

	private static void send(int event, int result, Object data) {
		for (EventHandler handler : handlers) {
			handler.a(event, result, data);
		}
	}
}
