/*
 * Turns each fling into a one-item step: a rightward fling sends a D-pad left key press and any
 * other fling sends D-pad right, which the gallery handles by moving one item instead of free
 * scrolling.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class UserGallery extends Gallery 
{

	public UserGallery(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes touch events on to the gallery's own gesture handling.
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean kc=false;
		if(e2.getX() > e1.getX())
			kc=true;
		else 
			kc=false;
		onKeyDown(kc ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
	

}
