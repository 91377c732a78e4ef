/*
 * Runnable that runs the asset file check with the login activity's context, so the check can be
 * handed to a thread or a handler.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.engine.AssetTool;

final class AssetUpdateTask implements Runnable {
	final LoginActivity activity;

	AssetUpdateTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AssetTool.checkAssetFile(activity.context);
	}
}
