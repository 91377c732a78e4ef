/*
 * Shows another user's profile and lists that user's questions, answers or posts in a
 * pinned-header list with a three-tab bar. onCreate reads the user id from the intent and fetches
 * the user info. Each tab owns a lazily created PagingState, which calls the matching HomeworkApi
 * list method sorted by "-time". Results come back through that state's listener, then reach a
 * per-tab ListCallback that feeds showItems. A single ContentAdapter is shared by all tabs, and
 * switching tabs swaps its list and content type. Follow and report requests go through
 * HomeworkApi callbacks, and finish hands stateChanged back to the caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;
import com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback;
import com.software.malataedu.homeworkdog.common.ItemViewBinder;
import com.software.malataedu.homeworkdog.common.ScoreRecord;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.view.PinnedHeaderListView;
import com.software.malataedu.homeworkdog.view.PinnedHeaderListView.PinnedHeaderAdapter;
import com.software.malataedu.homeworkdog.view.ReportPopup;

import java.util.ArrayList;

public class SomeoneDataActivity extends MyXXXXBaseActivity
{

   /**
    * Tab ids. createPinnedHeader and ContentAdapter compare against the literal values 1, 2 and 3,
    * so these must stay equal to them.
    */
   private final int TAB_TIWEN = 1;
   private final int TAB_HUIDA = 2;
   private final int TAB_XIAKE = 3;

   private final int PAGE_SIZE = 10;

   /**
    * Paging state for one tab: which tab and user it fetches, the page to request, whether further
    * fetches are allowed (needLoad), the items held so far, and the ListCallback to notify.
    */
   final class PagingState
   {
      Activity activity = null;
      private int tab = -1;
      private int userId = -1;
      int page = 0;
      boolean needLoad = true;
      ListCallback callback = null;
      ArrayList items = null;

      public PagingState(Activity activity, int tab, int userId)
      {
         this.activity = activity;
         this.tab = tab;
         this.page = 0;
         this.userId = userId;
         this.needLoad = true;
      }

      /**
       * Receives every response for this tab. It is built with this state so it can update items,
       * page, needLoad and reach callback.
       */
      private ApiCallback loadListener = new SomeoneDataPageListener(this);

      @SuppressWarnings("unchecked")
      public void load(boolean getData, ListCallback data)
      {
         // The first call always fetches, even from a tab click that passed getData false. A tab
         // opened for the first time therefore loads page 0 instead of showing an empty list.
         if (this.items == null)
         {
            this.items = new ArrayList();
            getData = true;
         }
         // Replaced on every call, so only the most recent ListCallback is told about the next
         // response.
         callback = data;

         Log.d("getItemData", "get = " + getData + ", tab = " + tab
               + ", data = " + data);
         if (getData)
         {
            if (needLoad)
            {
               // Page 0 shows the blocking loading indicator. Later pages only show a toast, so
               // scrolling for more does not cover the screen.
               if (this.page == 0)
               {
                  HomeworkApi.setShowLoading(true);
               }
               else
               {
                  HomeworkApi.setShowLoading(false);
                  CommonUtils.showToastRes(activity,
                        R.string.data_loading_text);
               }
               // The tab value chooses the endpoint. A value other than the three tab ids sends no
               // request.
               if (TAB_TIWEN == tab)
               {
                  HomeworkApi.getUserQuestions(activity, String.valueOf(userId),
                        "-time", page, loadListener);
               }
               else if (TAB_HUIDA == tab)
               {
                  HomeworkApi.getUserAnswers(activity,
                        String.valueOf(userId), "-time", page, loadListener);
               }
               else if (TAB_XIAKE == tab)
               {
                  HomeworkApi.getUserPosts(activity, String.valueOf(userId),
                        "-time", page, loadListener);
               }
            }
         }
         else
         {
            // The cached path: the items already held go straight to the callback and nothing is
            // sent.
            if (null != callback)
            {
               callback.onItemsLoaded(items);
            }
         }

      }
   };

   PinnedHeaderListView contentList = null;
   TextView followButton = null;
   PagingState tiwenTab = null;
   PagingState huidaTab = null;
   PagingState xiakeTab = null;
   UserInfo userInfo = null;
   TextView titleView = null;

   ContentAdapter contentAdapter = null;

   int validTextColor = 0;
   int invalidTextColor = 0;
   int userId = -1;

   View rootView = null;
   int detailHeight = 0;

   /**
    * Kept as fields so the same listener instances are registered and reused across rebuilds of
    * the header and rows.
    */
   private AdapterView.OnItemClickListener itemClickListener = new SomeoneDataItemClickListener(this);
   ViewTreeObserver.OnGlobalLayoutListener detailLayoutListener = new HeadWidthLayoutListener(this);
   /**
    * Passed to every row binder through ContentAdapter, so clicks inside any row report back here.
    */
   ResultCallback itemResultCallback = new ImagePreviewClickListener(this);

   public interface ListCallback
   {
      void onItemsLoaded(ArrayList items);
   }

   @Override
   public void finish()
   {
      // Always returns RESULT_OK carrying stateChanged, so the caller decides from the flag
      // whether anything needs refreshing.
      Intent data = new Intent();
      data.putExtra("state_changed", stateChanged);
      setResult(Activity.RESULT_OK, data);
      super.finish();
   }

   protected @Override
   void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      rootView = inflater.inflate(R.layout.activity_someonedata, null);
      setContentView(rootView);

      initBackButton(R.id.imgbtn_someonedata_backbar_id);
      initRightButton(R.id.imgbtn_someonedata_title_right_id, R.drawable.btn_more_selector);

      validTextColor = getResources().getColor(R.color.valid_text_color);
      invalidTextColor = getResources().getColor(R.color.invalid_text_color);

      contentList = (PinnedHeaderListView) findViewById(R.id.pinnedlistview_someonedata_id);
      contentList.setOnItemClickListener(itemClickListener);

      Intent intent = getIntent();
      if (intent != null)
      {
         // Without a user_id extra the id stays -1. No profile is fetched, and the header and list
         // are never built.
         userId = intent.getIntExtra("user_id", -1);
      }
      if (-1 != userId)
      {
         // The profile fetch is the only request started here. Building the header and the lists
         // is left to SomeoneDataLoadCallback.
         HomeworkApi.fetchUserInfo(SomeoneDataActivity.this,
               String.valueOf(userId), new SomeoneDataLoadCallback(this),
               new String[0]);
      }
   }

   private ApiCallback followCallback = new SomeoneDataFollowCallback(this);

   boolean stateChanged = false;

   /**
    * Called with false, it only redraws the follow button from userInfo.isFollowing. Called with
    * true, it sends unfollow when currently following and follow otherwise, and followCallback
    * handles the reply.
    */
   private void toggleFollow(boolean isExecuted)
   {
      if (!isExecuted)
      {
         if (userInfo.isFollowing)
         {
            Drawable icon = getResources().getDrawable(
                  R.drawable.btn_yiguangzhu);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                  icon.getMinimumHeight());
            followButton.setTextColor(invalidTextColor);
            followButton.setBackgroundResource(R.drawable.btn_yiguangzhu);
         }
         else
         {
            followButton.setCompoundDrawables(null, null, null, null);
            followButton.setTextColor(validTextColor);
            followButton.setBackgroundResource(R.drawable.btn_qiuguangzhu);
            userInfo.isFollowing = false;
         }
         return;
      }

      if (userInfo.isFollowing)
      {
         HomeworkApi.unfollowUser(SomeoneDataActivity.this, userId,
               followCallback);
      }
      else
      {
         HomeworkApi.followUser(SomeoneDataActivity.this, userId,
               followCallback);
      }
   }

   RelativeLayout genderLayout = null;
   LinearLayout detailLayout = null;

   // Builds the profile header from the loaded user info and adds it to the list.
   static void setupHeader(SomeoneDataActivity activity)
   {
      // Needs userInfo to be loaded first, since every field below is read from it.
      RelativeLayout layout = (RelativeLayout) activity.inflater.inflate(
            R.layout.someonedata_head, null);
      TextView nicknameView = (TextView) layout
            .findViewById(R.id.txtview_someonedata_nickname_id);
      nicknameView.setText("user");
      nicknameView.setText(activity.userInfo.username);
      ((TextView) layout.findViewById(R.id.txtview_someonedata_darenhao))
            .setText(String.format(
                  activity.getResources().getString(R.string.darenhao),
                  Long.valueOf(activity.userInfo.darenhao)));
      CommonUtils.setScoreText(
            (TextView) layout.findViewById(R.id.txtview_someonedata_age_id),
            activity.userInfo.age);
      TextView levelView = (TextView) layout
            .findViewById(R.id.txtview_someonedata_level_id);
      // A user whose identity is "t" gets a badge background with no level text. Other users get
      // plain text such as "LV.5" for level 5.
      if ("t".equals(activity.userInfo.identity))
      {
         if ("f".equals(activity.userInfo.gender))
         {
            ((TextView) layout.findViewById(R.id.imgview_someonedata_gender_id_m))
                  .setBackgroundResource(R.drawable.img_female);
            levelView.setTextColor(-33079);
         }
         levelView.setText("LV." + String.valueOf(activity.userInfo.level));
         levelView.setText("");
         levelView.setBackgroundResource(R.drawable.rengzhengteacher);
      }
      else
      {
         // Female users get the female icon and a separate level text colour in both branches.
         if ("f".equals(activity.userInfo.gender))
         {
            ((TextView) layout.findViewById(R.id.imgview_someonedata_gender_id_m))
                  .setBackgroundResource(R.drawable.img_female);
            levelView.setTextColor(-33079);
         }
         levelView.setBackgroundDrawable(null);
         levelView.setText("LV." + String.valueOf(activity.userInfo.level));
      }
      ((TextView) layout.findViewById(R.id.txtview_someonedata_caina_id))
            .setText(String.valueOf(activity.userInfo.getAdoptions));
      ((TextView) layout.findViewById(R.id.txtview_someonedata_huida_id))
            .setText(String.valueOf(activity.userInfo.answersCount));
      ((TextView) layout.findViewById(R.id.txtview_someonedata_zan_id))
            .setText(String.valueOf(activity.userInfo.getPraises));
      activity.followButton = (TextView) layout
            .findViewById(R.id.txtview_someonedata_guanzhu_id);
      // On your own profile the follow button is hidden. Otherwise this activity handles its
      // clicks, and toggleFollow(false) draws its current state.
      if (AppSettings.isCurrentUser(activity.userId))
      {
         activity.followButton.setVisibility(View.INVISIBLE);
      }
      else
      {
         activity.followButton.setVisibility(View.VISIBLE);
         activity.followButton.setOnClickListener(activity);
         activity.toggleFollow(false);
      }
      ImageView headView = (ImageView) layout
            .findViewById(R.id.imgview_someonedata_head_id);
      CommonUtils.loadAvatar(activity.context, headView,
            activity.userInfo.avatarUrl);
      activity.detailLayout = (LinearLayout) layout
            .findViewById(R.id.layout_someonedata_detail_id);
      // detailLayoutListener is called on each global layout pass of the detail block, so it can
      // read sizes after they are measured.
      activity.detailLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            activity.detailLayoutListener);
      activity.genderLayout = (RelativeLayout) layout
            .findViewById(R.id.layout_someonedata_gender_id);
      activity.genderLayout.getViewTreeObserver();
      ((TextView) layout.findViewById(R.id.txtview_someonedata_chenghao_id))
            .setText(activity.userInfo.title);
      // On older Android versions ListView requires header views to be added before setAdapter, so
      // this must run before showItems first sets the adapter.
      activity.contentList.addHeaderView(layout);
   }

   static void showItems(SomeoneDataActivity activity, ArrayList items,
         int type)
   {
      if (null == activity.contentAdapter)
      {
         // SomeoneDataTabListener is the adapter's TabSelectListener. It is told the current type
         // whenever the last row is bound.
         activity.contentAdapter = activity.new ContentAdapter(
               activity.context, items, type, new SomeoneDataTabListener(activity),
               activity.itemResultCallback);
         activity.contentList.setAdapter(activity.contentAdapter);
      }
      else
      {
         // Later calls reuse the adapter. For example, switching to answers passes the answer
         // tab's items with type 2, and notifyDataSetChanged redraws the rows.
         activity.contentAdapter.setItems(items);
         activity.contentAdapter.setType(type);
         activity.contentAdapter.notifyDataSetChanged();
      }
   }

   /**
    * These loadMore entry points always pass true, which asks the tab to fetch its next page
    * instead of replaying cached items.
    */
   static void loadMoreTiwen(SomeoneDataActivity activity)
   {
      activity.loadTiwenTab(true);
   }

   private void loadTiwenTab(boolean getData)
   {
      // The state is created once per tab and kept, so the items and page count survive switching
      // to another tab and back. A new ListCallback is passed on each call.
      if (null == tiwenTab)
      {
         tiwenTab = new PagingState(this, TAB_TIWEN, userId);
      }
      tiwenTab.load(getData, new FirstPageListCallback(this));
   }

   static void loadMoreHuida(SomeoneDataActivity activity)
   {
      activity.loadHuidaTab(true);
   }

   private void loadHuidaTab(boolean getData)
   {
      if (null == huidaTab)
      {
         huidaTab = new PagingState(this, TAB_HUIDA, userId);
      }
      huidaTab.load(getData, new SecondPageListCallback(this));
   }

   static void loadMoreXiake(SomeoneDataActivity activity)
   {
      activity.loadXiakeTab(true);
   }

   final void loadXiakeTab(boolean getData)
   {
      if (null == xiakeTab)
      {
         xiakeTab = new PagingState(this, TAB_XIAKE, userId);
      }
      xiakeTab.load(getData, new ThirdPageListCallback(this));
   }

   static void playReverseAnimation(SomeoneDataActivity activity)
   {
      activity.playAnimation(R.anim.alpha_reverse);
   }

   private void playAnimation(int id)
   {
      // R.anim.alpha dims the root view while a popup is open, and playReverseAnimation plays
      // R.anim.alpha_reverse to undo it.
      Animation updAnim = AnimationUtils.loadAnimation(context, id);
      rootView.startAnimation(updAnim);
   }

   static void submitReport(SomeoneDataActivity activity, String reason)
   {
      // Reports are sent only after the profile has loaded, as type "user" with this user's id.
      if (null != activity.userInfo)
      {
         HomeworkApi.reportContent(activity, "user", activity.userId, reason,
               new SomeoneDataReportCallback(activity));
      }
   }

   @Override
   public void onClick(View source)
   {
      Log.d("--------- onClick", "id = " + source.getId());
      // Rapid repeat clicks are dropped before the base class or the switch sees them.
      if (!CommonUtils.isDoubleClick())
      {
         super.onClick(source);
         switch (source.getId())
         {
         case R.id.txtview_someonedata_guanzhu_id:
            toggleFollow(true);
            break;
         case R.id.imgbtn_someonedata_title_right_id:
            // The report popup needs loaded user info, so a tap before the profile arrives does
            // nothing.
            if (null != userInfo)
            {
               playAnimation(R.anim.alpha);
               new ReportPopup(this, new SomeoneDataReportListener(this),
                     -1, R.string.popup_report_submit_slander,
                     R.string.popup_report_submit_sickness,
                     R.string.popup_report_submit_other);
            }
            break;
         // Tab clicks pass false: a tab that was already loaded shows its cached items, and a new
         // one fetches its first page.
         case R.id.txtview_someonedata_tiwen_id:
            loadTiwenTab(false);
            break;
         case R.id.txtview_someonedata_huida_id:
            loadHuidaTab(false);
            break;
         case R.id.txtview_someonedata_xiake_id:
            loadXiakeTab(false);
            break;
         }
      }
   }

   // Builds the tab bar row and highlights the tab of the given type.
   static View createPinnedHeader(SomeoneDataActivity activity, int type)
   {
      LinearLayout layout = (LinearLayout) activity.inflater.inflate(
            R.layout.someonedata_pinned, null);

      final int[] ids = new int[]
      { R.id.txtview_someonedata_tiwen_id,
            R.id.txtview_someonedata_huida_id,
            R.id.txtview_someonedata_xiake_id };
      int txtid = -1;
      int imgid = -1;
      // Types 2 and 3 pick the answer and post tabs. Any other value, including 1, highlights the
      // question tab.
      if (2 == type)
      {
         txtid = R.id.txtview_someonedata_huida_id;
         imgid = R.id.imgview_someonedata_huida_id;
      }
      else if (3 == type)
      {
         txtid = R.id.txtview_someonedata_xiake_id;
         imgid = R.id.imgview_someonedata_xiake_id;
      }
      else
      {
         txtid = R.id.txtview_someonedata_tiwen_id;
         imgid = R.id.imgview_someonedata_tiwen_id;
      }
      TextView txtview = (TextView) layout.findViewById(txtid);
      txtview.setTextColor(activity.validTextColor);
      ImageView imgview = (ImageView) layout.findViewById(imgid);
      imgview.setBackgroundColor(activity.validTextColor);
      // Every tab label gets this activity as click handler, so onClick can switch tabs from
      // whichever header copy is on screen.
      for (int i = 0; i < ids.length; i++)
      {
         TextView tiwen = (TextView) layout.findViewById(ids[i]);
         tiwen.setOnClickListener(activity);
      }
      return layout;
   }

   public static interface TabSelectListener
   {
      void onTypeChanged(int type);
   }

   /**
    * Row 0 is always the tab bar, and data rows are 1 to items.size(), which is why getItem
    * subtracts one. contentType selects the item class and binder: StatusTextHelper for 1, AnswerItem
    * for 2, ScoreRecord for 3. The list must hold that class.
    */
   private final class ContentAdapter extends ArrayAdapter implements
         PinnedHeaderAdapter
   {
      /**
       * These constants serve both as the view type of a row and as content type codes 1 and 2.
       */
      private final int TYPE_FIRST = 1;
      private final int TYPE_SECOND = 2;
      private ArrayList items = null;
      private int contentType = -1;

      private TabSelectListener typeCallback = null;
      private ResultCallback itemListener = null;

      public ContentAdapter(Context context, ArrayList items, int initType,
            TabSelectListener callback, ResultCallback itemListener)
      {
         // No layout resource is given because getView builds every row itself. ArrayAdapter's own
         // list stays empty, and the count comes from items.
         super(context, -1, -1);
         this.items = items;
         this.contentType = initType;
         this.typeCallback = callback;
         this.itemListener = itemListener;
      }

      public final void setItems(ArrayList items)
      {
         this.items = items;
      }

      public final void setType(int type)
      {
         contentType = type;
      }

      @Override
      public final boolean isPinnedHeader(int pos)
      {
         return TYPE_FIRST == pos;
      }

      @SuppressWarnings("unused")
      @Override
      public final int getCount()
      {
         // A null list gives 0 rows, not even the tab bar. Otherwise there is one extra row, so 10
         // items give 11 rows.
         return (null == items) ? 0 : items.size() + 1;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final Object getItem(int position)
      {
         // Position 0 is the tab bar and returns null. Position 3 returns items.get(2).
         return (position > 0 && null != items) ? items.get(position - 1)
               : null;
      }

      @Override
      public final long getItemId(int id)
      {
         return id;
      }

      @Override
      public final View getView(int position, View view, ViewGroup parent)
      {
         View layout = null;
         if (TYPE_FIRST == getItemViewType(position))
         {
            // The tab bar is inflated anew on every call and never reuses the recycled view.
            layout = createPinnedHeader(SomeoneDataActivity.this, contentType);
         }
         else
         {
            // Every returned row is tagged with its content type below. A recycled row from
            // another tab fails the tag check, so null is passed and the binder builds a new view.
            // For example, an answer row (tag "2") is not reused while showing posts (type 3).
            boolean needClear = false;
            if (null != view)
            {
               int tag = Integer.valueOf(view.getTag().toString());
               if (contentType != tag)
               {
                  needClear = true;
               }
            }
            if (!needClear)
            {
               layout = view;
            }
            if (TYPE_FIRST == contentType)
            {
               StatusTextHelper item = (StatusTextHelper) getItem(position);
               layout = ItemViewBinder.bindResponseItem(layout, context, item,
                     itemListener);
            }
            else if (TYPE_SECOND == contentType)
            {
               AnswerItem item = (AnswerItem) getItem(position);
               layout = ItemViewBinder.bindIndexedResponseItem(layout, context,
                     item, position, itemListener);
            }
            else if (3 == contentType)
            {
               ScoreRecord item = (ScoreRecord) getItem(position);
               layout = ItemViewBinder.bindPostItem(layout, context, item,
                     itemListener);
            }
         }

         // The tag must be set on every returned view, since the tag check above calls toString on
         // it without a null check.
         layout.setTag(String.valueOf(contentType));
         // True only for the last row. With 11 rows that is position 10, which gives 11 <= 11.
         if (getCount() <= position + 1)
         {
            if (null != typeCallback)
            {
               typeCallback.onTypeChanged(contentType);
            }
         }
         return layout;
      }

      @Override
      public final int getItemViewType(int position)
      {
         // Row 0 is view type 1 and all others are 2. Both are below getViewTypeCount, which
         // ListView requires.
         return (position == 0) ? 1 : 2;
      }

      @Override
      public final int getViewTypeCount()
      {
         return 3;
      }

      @Override
      public final void notifyDataSetChanged()
      {
         super.notifyDataSetChanged();
      }
   }
}
