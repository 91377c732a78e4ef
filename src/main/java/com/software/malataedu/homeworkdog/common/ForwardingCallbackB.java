package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

/**
 * Passes both success and failure results unchanged to the wrapped callback, and does nothing when
 * that callback is null.
 */
final class ForwardingCallbackB implements ApiCallback {
	private final ApiCallback listener;

	ForwardingCallbackB(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (listener != null) {
			listener.onSuccess(responseCode, data);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (listener != null) {
			listener.onFailure(responseCode, data);
		}
	}
}
