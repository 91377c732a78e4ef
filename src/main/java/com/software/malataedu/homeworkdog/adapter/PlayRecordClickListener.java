/*
 * Click handler for a voice-record play button that hands the button's parent layout to the
 * RecordPlayer stored on the adapter.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.RecordPlayer;

final class PlayRecordClickListener implements View.OnClickListener
{
    final ResponseListAdapter adapter;

    PlayRecordClickListener(ResponseListAdapter paramResponseListAdapter)
    {
      adapter = paramResponseListAdapter;
    }
    
    public void onClick(View v)
    {
      // The player is created on the first click and kept on the adapter, so every row plays
      // through one player.
      if (adapter.recordPlayer == null) {
    	  adapter.recordPlayer = new RecordPlayer();
      }
      adapter.recordPlayer.play(adapter.context, (RelativeLayout)v.getParent());
    }
}
