/*
 * Shows the current user's profile screen, with badges, a sign-in button and links to personal
 * pages. bindViews looks up and fills every view from AppSettings.currentUser, while
 * updateUserInfo later refreshes only the counters, level and progress on views already found.
 * onResume chooses between them with needsReload, which onCreateView sets and a global layout
 * listener clears; for non-visitor logins it first fetches the user and stores it in
 * AppSettings.currentUser on the UI thread. Most clicks go through openPage, which maps small page
 * codes to intents and uses the same code as the request code that onActivityResult checks. A
 * receiver registered in onCreate and unregistered in onDestroy shows friend and message badges
 * and tells the host, which must implement BadgeListener, to refresh its own.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.software.malataedu.homeworkdog.ClockActivity;
import com.software.malataedu.homeworkdog.FriendsActivity;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.MyAnswersActivity;
import com.software.malataedu.homeworkdog.MyFavoriteActivity;
import com.software.malataedu.homeworkdog.MyGoodsActivity;
import com.software.malataedu.homeworkdog.MyMessagesActivity;
import com.software.malataedu.homeworkdog.MyQuestionsActivity;
import com.software.malataedu.homeworkdog.MyTaskActivity;
import com.software.malataedu.homeworkdog.PeopleInfoActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.SettingActivity;
import com.software.malataedu.homeworkdog.TradeActivity;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.ImageLoader;
import com.software.malataedu.homeworkdog.common.QAPushReceiver;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.view.DampingScrollView;
import com.umeng.fb.k;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneFragment extends BaseFragment implements android.view.View.OnClickListener
{
    /**
     * Handles the UPDATE broadcast only when its "update" extra is true. For the "get_friends" or
     * "system_message" key it asks the host to refresh its badges and shows the matching remark
     * dot; any other key does nothing.
     */
    private final class UpdateReceiver extends BroadcastReceiver
    {

        public final void onReceive(Context context, Intent intent)
        {
            Bundle bundle = intent.getExtras();
            Log.d("T.M.Reed", (new StringBuilder("------ AlertReceive:")).append(bundle).toString());
            // getBoolean yields false when the key is absent, so a broadcast without "update" is
            // ignored.
            if (!bundle.getBoolean("update"))
                return;
            String s = bundle.getString("keyinfo");
            if ("get_friends".equals(s))
            {
                ZoneFragment.this.badgeListener.refreshBadges();
                // The remark views are assigned only in bindViews, so before the first bind only
                // the host badges change.
                if (ZoneFragment.this.friendsRemark != null)
                {
                    ZoneFragment.this.friendsRemark.setVisibility(View.VISIBLE);
                    return;
                }
            } else
            if ("system_message".equals(s))
            {
                ZoneFragment.this.badgeListener.refreshBadges();
                if (ZoneFragment.this.messageRemark != null)
                {
                    ZoneFragment.this.messageRemark.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        /**
         * Private, so the only instance is the one onCreate builds and registers.
         */
        private UpdateReceiver()
        {
        }

    }

    /**
     * Contract the host activity must meet: onAttach casts the activity to it, and the receiver
     * calls refreshBadges on every friends or system message update.
     */
    public static interface BadgeListener
    {

        public abstract void refreshBadges();
    }


    /**
     * Puts the given path into the arguments bundle under the key "path" before returning the new
     * fragment.
     */
    public static ZoneFragment newInstance(String path)
    {
    	ZoneFragment zoneFragment = new ZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        zoneFragment.setArguments(bundle);
        return zoneFragment;
    }

    /**
     * Attaching to an activity that does not implement BadgeListener fails with a
     * ClassCastException whose message is the activity's toString.
     */
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            badgeListener = (BadgeListener)activity;
            return;
        }
        catch (ClassCastException classcastexception)
        {
            throw new ClassCastException((new StringBuilder()).append(activity.toString()).toString());
        }
    }

    /**
     * Registers the receiver on the activity for the UPDATE action and creates the k object from
     * the activity, calling its b(). The receiver must stay registered until onDestroy, which
     * unregisters it on the same activity.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Cached activity used as the context for pushFlag and the image and avatar loads.
        context = getActivity();
        updateReceiver = new UpdateReceiver();
        IntentFilter intentfilter = new IntentFilter("com.software.malataedu.homeworkdog.activity.UPDATE");
        getActivity().registerReceiver(updateReceiver, intentfilter);
        feedbackAgent = new k(getActivity());
        feedbackAgent.b();
    }

    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * The view is inflated without a parent. needsReload is set so the next onResume runs a full
     * bindViews and points every view field at this new view, rather than updating views from an
     * earlier one.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(R.layout.fragment_zone, null);
        needsReload = true;
        return rootView;
    }

    /**
     * Refreshes only views that bindViews has already found, so it must not run before bindViews.
     * It leaves alone the head image, title, daren number, sign button and remark dots.
     */
    void updateUserInfo(UserInfo userInfo)
    {
        Drawable drawable;
        nicknameText.setText(userInfo.username);
        CommonUtils.setScoreText(ageText, userInfo.age);
        // Only "f" selects the pink background and girl icon; any other value, null included, gets
        // blue and the boy icon. setBounds is needed because setCompoundDrawables draws nothing
        // for a drawable without bounds.
        if ("f".equals(userInfo.gender))
        {
            ageText.setBackgroundResource(R.drawable.bg_gender_pink);
            drawable = getResources().getDrawable(R.drawable.img_gender_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        } else
        {
            ageText.setBackgroundResource(R.drawable.bg_gender_blue);
            drawable = getResources().getDrawable(R.drawable.img_gender_boy);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        }
        dadouText.setText(String.valueOf(userInfo.dadou));
        cainaText.setText(String.valueOf(userInfo.getAdoptions));
        zanText.setText(String.valueOf(userInfo.getPraises));
        // Identity "t" shows the teacher badge image with empty text; any other value clears the
        // background and shows the level, so level 3 gives "LV.3".
        if ("t".equals(userInfo.identity))
        {
            levelText.setText("");
            levelText.setBackgroundResource(R.drawable.rengzhengteacher);
        } else
        {
        	levelText.setBackgroundDrawable(null);
            levelText.setText((new StringBuilder("LV.")).append(String.valueOf(userInfo.level)).toString());
        }
        // Shows experience over the level maximum, so exp 30 and levelMaxExp 120 show "30/120".
        levelProgressText.setText((new StringBuilder(String.valueOf(String.valueOf(userInfo.exp)))).append("/").append(String.valueOf(userInfo.levelMaxExp)).toString());
        // Integer percentage of the level, for example 30 points of 120 gives 3000 / 120 = 25. It
        // assumes levelMaxExp is nonzero. Integer division truncates, so 119 of 120 shows 99.
        int i = (userInfo.exp * 100) / userInfo.levelMaxExp;
        levelProgressBar.setProgress(i);
    }

    /**
     * Full bind: returns without touching any view when currentUser is null. Otherwise it finds
     * each view, fills it from the user, sets click listeners, appends an ad view and registers
     * the layout listener that clears needsReload.
     */
    void bindViews(View view)
    {
        boolean flag = AppSettings.isVisitor();
        final UserInfo userInfo;
        Drawable drawable;
        userInfo = AppSettings.currentUser;
        if (userInfo == null)
            return;
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.layout_zone_no_login_id);
        ImageButton imagebutton = (ImageButton)view.findViewById(R.id.imgbtn_zone_setting_id);
        // Visitors see the no-login panel, whose button finishes the activity in onClick, and have
        // the settings button hidden; others get the settings button wired.
        if (flag)
        {
            linearlayout.setVisibility(View.VISIBLE);
            imagebutton.setVisibility(View.GONE);
            Button button3 = (Button)view.findViewById(R.id.btn_zone_no_login_id);
            button3.setOnClickListener(this);
        } else
        {
            linearlayout.setVisibility(View.GONE);
            imagebutton.setVisibility(View.VISIBLE);
            imagebutton.setOnClickListener(this);
        }
        userInfoLayout = (LinearLayout)view.findViewById(R.id.layout_zone_user_info_id);
        DampingScrollView dampingscrollview = (DampingScrollView)view.findViewById(R.id.scrollview_zone_content_id);
        dampingscrollview.setVisibility(View.VISIBLE);
        // userInfoLayout is assigned above before the load starts, because the load's callback
        // draws the background into it.
        loadHeadImage(userInfo.avatar);
        headImage = (ImageView)view.findViewById(R.id.imgview_zone_head_id);
        headImage.setOnClickListener(this);
        CommonUtils.loadAvatar(context, headImage, userInfo.avatar);
        nicknameText = (TextView)view.findViewById(R.id.txtview_zone_nickname_id);
    	// The literal text is overwritten near the end of bindViews with userName, copied from the
    	// user on the next line.
    	nicknameText.setText("username");
        userName = userInfo.username;
        ageText = (TextView)view.findViewById(R.id.txtview_zone_age_id);
        CommonUtils.setScoreText(ageText, userInfo.age);
        darenText = (TextView)view.findViewById(R.id.tv_zone_darennum);
        // The daren text is set only for a positive number; zero or negative leaves the layout's
        // own text. The number fills the format string from resources.
        if(userInfo.darenhao>0){
        darenText.setText(String.format(getResources().getString(R.string.darenhao), userInfo.darenhao));
        }
        if ("f".equals(userInfo.gender))
        {
            ageText.setBackgroundResource(R.drawable.bg_gender_pink);
            drawable = getResources().getDrawable(R.drawable.img_gender_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        } else
        {
            ageText.setBackgroundResource(R.drawable.bg_gender_blue);
            drawable = getResources().getDrawable(R.drawable.img_gender_boy);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageText.setCompoundDrawables(drawable, null, null, null);
        }
        dadouText = (TextView)view.findViewById(R.id.txtview_zone_dadou_id);
        dadouText.setText(String.valueOf(userInfo.dadou));
        cainaText = (TextView)view.findViewById(R.id.txtview_zone_caina_id);
        cainaText.setText(String.valueOf(userInfo.getAdoptions));
        zanText = (TextView)view.findViewById(R.id.txtview_zone_zan_id);
        zanText.setText(String.valueOf(userInfo.getPraises));
        levelText = (TextView)view.findViewById(R.id.txtview_zone_level_id);
        if ("t".equals(userInfo.identity))
        {
            levelText.setText("");
            levelText.setBackgroundResource(R.drawable.rengzhengteacher);
        } else
        {
        	levelText.setBackgroundDrawable(null);
            levelText.setText((new StringBuilder("LV.")).append(String.valueOf(userInfo.level)).toString());
        }
        peopleTitleText = (TextView)view.findViewById(R.id.txtview_zone_people_title_id);
        peopleTitleText.setText(userInfo.title);
        // Each bindViews call builds a new AdView and appends it to this bottom layout.
        LinearLayout bottomLinearlayout = (LinearLayout)view.findViewById(R.id.my_bottom_linearlayout);
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
        AdView adview = new AdView(getActivity(), "YOUR_AD_PLACE_ID");
        // Each callback only writes the event to the log; none changes the screen.
        adview.setListener(new AdViewListener() {

            public void onAdClick(JSONObject jsonobject)
            {
                Log.i("AdView-sample-app", (new StringBuilder("onAdClick ")).append(jsonobject.toString()).toString());
            }

            public void onAdFailed(String s)
            {
                Log.i("AdView-sample-app", (new StringBuilder("onAdFailed ")).append(s).toString());
            }

            public void onAdReady(AdView adview1)
            {
                Log.i("AdView-sample-app", "onAdReady");
            }

            public void onAdShow(JSONObject jsonobject)
            {
                Log.i("AdView-sample-app", (new StringBuilder("onAdShow ")).append(jsonobject.toString()).toString());
            }

            public void onAdSwitch()
            {
                Log.i("AdView-sample-app", "onAdSwitch");
            }

        });
        // The ad view takes full width and wraps its height.
        bottomLinearlayout.addView(adview, new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Same experience over maximum text as updateUserInfo, such as "30/120".
        levelProgressText = (TextView)view.findViewById(R.id.txtview_progressbar_zone_level_id);
        levelProgressText.setText((new StringBuilder(String.valueOf(String.valueOf(userInfo.exp)))).append("/").append(String.valueOf(userInfo.levelMaxExp)).toString());
        levelProgressBar = (ProgressBar)view.findViewById(R.id.progressbar_zone_level_id);
        // Same percentage as in updateUserInfo, with the same nonzero levelMaxExp requirement.
        int i = (userInfo.exp * 100) / userInfo.levelMaxExp;
        levelProgressBar.setProgress(i);
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.rl_my_clock);
        relativelayout.setOnClickListener(this);
        beansLayout = (RelativeLayout)view.findViewById(R.id.rl_my_beans);
        beansLayout.setOnClickListener(this);
        signButton = (Button)view.findViewById(R.id.btn_sign);
        signButton.setOnClickListener(this);
        // A completed sign-in shows the signed image and stops clicks; otherwise the sign image
        // shows and the listener set above stays active.
        if (userInfo.signinTaskComplete)
        {
            signButton.setBackgroundResource(R.drawable.img_signed);
            signButton.setClickable(false);
        } else
        {
            signButton.setBackgroundResource(R.drawable.img_sign);
        }
        friendsLayout = (RelativeLayout)view.findViewById(R.id.rl_my_friends);
        friendsLayout.setOnClickListener(this);
        friendsRemark = (ImageView)view.findViewById(R.id.iv_myfriends_remark);
        // A nonzero result from pushFlag with op 0 shows the friends dot; zero hides it. The
        // message dot below follows the same rule.
        if (QAPushReceiver.pushFlag(context, "get_friends", 0) == 0)
            friendsRemark.setVisibility(View.GONE);
        else
            friendsRemark.setVisibility(View.VISIBLE);
        collectionLayout = (RelativeLayout)view.findViewById(R.id.rl_my_collection);
        collectionLayout.setOnClickListener(this);
        messageLayout = (RelativeLayout)view.findViewById(R.id.rl_system_msg);
        messageLayout.setOnClickListener(this);
        messageRemark = (ImageView)view.findViewById(R.id.iv_systemmessage_remark);
        if (QAPushReceiver.pushFlag(context, "system_message", 0) == 0)
            messageRemark.setVisibility(View.GONE);
        else
            messageRemark.setVisibility(View.VISIBLE);
        feedbackLayout = (RelativeLayout)view.findViewById(R.id.rl_problem_feedback);
        feedbackLayout.setOnClickListener(this);
        // The listener clears needsReload after the attribute layout is laid out, so later resumes
        // call only updateUserInfo. It stays registered and clears the flag on every later layout
        // as well.
        userAttributeLayout = (RelativeLayout)view.findViewById(R.id.layout_user_attribute_id);
        layoutObserver = userAttributeLayout.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(layoutListener);
        // Replaces the literal nickname set earlier with the user's name.
        nicknameText.setText(userName);
        view.findViewById(R.id.my_task).setOnClickListener(this);
    }

    // Dims the loaded head image and uses it as the user info background.
    void applyHeadBackground(Bitmap bitmap)
    {
        // A null bitmap leaves the background unchanged. Otherwise a rectangle the size of the
        // derived bitmap is filled in the paint colour over it before it becomes the layout's
        // background.
        if (bitmap != null)
        {
            Paint paint = new Paint();
            paint.setColor(-1610612736);
            Bitmap bitmap1 = CommonUtils.createBackgroundBitmap(bitmap);
            Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            new Canvas(bitmap1).drawRect(rect, paint);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap1);
            userInfoLayout.setBackgroundDrawable(bitmapdrawable);
        }
    }

    /**
     * A null or empty URL skips the load and keeps the current background. The loaded bitmap is
     * handled inside runOnUiThread before any view is touched, and a non-null one is kept in
     * headBitmap so reloadHead can recycle it before the next load.
     */
    private void loadHeadImage(String s)
    {
        if (!TextUtils.isEmpty(s))
            CommonUtils.loadBitmap(context, s, new ImageLoader.BitmapCallback() {

                public void onBitmapLoaded(final Bitmap bitmap)
                {
                    getActivity().runOnUiThread(new Runnable() {

                        public final void run()
                        {
                            if (bitmap != null)
                            {
                                headBitmap = bitmap;
                                applyHeadBackground(headBitmap);
                            }
                        }

                    });
                }

            });
    }

    /**
     * Maps page code i to an intent and starts it with i as the request code, so onActivityResult
     * sees the same numbers. j is read only by code 4: 8193 gives the camera intent, 8194 the
     * picker, and any other value builds a crop intent with request code 8195, so openPage(4, 1)
     * starts a crop with 8195. Code 14 and unknown codes return without starting anything.
     */
    private void openPage(int i, int j)
    {
        Intent intent = new Intent();
        switch (i)
        {
        case 1:
            // Only the settings page records its event here; the other pages record theirs in
            // onClick before calling openPage.
            EventTracker.onEvent(getActivity(), EventTracker.eventSetting);
            intent.setClass(getActivity(), SettingActivity.class);
            break;

        case 2:
            intent.setClass(getActivity(), MyQuestionsActivity.class);
            break;

        case 3:
            // A nonzero friends push flag makes the friends page open at position 1. The flag is
            // then cleared with op 2, which stores 0, so the badge does not reappear on the next
            // bind.
            if (QAPushReceiver.pushFlag(context, "get_friends", 0) != 0)
            {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("position", 1);
                intent.putExtras(bundle1);
                QAPushReceiver.pushFlag(context, "get_friends", 2);
            }
            intent.setClass(getActivity(), FriendsActivity.class);
            break;

        case 4:
            if (8193 == j)
            {
                getActivity();
                intent = ImageHelper.createCameraIntent();
                i = 8193;
                break;
            }
            if (8194 == j)
            {
                getActivity();
                intent = ImageHelper.createPickImageIntent();
                i = 8194;
                break;
            }
            intent = ImageHelper.createCropIntent(getActivity(), j);
            i = 8195;
            break;

        case 5:
            intent.setClass(getActivity(), MyAnswersActivity.class);
            break;

        case 6:
            // Codes 6, 9 and 10 reuse the list activities with their own title and empty-list
            // string ids and url_type values 1, 4 and 5.
            intent.putExtra("title_string", R.string.qiuzhuwoda_text);
            intent.putExtra("noinfo_string", R.string.have_no_assists);
            intent.putExtra("url_type", 1);
            intent.setClass(getActivity(), MyQuestionsActivity.class);
            break;

        case 7:
            intent.setClass(getActivity(), MyFavoriteActivity.class);
            break;

        case 8:
            intent.setClass(getActivity(), TradeActivity.class);
            intent.putExtra("trade_type", 2);
            break;

        case 9:
            intent.putExtra("title_string", R.string.wodetiezi_text);
            intent.putExtra("noinfo_string", R.string.have_no_posts);
            intent.putExtra("url_type", 4);
            intent.setClass(getActivity(), MyQuestionsActivity.class);
            break;

        case 10:
            intent.putExtra("title_string", R.string.wodehuifu_text);
            intent.putExtra("noinfo_string", R.string.have_no_comments);
            intent.putExtra("url_type", 5);
            intent.setClass(getActivity(), MyAnswersActivity.class);
            break;

        case 11:
            // The stored message flag is cleared with op 2 before the messages page opens, so the
            // dot stays hidden on the next bind.
            QAPushReceiver.pushFlag(context, "system_message", 2);
            intent.setClass(getActivity(), MyMessagesActivity.class);
            break;

        case 12:
            intent.setClass(getActivity(), PeopleInfoActivity.class);
            break;

        case 13:
            // The goods page opens at position 1 through the "position" extra.
            intent.setClass(getActivity(), MyGoodsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            intent.putExtras(bundle);
            break;

        case 14:
            // Feedback starts no activity here: it calls e() on the k object and returns before
            // startActivityForResult.
            feedbackAgent.e();
            return;

        default:
            return;
        }
        // Using the page code as request code lets the personal info page, code 12, come back to
        // onActivityResult, where reloadHead picks up a changed avatar.
        startActivityForResult(intent, i);
    }

    /**
     * Taps that CommonUtils.isDoubleClick reports are dropped before any routing. Each id either
     * finishes the activity, starts an activity directly, signs in or opens a page through
     * openPage.
     */
    public void onClick(final View view)
    {
        if (CommonUtils.isDoubleClick())
            return;
        switch (view.getId())
        {
        case R.id.btn_zone_no_login_id:
            getActivity().finish();
            break;

        case R.id.imgbtn_zone_setting_id:
            openPage(1, 0);
            break;

        case R.id.imgview_zone_head_id:
            // A visitor tapping the head finishes the activity instead of opening personal info.
            if (AppSettings.isVisitor())
            {
                getActivity().finish();
                break;
            }
            openPage(12, 0);
            break;

        case R.id.my_task:
            // The task and clock pages use startActivity, so no result comes back for them.
            startActivity(new Intent(getActivity(), MyTaskActivity.class));
            break;

        case R.id.btn_sign:
            EventTracker.onEvent(getActivity(), EventTracker.EVENT_SIGN_IN);
            // The "beans" value decides the outcome: missing, null or negative does nothing, 0
            // shows the repeated sign-in toast, and a positive value shows the success toast. A
            // JSON error is swallowed, and any failure shows only the failed toast.
            HomeworkApi.signIn(getActivity(), new HomeworkApi.ApiCallback() {

                public final void onFailure(int i, Object s)
                {
                    CommonUtils.showToast(getActivity(), getString(R.string.sign_in_failed));
                }

                public final void onSuccess(int i0, Object data)
                {
                    try
                    {
                        JSONObject jsonobject = (JSONObject) data;
                        if (!jsonobject.isNull("beans"))
                        {
                            int i = jsonobject.getInt("beans");
                            if (i >= 0)
                                if (i == 0)
                                {
                                    CommonUtils.showToast(getActivity(), getString(R.string.sign_in_repeatedly));
                                } else
                                {
                                    String s2 = getString(R.string.sign_in_succeed);
                                    Object aobj[] = new Object[1];
                                    aobj[0] = Integer.valueOf(i);
                                    CommonUtils.showToast(getActivity(), String.format(s2, aobj));
                                    // On beans 5, for example, both this dadou text and the one
                                    // found through the activity show "5", and currentUser.dadou
                                    // becomes 5.
                                    dadouText.setText((new StringBuilder(String.valueOf(i))).toString());
                                    ((TextView)getActivity().findViewById(R.id.txtview_zone_dadou_id)).setText((new StringBuilder(String.valueOf(i))).toString());
                                    // view is the tapped sign button, captured as final, so it is
                                    // marked signed and made unclickable like a completed sign-in
                                    // in bindViews.
                                    view.setBackgroundResource(R.drawable.img_signed);
                                    view.setClickable(false);
                                    AppSettings.currentUser.dadou = i;
                                    AppSettings.currentUser.signinTaskComplete = true;
                                }
                        }
                    }
                    catch (JSONException jsonexception) { }
                }
            });
            break;

        case R.id.rl_my_beans:
            EventTracker.onEvent(getActivity(), EventTracker.eventBeans);
            openPage(13, 0);
            break;

        case R.id.rl_my_clock:
            startActivity(new Intent(getActivity(), ClockActivity.class));
            break;

        case R.id.rl_my_friends:
            // The dot is hidden at once; openPage then clears the stored flag when the flag was
            // set.
            if (friendsRemark != null)
                friendsRemark.setVisibility(View.GONE);
            EventTracker.onEvent(getActivity(), EventTracker.eventFriends);
            openPage(3, 0);
            break;

        case R.id.rl_my_collection:
            EventTracker.onEvent(getActivity(), EventTracker.eventCollection);
            openPage(7, 0);
            break;

        case R.id.rl_system_msg:
            if (messageRemark != null)
                messageRemark.setVisibility(View.GONE);
            EventTracker.onEvent(getActivity(), EventTracker.eventSystemMessage);
            openPage(11, 0);
            break;

        case R.id.rl_problem_feedback:
            EventTracker.onEvent(getActivity(), EventTracker.EVENT_FEEDBACK);
            openPage(14, 0);
            break;

        default:
            break;
        }
    }

    /**
     * Recycles the previous head bitmap and clears the field before loading again, then reloads
     * both the background and the avatar from the current user. A null current user only does the
     * recycling.
     */
    private void reloadHead()
    {
        if (headBitmap != null)
        {
            headBitmap.recycle();
            headBitmap = null;
        }
        UserInfo userinfo = AppSettings.currentUser;
        if (userinfo != null)
        {
            loadHeadImage(userinfo.avatar);
            CommonUtils.loadAvatar(context, headImage, userinfo.avatar);
        }
    }

    /**
     * Image codes are handled only for result code -1. Camera or picker results are handled and
     * then chained into a crop through openPage(4, 1), and a crop result reloads the head. Code 12
     * reloads the head whatever the result: with -1 it returns early, otherwise it falls through
     * to the final check, so a cancelled personal info page still reloads.
     */
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        if (-1 == j)
            if (8193 == i || 8194 == i)
            {
                ImageHelper.handleActivityResult(getActivity(), i, j, intent);
                openPage(4, 1);
            } else
            {
                if (8195 == i)
                {
                    ImageHelper.handleActivityResult(getActivity(), i, j, intent);
                    reloadHead();
                    return;
                }
                if (12 == i)
                {
                    reloadHead();
                    return;
                }
            }
        if (12 == i)
            reloadHead();
    }

    /**
     * Every started-for-result page, including those from openPage, slides in from the right.
     */
    public void startActivityForResult(Intent intent, int i)
    {
        super.startActivityForResult(intent, i);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Plain starts, such as the task and clock pages, get the same slide transition.
     */
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * While userVisible is true, visitors bind from local data at once, and other logins fetch the
     * user first with the loading indicator off. The notification check below runs whether or not
     * the fragment is visible, and does not wait for the fetch.
     */
    public void onResume()
    {
        super.onResume();
        if (userVisible)
            if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType())
            {
                if (needsReload)
                    bindViews(rootView);
                else if (AppSettings.currentUser != null)
                    updateUserInfo(AppSettings.currentUser);
            } else
            {
                HomeworkApi.getProfileFields();
                HomeworkApi.setShowLoading(false);
                HomeworkApi.fetchUserInfo(getActivity(), "", new HomeworkApi.ApiCallback(){

                    public final void onFailure(int i, Object s)
                    {
                    }

                    public final void onSuccess(int i0, final Object data)
                    {
                        Activity activity = getActivity();
                        // The fragment may be detached by the time the fetch succeeds; then the
                        // result is dropped.
                        if (activity == null)
                            return;
                        activity.runOnUiThread(new Runnable() {

                            public final void run()
                            {
                                // Stored before binding because bindViews and updateUserInfo both
                                // read AppSettings.currentUser.
                                AppSettings.currentUser = (UserInfo) data;
                                // a freshly created view is bound once, later loads only refresh the texts
                                if (needsReload)
                                    bindViews(rootView);
                                else if (AppSettings.currentUser != null)
                                    updateUserInfo(AppSettings.currentUser);
                            }
                        });
                    }
                }, new String[0]);
            }
        // A pending notification type of 7 opens the friends page, and 0 hides the message dot,
        // clears its flag and opens the messages page; other values open nothing.
        if (MainActivity.notifyMessageType == 7)
        {
            // Marks the fragment visible so later resumes load the user again.
            onVisibilityChanged(true);
            EventTracker.onEvent(getActivity(), EventTracker.eventFriends);
            openPage(3, 0);
        } else
        if (MainActivity.notifyMessageType == 0)
        {
            onVisibilityChanged(true);
            if (messageRemark != null)
            {
                messageRemark.setVisibility(View.GONE);
                QAPushReceiver.pushFlag(context, "system_message", 2);
            }
            EventTracker.onEvent(getActivity(), EventTracker.eventSystemMessage);
            openPage(11, 0);
        }
        // Reset after each resume so a notification opens its page once only.
        MainActivity.notifyMessageType = -1;
    }

    @Override
    public void onStart() {
    	super.onStart();
    }

    /**
     * onResume skips loading the user while this flag is false.
     */
    @Override
    public final void onVisibilityChanged(boolean flag)
    {
        super.onVisibilityChanged(flag);
        userVisible = flag;
    }

    /**
     * Requests the ad task with the loading indicator off and stores String.valueOf of the result
     * under "logAD", so a null result is stored as "null". Failures are ignored.
     */
    public final void refreshData()
    {
        HomeworkApi.setShowLoading(false);
        HomeworkApi.requestAdTask(getActivity(), new com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback() {

            public final void onFailure(int i, Object s)
            {
            }

            public final void onSuccess(int i0, Object data)
            {
                AppSettings.persist("logAD", String.valueOf(data));
            }
        });
    }

    private ImageView headImage;
    TextView nicknameText;
    TextView ageText;
    private TextView darenText;
    TextView cainaText;
    TextView zanText;
    TextView levelText;
    private TextView peopleTitleText;
    TextView levelProgressText;
    ProgressBar levelProgressBar;
    /**
     * Owned by this fragment: set by loadHeadImage and recycled by reloadHead.
     */
    private Bitmap headBitmap;
    View rootView;
    /**
     * True from onCreateView until the first layout of the attribute layout; while true, resumes
     * run the full bindViews.
     */
    boolean needsReload = true;
    /**
     * Starts true so the first resume loads the user before any visibility change arrives.
     */
    private boolean userVisible = true;
    Context context;
    LinearLayout userInfoLayout;
    private RelativeLayout beansLayout;
    private Button signButton;
    private RelativeLayout friendsLayout;
    private ImageView friendsRemark;
    private RelativeLayout collectionLayout;
    private RelativeLayout messageLayout;
    private ImageView messageRemark;
    private RelativeLayout feedbackLayout;
    /**
     * Created in onCreate and used only by page code 14.
     */
    private k feedbackAgent;
    private String userName;
    int state;
    RelativeLayout userAttributeLayout;
    android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout()
        {
            needsReload = false;
        }
    };
    ViewTreeObserver layoutObserver;
    /**
     * These name the page codes 1 to 14 that openPage switches on; the switch and its callers use
     * the literal numbers, so changing a value here alone changes no behaviour.
     */
    private final int settingPage = 1;
    private final int questionsPage = 2;
    private final int friendsPage = 3;
    private final int resultPage = 4;
    private final int answersPage = 5;
    private final int assistsPage = 6;
    private final int favoritePage = 7;
    private final int tradePage = 8;
    private final int postsPage = 9;
    private final int repliesPage = 10;
    private final int messagesPage = 11;
    private final int personalInfoPage = 12;
    private final int goodsPage = 13;
    private final int feedbackPage = 14;
    private UpdateReceiver updateReceiver;
    /**
     * Set in onAttach; the receiver calls it on each badge update.
     */
    private BadgeListener badgeListener;
    TextView dadouText;
}
