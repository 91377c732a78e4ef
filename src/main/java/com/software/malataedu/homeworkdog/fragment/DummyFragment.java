/*
 * Bare support Fragment whose onCreate only calls the superclass, so it supplies no view.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class DummyFragment extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
