package com.software.malataedu.homeworkdog.common;

/**
 * A list request that a screen drops when it leaves the foreground.
 */
public final class RequestTask {
	boolean cancelled = false;

	public final void cancel() {
		cancelled = true;
	}
}
