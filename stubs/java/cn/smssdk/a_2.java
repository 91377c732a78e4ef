package cn.smssdk;

/** Stand-in for the SMS SDK's event handler base that ForgetSmsEventHandler extends. */
public abstract class a_2 extends EventHandler {
}
