package cn.smssdk;

/** Stand-in for the SMS SDK's event callback: a(event, result, data) after each request. */
public abstract class EventHandler {
	public abstract void a(int event, int result, Object data);
}
