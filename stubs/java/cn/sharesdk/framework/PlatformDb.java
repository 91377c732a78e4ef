package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of a platform's signed-in account. Empty unless a test's own call
 * puts a user in.
 */
public class PlatformDb {
	private String userId;
	private String userName;

	public void putUser(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return "";
	}

	public String getUserGender() {
		return "m";
	}
}
