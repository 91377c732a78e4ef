package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;

/**
 * Logs every lifecycle step and reports resume and pause to Baidu StatService so that page visits
 * are counted.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		Log.d("Homework", "fragment onInflate!");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Homework", "fragment onAttach!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Homework", "fragment onCreate!");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("Homework", "fragment onCreateView!");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("Homework", "fragment onActivityCreated!");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("Homework", "fragment onStart!");
	}

	@Override
    public void onResume() {
    	super.onResume();
    	// StatService.onResume and onPause must stay paired, otherwise the visit durations it
    	// records are skewed.
    	StatService.onResume(this);
		Log.d("Homework", "fragment onResume!");
    }
    
	@Override
	public void onPause() {
		super.onPause();
    	StatService.onPause(this);
		Log.d("Homework", "fragment onPause!");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("Homework", "fragment onSaveInstanceState!");
	}

	@Override
	public void onStop() {
		super.onStop();
		// This line logs the same text as onCreate, so the two steps cannot be told apart in the
		// logs.
		Log.d("Homework", "fragment onCreate!");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("Homework", "fragment onDestroyView!");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("Homework", "fragment onDestroy!");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("Homework", "fragment onDetach!");
	}

    /**
     * Hook for subclasses that need to know when the fragment is shown or hidden. The base version
     * does nothing, and the caller is whoever hosts the fragment.
     */
    public void onVisibilityChanged(boolean visible) {
    }

}
