package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

/** Stand-in for the callback of Baidu's speech dialog: the results under "results_recognition". */
public interface DialogRecognitionListener {
	void onResults(Bundle results);
}
