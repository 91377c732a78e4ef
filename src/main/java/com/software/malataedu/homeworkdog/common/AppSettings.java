/*
 * Holds the app's login and notification settings in static fields and moves them to and from
 * storage through EngineFile. initSettings must run first: it clears every value, builds the
 * visitor profile, then reads the device id, the login record (notification switches, login type,
 * credentials, UUID) and, for a non-visitor login, the stored user profile, falling back to the
 * visitor. saveSettings writes the device id and the login record back, persist patches one key of
 * that record, and saveCurrentUser stores the profile. The record is JSON text, so the keys read
 * in initSettings must match the keys written in saveSettings.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.util.Log;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings
{
	/*登录类型*/
	public static int LOGIN_TYPE_ACCOUNT = 1;
	public static int LOGIN_TYPE_VISITOR = 2;// 游客登录
	public static int LOGIN_TYPE_THIRD_PARTY = 3;
	public static int LOGIN_TYPE_QQ = 4;
	public static int LOGIN_TYPE_SINA = 5;
	public static int LOGIN_TYPE_WEIXIN = 6;
	
	private static String userUUId = "";
	private static String deviceId = "";

	// token
	private static String token = "";
	
	// 用户名密码
	private static String account = "";
	private static String savedAccount = "";
	private static String password = "";
	private static String savedPassword = "";
	
	// 提示消息配置
	public static boolean soundNotify = true;
	public static boolean vibrateNotify = true;
	public static boolean receivePush = true;
	public static boolean autoOpen = true;
	public static boolean systemMsgEnabled = true;
	public static boolean auditPassEnabled = true;
	public static boolean auditFailEnabled = true;
	
	/**
	 * Null until initSettings runs; initSettings leaves it holding either the parsed profile or
	 * visitorUser.
	 */
	public static UserInfo currentUser = null;
	public static UserInfo visitorUser = null;
	
	/**
	 * A plain int that is only stored and returned; nothing in this class reads it.
	 */
	private static int state = 0;
	/**
	 * Starts as visitor, and initSettings resets it to visitor before reading the stored record.
	 */
	private static int loginType = LOGIN_TYPE_VISITOR;

	public static void setUserUUId(String uuid)
	{
		userUUId = uuid;
	}

	public static String getUserUUId()
	{
		return userUUId;
	}

	public static void setDeviceId(String deviceId)
	{
		AppSettings.deviceId = deviceId;
	}

	public static String getDeviceId()
	{
		return deviceId;
	}

	public static void setState(int state)
	{
		AppSettings.state = state;
	}

	public static int getState()
	{
		return state;
	}

	public static void setAccount(String account)
	{
		AppSettings.account = account;
	}

	public static String getAccount()
	{
		return account;
	}

	public static void setPassword(String password)
	{
		AppSettings.password = password;
	}

	public static String getPassword()
	{
		return password;
	}

	/**
	 * Sets the pair that saveSettings writes; setAccount and setPassword change only the working
	 * values, so they alone persist nothing.
	 */
	public static void setSavedCredentials(String account, String password)
	{
		AppSettings.savedAccount = account;
		AppSettings.savedPassword = password;
	}

	public static void setToken(String token)
	{
		AppSettings.token = token;
	}

	public static String getToken()
	{
		return token;
	}

	public static void setLoginType(int loginType)
	{
		AppSettings.loginType = loginType;
	}

	public static int getLoginType()
	{
		return loginType;
	}

	public static boolean isVisitor()
	{
		// Depends only on loginType, not on currentUser, so after resetToVisitor it stays false
		// until the login type is changed too.
		return LOGIN_TYPE_VISITOR == loginType;
	}

	public static boolean isCurrentUser(int uid)
	{
		// True only when a user is loaded and its id matches; the visitor profile has id -1, so
		// isCurrentUser(-1) is true while the visitor is current.
		boolean bIsVisitor = false;
		
		if (null != currentUser && uid == currentUser.userId)
		{
			bIsVisitor = true;
		}
		
		return bIsVisitor;
	}
	
	// 初始化
	public static void initSettings(Context appContext)
	{
		// Clearing everything first means any value the stored record lacks ends up empty or
		// default instead of kept from an earlier call.
		deviceId = "";
		userUUId = "";

		account = "";
		savedAccount = "";
		password = "";
		savedPassword = "";
		token = "";
		
		loginType = LOGIN_TYPE_VISITOR;
		currentUser = null;
		
		// 游客登录
		visitorUser = new UserInfo();
		// The visitor profile gets id -1 and a level maximum of 200, with its name taken from the
		// app's string resources.
		visitorUser.userId = -1;
		visitorUser.levelMaxExp = 200;
		visitorUser.username = appContext.getResources().getString(R.string.visitor_text);

		// 设备标识
		byte[] data = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_DEVICEID, null);
		// With no stored device id the value stays the empty string set above.
		if (null != data)
		{
			deviceId = new String(data);
		}

		Log.d("initSettingConfig", "mUserUUId = " + deviceId);
		
		// 推送和音效配置
		data = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, null);
		if (null != data)
		{
			try
			{
				JSONObject jObj = new JSONObject(new String(data));
				// true is passed as the fallback for every switch and visitor for the login type,
				// matching the field defaults.
				soundNotify = CommonUtils.getBoolean(jObj, "ShengYinTiXing", true);
				vibrateNotify = CommonUtils.getBoolean(jObj, "ZhenDongTiXing", true);
				receivePush = CommonUtils.getBoolean(jObj, "JieShouTuiSong", true);
				autoOpen = CommonUtils.getBoolean(jObj, "AutoOpen", true);
				systemMsgEnabled = CommonUtils.getBoolean(jObj, "SystemMsg", true);
				auditPassEnabled = CommonUtils.getBoolean(jObj, "AuditPassMsg", true);
				auditFailEnabled = CommonUtils.getBoolean(jObj, "AuditFaileMsg", true);
				loginType = CommonUtils.getInt(jObj, "LoginType", LOGIN_TYPE_VISITOR);
				account = CommonUtils.getString(jObj, "darenhao", "");
				password = CommonUtils.getString(jObj, "password", "");
				userUUId = CommonUtils.getString(jObj, "UserUUId", "");

				// A visitor login drops the password before it is copied into the saved pair, so a
				// later saveSettings writes an empty password for visitors.
				if (LOGIN_TYPE_VISITOR == loginType)
				{
					password = "";
				}

				savedAccount = account;
				savedPassword = password;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		// 用户登录信息
		if (LOGIN_TYPE_VISITOR != loginType)
		{
			// Only a non-visitor login loads a stored profile; any parse failure is swallowed,
			// leaving currentUser null so the fallback below applies.
			data = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_PEOPLE, null);
			
			if (null != data)
			{
				try
				{
					JSONObject jObj = new JSONObject(new String(data));
					currentUser = HomeworkApi.parseUserProfile(jObj);
				}
				catch (Exception e)
				{
					
				}
			}
		}
		
		// 恢复到游客登录状态
		if (null == currentUser)
		{
			// After this currentUser points at visitorUser itself, so changes made through either
			// field show in both.
			currentUser = visitorUser;
		}
		
		Log.d("initSettingConfig", "loginType = " + loginType);
	}
	
	// 保存设置
	public static void saveSettings()
	{
		// A null or blank device id is skipped, so saving never stores an empty id.
		if (null != deviceId && deviceId.length() > 0)
		{
			EngineFile.getEngineType(EngineFile.ENGINE_TYPE_DEVICEID, deviceId.getBytes());
		}
		
		byte[] data = null;
		JSONObject jObj = new JSONObject();
		
		// Any exception is swallowed, so a failed save writes nothing and reports nothing.
		try
		{
			jObj.put("darenhao", savedAccount);
			jObj.put("password", savedPassword);
			jObj.put("ShengYinTiXing", soundNotify);
			jObj.put("ZhenDongTiXing", vibrateNotify);
			jObj.put("JieShouTuiSong", receivePush);
			jObj.put("AutoOpen", autoOpen);
			jObj.put("SystemMsg", systemMsgEnabled);
			jObj.put("AuditPassMsg", auditPassEnabled);
			jObj.put("AuditFaileMsg", auditFailEnabled);
			jObj.put("LoginType", loginType);
			jObj.put("UserUUId", userUUId);

			String strValue = jObj.toString();
			data = strValue.getBytes();
			EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, data);
		}
		catch (Exception e)
		{
			
		}
	}
	
	// 保存一项设置到登录记录
	public static void persist(String key, String value)
	{
		// Read-modify-write of the login record: the stored JSON is read, one key is set, and the
		// whole object is written back; invalid stored JSON is caught and nothing is written.
		byte[] data = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, null);
		try
		{
			JSONObject jObj = (null == data) ? new JSONObject() : new JSONObject(new String(data));
			// The value goes in as a JSON string; saveSettings builds a fresh object holding only
			// its eleven keys, so a key added here that is not among them is absent from what
			// saveSettings writes.
			jObj.put(key, value);
			EngineFile.getEngineType(EngineFile.ENGINE_TYPE_LOGIN, jObj.toString().getBytes());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	// 回到游客登录状态
	public static void resetToVisitor()
	{
		// loginType, account and the device id are left as they were; only the profile and both
		// passwords change.
		currentUser = visitorUser;
		savedPassword = "";
		password = "";
	}
	
	// 保存当前登录用户
	public static void saveCurrentUser()
	{
		// Visitor logins store no profile, and if toUserJson returns null nothing is written.
		if (LOGIN_TYPE_VISITOR != loginType)
		{
			JSONObject jObj = HomeworkApi.toUserJson(currentUser);
			
			if (null != jObj)
			{
				byte[] data = jObj.toString().getBytes();
				EngineFile.getEngineType(EngineFile.ENGINE_TYPE_PEOPLE, data);
			}
		}
	}
}
