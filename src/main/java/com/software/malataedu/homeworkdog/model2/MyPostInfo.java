/*
 * Serializable holder for one account's profile and settings. It has account name, password,
 * nickname, avatar URL and token strings, plus boolean switches for notifications, dark mode,
 * sound, vibration, auto-login, remembered password and auto-update. It does not extend Entity, so
 * it carries no id.
 */
package com.software.malataedu.homeworkdog.model2;

import java.io.Serializable;

public final class MyPostInfo implements Serializable
{
	private String account;
	private String password;
	/**
	 * Each boolean switch starts false, the Java default for fields, until its setter is called.
	 */
	private boolean notifications;
	private String nickname;
	private String avatarUrl;
	private String token;
	private boolean darkMode;
	private boolean rememberPassword;
	private boolean autoLogin;
	private boolean autoUpdate;
	private boolean vibrate;
	private boolean sound;

	public final String getAccount()
	{
		return account;
	}

	public final void setAccount(String account)
	{
		this.account = account;
	}

	public final String getPassword()
	{
		return password;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getNickname()
	{
		return nickname;
	}

	public final void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public final String getAvatarUrl()
	{
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final boolean isNotifications()
	{
		return notifications;
	}

	public final void setNotifications(boolean notifications)
	{
		this.notifications = notifications;
	}

	public final boolean isDarkMode()
	{
		return darkMode;
	}

	public final void setDarkMode(boolean darkMode)
	{
		this.darkMode = darkMode;
	}

	public final void setSound(boolean sound)
	{
		this.sound = sound;
	}

	public final void setVibrate(boolean vibrate)
	{
		this.vibrate = vibrate;
	}

	public final void setAutoLogin(boolean autoLogin)
	{
		this.autoLogin = autoLogin;
	}

	public final void setRememberPassword(boolean rememberPassword)
	{
		this.rememberPassword = rememberPassword;
	}

	public final void setAutoUpdate(boolean autoUpdate)
	{
		this.autoUpdate = autoUpdate;
	}
}
