package cn.sharesdk.framework;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for a ShareSDK social platform (QZone, SinaWeibo, TencentWeibo, Wechat). No account is
 * authorised unless a test's own call puts one in getDb(): sign-in and the friend list then answer
 * onError; a share is logged and reported done. Actions: 2 friend list, 8 user info, 9 share.
 */
public class Platform {
	public static class ShareParams {
		public String text;
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.putUser(null, null);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		if (isValid()) {
			listener.onComplete(this, 8, new HashMap<String, Object>());
		} else {
			listener.onError(this, 8, new Throwable(name + ": not authorised"));
		}
	}

	/** An authorised account has no friends here: an empty last page in both Weibo forms. */
	public void listFriend(int count, int page, String account) {
		if (!isValid()) {
			listener.onError(this, 2, new Throwable(name + ": not authorised"));
			return;
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("total_number", 0);
		data.put("users", new ArrayList<HashMap<String, Object>>());
		data.put("info", new ArrayList<HashMap<String, Object>>());
		data.put("hasnext", 1);
		listener.onComplete(this, 2, data);
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " share: " + params.text);
		listener.onComplete(this, 9, new HashMap<String, Object>());
	}
}
