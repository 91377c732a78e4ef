/*
 * Keeps the analytics event ids used across the app as string constants and records an event
 * through MobclickAgent. Callers can pass one of these constants as the eventId.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件：事件名交给友盟统计。
 */
public final class EventTracker {
	/**
	 * Each constant's value is the id sent to the analytics service. A constant can be renamed
	 * freely, but changing its string records events under a different id.
	 */
	public static final String ADOPT_CONFIRM = "adopt_confirm";
	public static final String ADVERT_EVENT = "advert";
	public static final String ALBUM_CLICK = "album_click";
	public static final String EVENT_ASK_OTHER = "ask_other";
	public static final String EVENT_ASK_QUESTION = "ask_question";
	public static final String EVENT_ASK_TEACHER = "ask_teacher";
	public static final String EVENT_AVATAR = "avatar";
	public static final String EVENT_BROWSE_RECORD = "browse_record";
	public static final String EVENT_CHARGE_CLICK = "charge_click";
	public static final String EVENT_FEEDBACK = "feedback";
	public static final String EVENT_OPEN_LINK = "open_link";
	public static final String EVENT_PHOTO_SEARCH = "photo_search";
	public static final String EVENT_REWARD = "reward";
	public static final String EVENT_SEARCH = "search";
	public static final String EVENT_SEARCH_ASK = "search_ask";
	public static final String EVENT_SEND_ANSWER = "send_answer";
	public static final String EVENT_SIGN_IN = "sign_in";
	public static final String EVENT_STC = "stc";
	public static final String EVENT_SUBMIT = "submit";
	public static final String EVENT_SUBMIT_QUESTION = "submit_question";
	public static final String EVENT_VOICE_SEARCH = "voice_search";
	public static final String EVENT_XQFX = "xqfx";
	public static final String EVENT_XXJL = "xxjl";
	public static final String EVENT_YCXC = "ycxc";
	public static final String EVENT_ZONE_AD_CLICK = "zone_ad_click";
	public static final String EXCHANGE_CLICK = "exchange_click";
	public static final String EXCHANGE_COMMIT = "exchange_commit";
	public static final String EXIT_CLICK = "exit_click";
	public static final String MALL_CLICK = "mall_click";
	public static final String MY_ANSWER_EVENT = "my_answer";
	public static final String TAKE_PHOTO_CLICK = "take_photo_click";
	/**
	 * Some constants use camelCase names instead of the upper-case style; only the string values
	 * matter to the tracker.
	 */
	public static final String askStudentEvent = "ask_student";
	public static final String eventBeans = "beans";
	public static final String eventCollection = "collection";
	public static final String eventFriends = "friends";
	public static final String eventSetting = "setting";
	public static final String eventSystemMessage = "system_message";
	
	/**
	 * Passes the id through unchanged. Nothing checks that it is one of the constants above, so
	 * any string is accepted.
	 */
	public static void onEvent(Context context, String eventId) {
		// MobclickAgent.onEvent counts one occurrence of the event for the given context.
		MobclickAgent.onEvent(context, eventId);
	}
}
