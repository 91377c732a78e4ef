/*
 * Hosts a two-page teacher picker in a ViewPager whose adapter holds a recommended-teachers
 * fragment first and a selected-teachers fragment second. Both fragments are built with the same
 * maximum count and teacher id array taken from the launch intent. A tab indicator and an
 * underline indicator are bound to the same pager. Results from child screens arrive in
 * onActivityResult. An OK result that reports a state change makes the selected-teachers fragment
 * reset and reload. A teacher-selected result has its teacher_id and teacher_name copied into a
 * new intent, which is passed on to this activity's own caller.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.malataedu.viewpagerindicatorlibrary.TabPageIndicator;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.adapter.MyTeacherFragmentPagerAdapter;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.fragment.MyRecommendTeacherFragment;
import com.software.malataedu.homeworkdog.fragment.MySelectedTeacherFragment;

import java.util.ArrayList;

public class TeacherActivity extends FragmentActivity{
    /**
     * Custom result code used both by children returning a chosen teacher and by this activity
     * when passing that choice on. It differs from RESULT_OK, so the two branches of
     * onActivityResult never both run.
     */
    public static int resultCodeSelected = 0x303;
    Context appContext = null;
    private MyTeacherFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    UnderlinePageIndicator underlineIndicator;
    MySelectedTeacherFragment selectedTeacherFragment;
    MyRecommendTeacherFragment recommendTeacherFragment;
    ListView listView = null;
    ViewProviderAdapter teacherSelection = null;
    ArrayList teacherList = null;
    int currentIndex = 0;
    boolean loadEnabled = true;
    int maxNum = 3;
    int selectedCount = 0;
    int[] teacherIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        appContext = getApplicationContext();
        
        Intent intent = getIntent();
        if(intent != null) {
            // Defaults to 3 when the extra is absent; teacherIds then stays null, and both values
            // go to the fragments as given.
            maxNum = intent.getIntExtra("max_num", 3);
            teacherIds = intent.getIntArrayExtra("id");
        }

        ArrayList fragments = new ArrayList();
        recommendTeacherFragment = MyRecommendTeacherFragment.newInstance("test", maxNum, teacherIds);
        // 把Fragment添加到List集合里面
        fragments.add(recommendTeacherFragment);

        selectedTeacherFragment = MySelectedTeacherFragment.newInstance("test", maxNum, teacherIds);
        // 把Fragment添加到List集合里面
        fragments.add(selectedTeacherFragment);

        // 实例化viewpager的适配器
        pagerAdapter = new MyTeacherFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);

        // 实例化viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underindicator);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.b((int) getResources().getDimension(R.dimen.underline_indicator_left));
        underlineIndicator.c((int) getResources().getDimension(R.dimen.underline_indicator_right));
        
        underlineIndicator.setFades(false);
        
        tabIndicator.setViewPager(viewPager);
        tabIndicator.a(new TeacherPageChangeListener(this));

        ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_teacher_backbar_id);
        backButton.setOnClickListener(new TeacherBackClickListener(this));

        ImageButton actionButton = (ImageButton) findViewById(R.id.imgbtn_teacher_submint);
        actionButton.setOnClickListener(new TeacherActionClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if( RESULT_OK == resultCode) {
            if(20485 == requestCode
                ||20486 == requestCode) {
                // TeacherDetailActivity reports its stateChanged flag here through
                // finishWithResult; when the flag is false or the extra is absent, no reload
                // happens.
                boolean changed = data.getBooleanExtra("state_changed", false);
                if(changed) {
                    selectedTeacherFragment.resetState();
                    selectedTeacherFragment.loadTeachers();
                }
            }
            // Every OK result stops here, so it never reaches the teacher-selected branch below.
            return;
        }
        
        // 选择了某个老师
        if(resultCode == resultCodeSelected) {
            Intent intent = new Intent();
            // Only these two extras are copied into the new intent; a missing teacher_id becomes
            // 0.
            intent.putExtra("teacher_id", data.getIntExtra("teacher_id", 0));
            intent.putExtra("teacher_name", data.getStringExtra("teacher_name"));
            setResult(resultCodeSelected, intent);
            // Finishing right after setResult closes the picker as soon as a teacher is chosen,
            // using the slide-out animation from finish().
            finish();
        }
    }
}
