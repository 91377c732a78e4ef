package com.tencent.android.tpush;

/** Stand-in for the callback of an XG push operation. */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
