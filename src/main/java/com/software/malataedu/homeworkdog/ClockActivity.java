/*
 * Manages study alarms stored through AlarmQuery and scheduled as daily repeating AlarmManager
 * broadcasts with the action android.intent.action.WAKEUP. On first run with an empty table, it
 * inserts two default clocks and schedules them. The list then shows the rows through
 * ClockListAdapter with an add footer. Toggling a row's switch writes the new status to the
 * database, then updateAlarm cancels or reschedules that alarm. A tap opens a time picker for
 * editing, and a long press on the third row offers deletion. Row alarms use the record id as the
 * PendingIntent request code, while the two defaults use their type.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.adapter.ClockListAdapter;
import com.software.malataedu.homeworkdog.db.AlarmQuery;
import com.software.malataedu.homeworkdog.db.ClockDbHelper;
import com.software.malataedu.homeworkdog.dialog.NoStopTimePickerDialog;
import com.software.malataedu.homeworkdog.model.SerializableRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 学习闹钟
 */
public class ClockActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener
{

    ClockListAdapter adapter;

    private ListView listView;
    private View footerView;

    /**
     * Besides marking the record type, these values serve as request codes for the default alarms'
     * PendingIntents.
     */
    public final int homeworkType = 1;
    public final int sleepType = 2;
    public final int customType = 3;

    public static String homeworkLabel = "作业时间";
    public static String sleepLabel = "睡觉时间";
    Calendar calendar = Calendar.getInstance(Locale.getDefault());

    /**
     * Created first thing in onCreate. loadClocks and deleteClock both read it, so neither may run
     * before that.
     */
    AlarmQuery clockDao;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ClockDbHelper dbHelper = new ClockDbHelper(this);
        clockDao = new AlarmQuery(dbHelper);
        // The table is read here only to count rows; the adapter reads it again below.
        int size = loadClocks().size();

        if(size==0){
            // The time is stored as a string of milliseconds, and the same literal is parsed below
            // for scheduling, so each pair must match.
            clockDao.insert(homeworkType, homeworkLabel, "1440068400000");
            clockDao.insert(sleepType, sleepLabel, "1440082800000");

            scheduleAlarm(homeworkType, homeworkLabel, Long.valueOf("1440068400000"));
            scheduleAlarm(sleepType, sleepLabel, Long.valueOf("1440082800000"));

        }

        TextView titleView = (TextView)findViewById(R.id.top_title);
        titleView.setText("学习闹钟");
        findViewById(R.id.back).setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.clock_foot_view, null);
        footerView.findViewById(R.id.add_clock_rela).setOnClickListener(this);
        listView = (ListView)findViewById(R.id.clock_list);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        adapter = new ClockListAdapter(this, loadClocks(), this);
        listView.addFooterView(footerView);
        // Hides the add footer once the adapter reports more than 2 rows. The two defaults give 2
        // and keep the footer; one more gives 3 and hides it.
        if (adapter.getCount() > 2)
        {
            footerView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);

    }

    private void scheduleAlarm(int type, String content, long time)
    {
        // 通过AlarmManager定时启动广播(同时创建响应的intent，将广播对象与该intent绑定)
        Intent inte = new Intent("android.intent.action.WAKEUP");
        inte.putExtra("content", content);
        inte.putExtra("time", time);
        // FLAG_UPDATE_CURRENT: an existing PendingIntent for the same action and request code takes
        // the new extras, so the receiver sees this time.
        PendingIntent pi = PendingIntent.getBroadcast(ClockActivity.this, type, inte, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The interval 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pi);
    }

    // 加载项目
    final ArrayList loadClocks()
    {
        ArrayList records = new ArrayList();
        Cursor cursor = clockDao.queryAll();

        while (cursor.moveToNext())
        {
            SerializableRecord record = new SerializableRecord();
            // Columns are read by position (0 id, 1 title, 2 status, 3 content), so the query's
            // column order must match.
            record.id = cursor.getInt(0);
            record.title = cursor.getString(1);
            record.status = cursor.getInt(2);
            record.content = cursor.getString(3);
            records.add(record);
        }

        return records;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.back:
        {
            ClockActivity.this.finish();
            break;
        }
        case R.id.add_clock_rela:
        {
        	String homeworkStr = ClockActivity.homeworkLabel;
            // calendar is filled once when the activity is created, so the picker opens at that
            // hour and minute, not the current time. A new clock gets the homework label.
            NoStopTimePickerDialog timePicker = new NoStopTimePickerDialog(ClockActivity.this,new ClockTimeSetListener(this,homeworkStr),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE) );
            timePicker.show();

            break;
        }
        }

    }

    // 取消闹钟并从数据库删除
    static void deleteClock(ClockActivity activity, int id)
    {
        // Built with the same action and the id as request code, so it matches the PendingIntent
        // set by updateAlarm, and cancel removes that alarm. Extras play no part in the match.
        PendingIntent pi = PendingIntent.getBroadcast(activity, id, new Intent("android.intent.action.WAKEUP"), 0);
        AlarmManager am = (AlarmManager)activity.getSystemService(ALARM_SERVICE);
        am.cancel(pi);
        activity.clockDao.delete(id);
    }

    /**
     * 开，关闹钟
     * 
     * @param record
     */
    @SuppressWarnings("deprecation")
    private void updateAlarm(SerializableRecord record)
    {
      
            
            
            // Status 0 means off, and the alarm whose request code is this id is cancelled. Any
            // other status schedules it.
            if (record.status == 0)
            {
                // 通过AlarmManager定时启动广播(同时创建响应的intent，将广播对象与该intent绑定)
                Intent inte = new Intent("android.intent.action.WAKEUP");
                Log.i("wj", "打开" + record.content);
                PendingIntent pi = PendingIntent.getBroadcast(ClockActivity.this, record.id,inte, 0);
                AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
                am.cancel(pi);
            }else{
                

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");  
                //创建长整型对象  
                String d = formatter.format(Long.valueOf(record.title));
                
                Log.i("wj", d+"");
                
                String[] times = d.split(":");
                
                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(times[0]));
                c.set(Calendar.MINUTE, Integer.valueOf(times[1]));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                
                // Example: at 09:00, a 07:30 clock is first set to today at 07:30, which has
                // passed, so it moves to tomorrow. The lenient Calendar carries a day past the
                // year's end into the next year.
                if(System.currentTimeMillis()>c.getTimeInMillis()){
                    //第二天的
                    c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR)+1);
                }
                
                // 通过AlarmManager定时启动广播(同时创建响应的intent，将广播对象与该intent绑定)
                Intent inte = new Intent("android.intent.action.WAKEUP");
                inte.putExtra("content",record.content);
                inte.putExtra("time",c.getTimeInMillis());
                
                Log.i("wj", "打开"+record.id);
                // Uses the same request code as the cancel branch above, so switching the clock
                // off later finds this PendingIntent.
                PendingIntent pi = PendingIntent.getBroadcast(ClockActivity.this, record.id,inte, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
                
                am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
            }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            Log.i("wj", "打开");
            // The button's tag holds the row position as text. The database is written first, and
            // the status is set on the record before updateAlarm, which branches on it.
            SerializableRecord r = adapter.getClock(Integer.valueOf(buttonView.getTag().toString()));
            r.status = 1;
            clockDao.update(r.id, r.content, r.title, 1);
            updateAlarm(r);
        }
        else
        {
            Log.i("wj", "关闭");
            SerializableRecord r = adapter.getClock(Integer.valueOf(buttonView.getTag().toString()));
            r.status = 0;
            clockDao.update(r.id, r.content, r.title, 0);
            updateAlarm(r);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onItemClick(AdapterView<?> av, View view, int pos, long id)
    { // 闹钟编辑
        // Opens the picker at the clock's stored hour and minute, derived the same way as in
        // updateAlarm.
        SerializableRecord alarm = this.adapter.getClock(pos);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");  
        //创建长整型对象  
        String d = formatter.format(Long.valueOf(alarm.title));
        
        Log.i("wj", d+"");
        
        String[] times = d.split(":");

        NoStopTimePickerDialog timePicker = new NoStopTimePickerDialog(ClockActivity.this, new ClockEditTimeSetListener(this, alarm) , Integer.valueOf(times[0]),Integer.valueOf(times[1]));
        timePicker.show();

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onItemLongClick(AdapterView<?> av, View view, int pos, long id)
    { // 闹钟删除
        // Only the row at position 2 offers deletion, and other positions do nothing. Returning
        // true consumes the long press, so no item click follows.
        if(pos==2){
            new AlertDialog.Builder(this).setTitle("提示！").setMessage("是否要删除闹钟?")
            .setPositiveButton("确定", new ClockDeleteClickListener(this,pos)).setNegativeButton("否", null).show();
        }
        return true;
    }

    /**
     * true shows the footer with zero padding. false hides it and sets a negative top padding
     * equal to its own height, which is 0 if the footer has not been laid out yet.
     */
    public final void setFooterVisible(boolean hide)
    {
        if (hide)
        {
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        }
        else
        {
            footerView.setVisibility(View.GONE);
            footerView.setPadding(0, -footerView.getHeight(), 0, 0);
        }
    }
}
