/*
 * Shows the user's task status in an expandable list and sends a sign-in request when a row
 * control is tapped. onCreate turns on HomeworkApi's loading indicator and asks getTaskStatus with
 * a MyTaskLoadCallback that holds this activity. Only the back button is wired here. Every other
 * click is taken as a sign-in from the row whose position is in the view's tag.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.adapter.TaskExpandableAdapter;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.ArrayList;

public class MyTaskActivity extends Activity implements View.OnClickListener{

    ExpandableListView taskList;

    TaskExpandableAdapter taskAdapter;

    ArrayList tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title)).setText("我的任务");
        taskList = ((ExpandableListView)findViewById(R.id.my_task_list));
        HomeworkApi.setShowLoading(true);
        HomeworkApi.getTaskStatus(this, new MyTaskLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){
            finish();
        }else{
            // The view's tag must print as a decimal integer, or Integer.valueOf throws. That
            // position is handed to MyTaskSignInCallback after the sign-in event is logged.
            final int position=Integer.valueOf(v.getTag().toString());
            EventTracker.onEvent(this, EventTracker.EVENT_SIGN_IN);
            HomeworkApi.signIn(this, new MyTaskSignInCallback(this, position));
        }
    }

}
