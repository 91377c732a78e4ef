/*
 * Shows the comment thread of one post, chosen by the post_id extra, and lets the user comment
 * with text and an optional cropped photo, favourite the post or report it. loadPosts requests the
 * current page of comments, and PostDetailLoadCallback handles the response. showPosts then wires
 * the input bar, the list and a ViewProviderAdapter over the shared posts list. Photos come from
 * PhotoTypePopup through pick and crop activity results. Sending builds the comment text, with an
 * "@name:" prefix when replying. finish hands the item index and change counts back to the caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.ListPage;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.ReportPopup;

import java.io.File;
import java.util.ArrayList;

public class SomeonePostActivity extends MyXXXXBaseActivity
{
   ListView contentList = null;
   ArrayList posts = null;
   ViewProviderAdapter contentAdapter = null;
   ListPage postDetail = null;
   int page = 0;
   int postId = -1;
   /**
    * itemIndex is the caller's item position from the intent and is only echoed back in finish.
    * replyPosition is -1 when not replying, otherwise the adapter position of the comment being
    * answered.
    */
   int itemIndex = -1;
   int replyPosition = -1;
   boolean cancelChanged = false;
   /**
    * loadPosts only sends a request while this is true.
    */
   boolean firstLoad = true;

   ImageButton cameraButton = null;
   EditText inputEdit = null;
   Button sendButton = null;

   View rootView = null;
   protected @Override
   void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      rootView = inflater.inflate(R.layout.activity_myxxxx, null);
      setContentView(rootView);

      initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
      initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_more_selector);

      Intent intent = getIntent();
      if (intent != null)
      {
         postId = intent.getIntExtra("post_id", -1);
         itemIndex = intent.getIntExtra("item", -1);
      }
      // Without a post_id extra nothing is requested and the screen stays empty.
      if (-1 != postId)
      {
         loadPosts();
      }
   }

   static void onLoadFinished()
   {
      // Intentionally empty.
   }

   static void updateTitle(SomeonePostActivity activity)
   {
      if (null != activity.postDetail)
      {
         // String.valueOf turns a missing author name into the text "null" rather than failing.
         String title = String.valueOf(activity.postDetail.authorName)
               + activity.getResources().getString(R.string.someone_post_title);
         ((TextView) activity.findViewById(R.id.txtview_my_xxxx_title_id))
               .setText(title);
      }
   }

   final void loadPosts()
   {
      if (firstLoad)
      {
         // The list is created only once, so the adapter built in showPosts keeps pointing at the
         // same instance.
         if (null == posts)
         {
            posts = new ArrayList();
         }
         // Page 0 shows the blocking loading indicator, and later pages show a toast instead.
         if (page == 0)
         {
            HomeworkApi.setShowLoading(true);
         }
         else
         {
            HomeworkApi.setShowLoading(false);
            CommonUtils.showToastRes(context, R.string.data_loading_text);
         }
         HomeworkApi.getPostComments(this, page,
               postId, new PostDetailLoadCallback(this));
      }
   }

   // Sets up the comment input bar and the list once posts are available.
   static void showPosts(SomeonePostActivity activity)
   {
      // Nothing is shown until at least one comment exists, so an empty or missing list leaves the
      // input bar and list hidden.
      if (null != activity.posts && activity.posts.size() != 0)
      {
         // A null cameraButton marks the input bar as not yet set up, so this block runs only
         // once.
         if (null == activity.cameraButton)
         {
            ((RelativeLayout) activity
                  .findViewById(R.id.layout_my_xxxx_superaddition_id))
                  .setVisibility(View.VISIBLE);
            activity.cameraButton = (ImageButton) activity
                  .findViewById(R.id.imgbtn_my_xxxx_camera_id);
            activity.cameraButton.setOnClickListener(activity);
            ((ImageButton) activity.findViewById(R.id.imgbtn_my_xxxx_record_id))
                  .setVisibility(View.GONE);
            activity.inputEdit = (EditText) activity
                  .findViewById(R.id.edtview_my_xxxx_superaddition_id);
            // The post owner gets a hint about changing the post, and everyone else gets a comment
            // hint.
            if (activity.postDetail.isOwner)
            {
               activity.inputEdit.setHint(R.string.post_change_hint);
            }
            else
            {
               activity.inputEdit.setHint(R.string.post_comment_hint);
            }
            activity.sendButton = (Button) activity
                  .findViewById(R.id.btn_my_xxxx_send_id);
            activity.sendButton.setOnClickListener(activity);
         }
         if (null == activity.contentList)
         {
            activity.contentList = (ListView) activity
                  .findViewById(R.id.listview_my_xxxx_content_id);
            activity.contentList.setVisibility(View.VISIBLE);
            activity.contentList.setOnItemClickListener(
                  new PostCommentItemClickListener(activity));
         }
         if (null == activity.contentAdapter)
         {
            // The adapter wraps the posts list itself, so rows added to it appear after
            // notifyDataSetChanged.
            activity.contentAdapter = new ViewProviderAdapter(activity.posts,
                  new PostCommentViewFactory(activity));
            activity.contentList.setAdapter(activity.contentAdapter);
         }
         else
         {
            activity.contentAdapter.notifyDataSetChanged();
         }
      }
   }

   static void toggleFavorite(SomeonePostActivity activity)
   {
      // postDetail.finished is treated as the current favourite state, so the request asks for the
      // opposite, and the popup text at the right button follows the same flag.
      HomeworkApi.setFavorite(activity, "post", !activity.postDetail.finished,
            activity.postId, new FavouriteResultListener(activity));
   }

   static void playReverseAnimation(SomeonePostActivity activity)
   {
      activity.playAnimation(R.anim.alpha_reverse);
   }

   final void playAnimation(int id)
   {
      Animation updAnim = AnimationUtils.loadAnimation(context, id);
      rootView.startAnimation(updAnim);
   }

   static void submitReport(SomeonePostActivity activity, String reason)
   {
      if (null != activity.postDetail)
      {
         HomeworkApi.reportContent(activity, "post", activity.postId, reason,
               new ReportResultListener(activity));
      }
   }

   @Override
   public void onClick(View source)
   {
      if (!CommonUtils.isDoubleClick())
      {
         // The keyboard is hidden before any click is handled.
         CommonUtils.hideSoftInput(this);
         super.onClick(source);
         switch (source.getId())
         {
         case R.id.imgbtn_my_xxxx_title_right_id:
            // Visitors see a login prompt instead of the favourite and report popup.
            if (AppSettings.isVisitor())
            {
               CommonUtils.showLoginRequired(this);
               return;
            }
            if (null != postDetail)
            {
               int txtId = postDetail.finished ? R.string.popup_cancel_favorite
                     : R.string.popup_need_favorite;
               playAnimation(R.anim.alpha);
               new ReportPopup(this, new PostReportPopupListener(this),
                     txtId, R.string.popup_report_masterless, -1, -1);
            }
            break;

         case R.id.imgbtn_my_xxxx_camera_id:
            // The camera button toggles: with no photo it opens the picker, and with a photo it
            // discards it and restores the camera icon.
            if (!hasPhoto)
            {
               playAnimation(R.anim.alpha);
               new PhotoTypePopup(this, new PostImagePickerListener(this));
            }
            else
            {
               hasPhoto = false;
               cameraButton.setImageBitmap(null);
               cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
            }
            break;
         case R.id.btn_my_xxxx_send_id:
            if (AppSettings.isVisitor())
            {
               CommonUtils.showLoginRequired(this);
            }
            else
            {
               String content = inputEdit.getText().toString();
               // A comment needs either text or a photo, and either one alone is enough.
               if (TextUtils.isEmpty(content) && !hasPhoto)
               {
                  CommonUtils.showToastRes(context, R.string.post_content_is_empty);
               }
               else
               {
                  File image = null;
                  if (hasPhoto)
                  {
                     // The held bitmap is written to a file, and that file is what commentOnPost
                     // uploads.
                     String path = ImageHelper.saveResultBitmap(photo);
                     image = new File(path);
                  }
                  int reply = -1;
                  // When replying, the text gets the target's name as a prefix and the reply id is
                  // that comment's id. For example, name "user1" and text "ok" give "@user1:ok".
                  // Otherwise reply stays -1.
                  if (-1 != replyPosition)
                  {
                     String prefix = "@"
                           + ((QuestionItem)contentAdapter.getItem(replyPosition)).username
                           + ":";
                     content = prefix + content;
                     reply = ((QuestionItem)contentAdapter
                           .getItem(replyPosition)).id;
                  }
                  HomeworkApi.commentOnPost(this, postId, reply, content,
                        image, new PostCommentResultListener(this));
               }
            }
            break;

         }
      }
   }

   static void resetInput(SomeonePostActivity activity)
   {
      // Clears the text and the photo state and puts the camera icon back, ready for the next
      // comment.
      activity.inputEdit.setText(null);
      activity.hasPhoto = false;
      activity.cameraButton.setImageBitmap(null);
      activity.cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
   }

   boolean hasPhoto = false;
   Bitmap photo = null;

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      // ImageHelper sees every result first, before the request codes are checked here.
      ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
      if (Activity.RESULT_OK == resultCode)
      {
         // Either of the first two request codes is followed by a crop request with code 8195.
         // Only that crop result stores the photo.
         if (8193 == requestCode || 8194 == requestCode)
         {
            Intent cropIntent = ImageHelper.createCropIntent(this, 2);
            startActivityForResult(cropIntent, 8195);
         }
         else if (8195 == requestCode)
         {
            Bitmap bitmap = ImageHelper.getProcessedBitmap();
            if (bitmap != null)
            {
               hasPhoto = true;
               // Any earlier photo is recycled before it is replaced, so only one picked bitmap is
               // held at a time.
               if (null != photo)
               {
                  photo.recycle();
                  photo = null;
               }
               photo = Bitmap.createBitmap(bitmap);
               // The background is cleared so the photo preview shows in place of the camera icon.
               cameraButton.setBackgroundResource(0);
               cameraButton.setImageBitmap(photo);
            }
         }
      }
   }

   @Override
   public void finish()
   {
      if (null != postDetail)
      {
         // A result is set only when the post loaded with items. number_changed is posts.size() -
         // 1, so 6 entries give 5. Otherwise no result is set here.
         if (postDetail.items.size() > 0)
         {
            Intent data = new Intent();
            data.putExtra("item", itemIndex);
            data.putExtra("cancel_changed", cancelChanged);
            data.putExtra("number_changed", posts.size() - 1);
            setResult(Activity.RESULT_OK, data);
         }
      }
      super.finish();
   }
}
