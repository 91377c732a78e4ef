/*
 * Runs the login screen. It restores saved credentials into the inputs, then lets the user log in
 * by phone account, as a visitor or through a ShareSDK platform, and launches the next screen.
 * Account logins and logins through an already authorized platform go straight to
 * HomeworkApi.login with loginCallback. An unauthorized platform first runs ShareSDK
 * authorization, and its listener callbacks are posted to handler so that handleMessage resumes
 * the login on the main thread. The field pendingPlatform carries the chosen type across that
 * round trip and drives the progress dialog in onResume. Each navigation stores its action id as
 * the AppSettings state, which onResume and onActivityResult read back.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HintDialog;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.engine.AssetTool;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.util.GuidePrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {

    String TAG = "LoginActivity";

    Context context = null;
    EditText accountInput = null;
    EditText passwordInput = null;

    ImageView accountClearButton = null;
    ImageView passwordClearButton = null;

    Button loginButton = null;

    ImageButton qqButton = null;
    ImageButton sinaButton = null;
    ImageButton weixinButton = null;

    /**
     * Field copies of the credentials. onCreate fills them only for account-type logins, the login
     * click and onResume overwrite them, and updateLoginButtons reads them to show or hide the
     * clear icons.
     */
    String account = "";
    String password = "";

    Handler handler = null;

    HintDialog loadingDialog = null;

    /**
     * Tags that the ShareSDK listener callbacks put in Message.arg1; handleMessage switches on
     * them.
     */
    final int resultComplete = 1;
    final int resultError = 2;
    final int resultCancel = 3;

    /**
     * Login type of the platform whose authorization is in progress, or -1 for none. onClick sets
     * it, handleMessage consumes it, and onResume tests it to decide whether to show
     * progressDialog.
     */
    private int pendingPlatform = -1;

    /**
     * Non-cancelable spinner shown in onResume while an authorization is pending. onPause and
     * cancelLoading dismiss it and set it to null, and while it exists HomeworkApi is told not to
     * show its own loading UI.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Action ids passed to startTargetActivity. Each one is saved as the AppSettings state and,
     * except for the three image actions, is also used as the request code.
     */
    int registerAction = 1;

    int forgetPasswordAction = 2;

    int settingAction = 3;

    int shareFirstAction = 4;

    int shareSecondAction = 5;

    int shareWeChatAction = 6;

    int rankingAction = 7;

    int inviteAction = 8;

    int friendsAction = 9;

    int xuebaAction = 10;// 学霸

    int testAction = 11;

    int mainAction = 12;

    /**
     * True during the 1500 ms window after a first back press; a second press inside that window
     * finishes the activity.
     */
    private boolean backPressedOnce = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loginex);

        CommonUtils.initScreenScale(this);

        CommonUtils.init(LoginActivity.this);

        context = LoginActivity.this;

        // ShareSDK is initialized before any getPlatform call, including the session check at the
        // end of this method and the platform buttons.
        ShareSDK.initSDK(context);
        ShareSDK.setConnTimeout(5000);
        ShareSDK.setReadTimeout(10000);


        // 友盟数据统计初始化
        MobclickAgent.updateOnlineConfig(context);


        // initialize engine
        int iResult = EngineFile.initEngine(context, CommonUtils.getRootPath(LoginActivity.this));
        Log.i(TAG, "EngineFile.initEngine(mContext, Common.getRootPath(this)) = " + iResult);

        // Settings are loaded before any AppSettings getter below reads the login type, account,
        // password or user id.
        AppSettings.initSettings(context);

        int loginType = AppSettings.getLoginType();
        // A saved password is restored only when the last login was by account; other login types
        // start with empty fields.
        account = (AppSettings.LOGIN_TYPE_ACCOUNT == loginType) ? AppSettings.getAccount() : "";
        password = (AppSettings.LOGIN_TYPE_ACCOUNT == loginType) ? AppSettings.getPassword() : "";

        // Update assets
        if (AssetTool.checkAssetUpdate(context)) {
            // The asset update runs on its own thread so that onCreate does not wait for it.
            new Thread(new AssetUpdateTask(this)).start();
        }

        accountInput = (EditText) findViewById(R.id.edttext_login_user_id);
        // This local shadows the account field: the box shows the value saved in GuidePrefs, while
        // the field keeps the value read from AppSettings above.
        String account = (String) GuidePrefs.getValue(context, "account", "");
        if (account != null) {
            accountInput.setText(account);
            // 将光标移至文字的结尾
            CharSequence text = accountInput.getText();
            // Setting the selection to the text length puts the cursor after the restored account.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        accountClearButton = (ImageView) findViewById(R.id.imgview_login_user_clear_id);
        accountClearButton.setOnClickListener(this);

        passwordInput = (EditText) findViewById(R.id.edttext_login_key_id);
        passwordInput.setText(password);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordClearButton = (ImageView) findViewById(R.id.imgview_login_key_clear_id);
        passwordClearButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.btn_login_enter_id);
        loginButton.setOnClickListener(this);
        loginButton.requestFocus();

        // This call must come after the inputs, the login button and both clear icons are bound,
        // because it touches all of them.
        updateLoginButtons();

        TextView registerTextView = (TextView) findViewById(R.id.txtview_register_id);
        registerTextView.setOnClickListener(this);

        TextView forgetPasswordTextView = (TextView) findViewById(R.id.txtview_forgerkey_id);
        forgetPasswordTextView.setOnClickListener(this);

        TextView visitorTextView = (TextView) findViewById(R.id.txtview_visitor_id);
        visitorTextView.setOnClickListener(this);

        qqButton = (ImageButton) findViewById(R.id.imgbtn_QQ_login_id);
        qqButton.setOnClickListener(this);

        sinaButton = (ImageButton) findViewById(R.id.imgbtn_sina_login_id);
        sinaButton.setOnClickListener(this);

        weixinButton = (ImageButton) findViewById(R.id.imgbtn_weiixn_login_id);
        weixinButton.setOnClickListener(this);

        // The handler is created here on the main thread, so the messages posted from platform
        // callbacks and the delayed back-press message are handled on the main thread.
        handler = new Handler(this);

        // skip the login screen when a previous non-visitor session is still usable
        int iLoginType = AppSettings.getLoginType();
        String userId = AppSettings.getUserUUId();
        // A QQ login with a stored user id, for example, proceeds only while the QZone platform
        // still reports isValid. Any type other than the three platform types has no platform name
        // and proceeds on the user id alone.
        if (AppSettings.LOGIN_TYPE_VISITOR != iLoginType && !TextUtils.isEmpty(userId)) {
            String strPlatform = null;
            if (AppSettings.LOGIN_TYPE_QQ == iLoginType) {
                strPlatform = "QZone";
            } else if (AppSettings.LOGIN_TYPE_SINA == iLoginType) {
                strPlatform = "SinaWeibo";
            } else if (AppSettings.LOGIN_TYPE_WEIXIN == iLoginType) {
                strPlatform = "Wechat";
            }

            if (null == strPlatform || ShareSDK.getPlatform(strPlatform).isValid()) {
                // The jump to the main screen has no transition, and this activity stays open;
                // onActivityResult finishes it on return when the user is not a visitor.
                startTargetActivity(mainAction, false);
            }
        }
    }


    /**
     * Asks HomeworkApi to report device info whenever no device id is stored. onResume calls this,
     * so the report repeats on each resume while no id is stored.
     */
    final void checkDeviceId() {
        String deviceId = AppSettings.getDeviceId();
        Log.d(TAG, "getDeviceId = " + deviceId);
        if (null == deviceId || deviceId.length() <= 0) {
            HomeworkApi.reportDeviceInfo();
        }
    }


    /**
     * Completes a login for the given type. Visitor goes straight to the main screen. Account
     * calls HomeworkApi.login with the typed credentials and the stored token. Any other type
     * reads the authorized platform's local data and logs in with it. platform may be null only
     * for the visitor and account types, since the third branch calls platform.getDb().
     */
    private void handlePlatformLogin(Platform platform, int type) {
        if (AppSettings.LOGIN_TYPE_VISITOR == type) {
            AppSettings.setLoginType(AppSettings.LOGIN_TYPE_VISITOR);
            startTargetActivity(mainAction, true);
        } else if (AppSettings.LOGIN_TYPE_ACCOUNT == type) {
            // All login buttons stay unclickable until the login ends (cancelLoading) or onResume
            // turns them back on, which blocks a second login while one is in flight.
            setLoginButtonsClickable(false);

            AppSettings.setLoginType(AppSettings.LOGIN_TYPE_ACCOUNT);
            HomeworkApi.setShowLoading(true);
            HomeworkApi.login(this, account, password, "", "", AppSettings.getToken(), "", "", "m", "", loginCallback);
        } else {
            setLoginButtonsClickable(false);

            PlatformDb db = platform.getDb();
            Log.i("wj",db.getUserId());
            //设置token
            String token = db.getUserName();
            AppSettings.setToken(token);
            AppSettings.setLoginType(type);
            // Authorization has finished, so the pending type is cleared before the login request
            // starts.
            pendingPlatform = -1;

            // HomeworkApi shows its own loading only when no progressDialog is already on screen,
            // so two spinners never show at once.
            HomeworkApi.setShowLoading((null != progressDialog ? false : true));
            // Type 6 sends the fixed platform name "WeiXin"; every other type sends
            // platform.getName().
            if (6 == type) {
                HomeworkApi.login(this, "", "", db.getUserId(), "WeiXin", db.getUserName(), "", db.getUserIcon(),
                        db.getUserGender(), "", loginCallback);
            } else {
                HomeworkApi.login(this, "", "", db.getUserId(), platform.getName(), db.getUserName(), "",
                        db.getUserIcon(), db.getUserGender(), "", loginCallback);
            }
        }
    }

    /**
     * The login button is enabled only when the account box has text and the password field is
     * non-empty. The clear icons follow the account and password fields rather than the boxes, so
     * those fields decide their visibility.
     */
    final void updateLoginButtons() {
        if (accountInput.getText().length() > 0 && password.length() > 0) {
            this.loginButton.setBackgroundResource(R.drawable.btn_login_selector);
            this.loginButton.setEnabled(true);
        } else {
            this.loginButton.setBackgroundResource(R.drawable.btn_login_disabled);
            this.loginButton.setEnabled(false);
        }

        if (account.length() <= 0) {
            this.accountClearButton.setVisibility(View.GONE);
            this.accountClearButton.setEnabled(false);
        } else {
            this.accountClearButton.setVisibility(View.VISIBLE);
            this.accountClearButton.setEnabled(true);
        }

        if (password.length() <= 0) {
            this.passwordClearButton.setVisibility(View.GONE);
            this.passwordClearButton.setEnabled(false);
        } else {
            this.passwordClearButton.setVisibility(View.VISIBLE);
            this.passwordClearButton.setEnabled(true);
        }
    }


    /**
     * Uses setClickable rather than setEnabled, so the four entry points keep their look while
     * ignoring taps.
     */
    private void setLoginButtonsClickable(boolean enabled) {
        loginButton.setClickable(enabled);
        qqButton.setClickable(enabled);
        sinaButton.setClickable(enabled);
        weixinButton.setClickable(enabled);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // ImageHelper sees every result first, whatever the request code.
        ImageHelper.handleActivityResult(this, requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            // When the camera (8193) or the gallery pick (8194) returns OK, the crop step follows
            // through shareWeChatAction, which runs under request code 8195.
            if (8193 == requestCode || 8194 == requestCode) {
                startTargetActivity(shareWeChatAction, true);
            }
        }

        // Any return while logged in as a non-visitor closes this screen. Visitors stay, and a
        // return from the main screen clears the password box.
        if (!AppSettings.isVisitor()) {
            finish();
        } else {
            if (mainAction == AppSettings.getState()) {
                passwordInput.setText("");
            }
        }
    }


    /**
     * Records iActionId as the AppSettings state, builds the matching intent and starts it for a
     * result. An unknown id leaves an intent with no target, which fails in the start call below.
     */
    private void startTargetActivity(int iActionId, boolean bAnim) {
        Intent intent = new Intent();
        int iRequestCode = 0;

        try {

            AppSettings.setState(iActionId);
            if (registerAction == iActionId) {
                intent.setClass(this, RegisterOrChangePWActivity.class);
            } else if (forgetPasswordAction == iActionId) {
                intent.setClass(this, ForgetOrBindingActivity.class);
            } else if (settingAction == iActionId) {
                intent.setClass(this, SettingActivity.class);
            } else if (shareFirstAction == iActionId) {
                intent = ImageHelper.createCameraIntent();
                iRequestCode = 8193;
            } else if (shareSecondAction == iActionId) {
                intent = ImageHelper.createPickImageIntent();
                iRequestCode = 8194;
            } else if (shareWeChatAction == iActionId) {
                intent = ImageHelper.createCropIntent(this, 2);
                iRequestCode = 8195;
            } else if (rankingAction == iActionId) {
                intent.setClass(this, RankingActivity.class);
            } else if (inviteAction == iActionId) {
                intent.setClass(this, InviteActivity.class);
            } else if (friendsAction == iActionId) {
                intent.setClass(this, FriendsActivity.class);
            } else if (xuebaAction == iActionId) {
                intent.setClass(this, XueBaActivity.class);
            } else if (testAction == iActionId) {
                intent.setClass(this, TestActivity.class);
            } else if (mainAction == iActionId) {

                // Without a notify_message_type extra on the launching intent, a plain
                // MainActivity intent is used. With one, the launching intent itself is redirected
                // to MainActivity, keeping its other extras, and the type is handed over through
                // the static MainActivity.notifyMessageType.
                if (getIntent() == null || getIntent().getIntExtra("notify_message_type", -1) == -1) {

                    intent.setClass(this, MainActivity.class);

                } else {

                    intent = getIntent();
                    if (intent != null) {

                        int messageType = intent.getIntExtra("notify_message_type", -1) != -1 ? intent.getIntExtra("notify_message_type", -1)
                                : -1;
                        if (messageType != -1) {
                            MainActivity.notifyMessageType = messageType;
                            intent.setClass(this, MainActivity.class);
                        } else
                            intent = null;

                    } else
                        intent = null;
                }

            }

            // image actions are started with their own request codes
            if (8193 == iRequestCode || 8194 == iRequestCode
                    || 8195 == iRequestCode) {
                // For example, shareWeChatAction (6) is started with 8195, and that is the code
                // onActivityResult receives.
                iActionId = iRequestCode;
            }

            // A null intent, or one that no activity can handle, throws here; the catch shows a
            // toast with the action id instead of crashing.
            startActivityForResult(intent, iActionId);

            if (bAnim) {
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

        } catch (Exception e) {
            CommonUtils.showToast(context, "start activity error! " + iActionId);
        }
    }


    /**
     * Same as startTargetActivity, but always with the slide-in animation.
     */
    final void gotoMainActivity(int iActionId) {
        startTargetActivity(iActionId, true);
    }


    final void showResourceToast(int resId) {
        CommonUtils.showToastRes(context, resId);
    }


    /**
     * Ends a platform login attempt: drops the progress dialog and makes the login buttons
     * clickable again.
     */
    final void cancelLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        setLoginButtonsClickable(true);
    }


    /**
     * Shows msgId in a HintDialog only when none exists. The field is not reset here, so a later
     * call shows nothing until loadingDialog is null again. onClick uses it for the input and
     * network error hints.
     */
    private void showLoadingDialog(int msgId) {
        if (null == loadingDialog) {
            String message = context.getResources().getString(msgId);
            loadingDialog = new HintDialog(this, message, new LoadingCancelListener(this));
            loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        }
    }


    @Override
    public void onClick(View view) {
        // Taps that CommonUtils counts as a double click are ignored.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.imgview_login_user_clear_id:
                accountInput.setText("");
                updateLoginButtons();
                break;
            case R.id.imgview_login_key_clear_id:
                passwordInput.setText("");
                updateLoginButtons();
                break;
            case R.id.btn_login_enter_id:
                CommonUtils.hideSoftInput(LoginActivity.this);

                // The typed values replace the fields before validation, so handlePlatformLogin
                // sends exactly what was entered.
                account = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                // Invalid phone or password shows an error hint and skips the network check; only
                // valid input with a working network starts the request.
                if (!CommonUtils.isValidPhone(account) || !CommonUtils.isValidPassword(password)) {
                    showLoadingDialog(R.string.login_input_error);
                } else {
                    if (!CommonUtils.isNetworkAvailable(context)) {
                        showLoadingDialog(R.string.network_is_not_work);
                    } else {
                        handlePlatformLogin(null, AppSettings.LOGIN_TYPE_ACCOUNT);
                    }
                }
                break;
            case R.id.txtview_register_id:
                startTargetActivity(registerAction, true);
                break;
            case R.id.txtview_forgerkey_id:
                startTargetActivity(forgetPasswordAction, true);
                break;
            case R.id.txtview_visitor_id:
                handlePlatformLogin(null, AppSettings.LOGIN_TYPE_VISITOR);
                break;
            case R.id.imgbtn_QQ_login_id: {

                Platform qq = ShareSDK.getPlatform("QZone");
                if (null == qq) {
                    Log.d(TAG, "getPlatform QZone == null");
                } else {
                    // An already authorized platform logs in at once. Otherwise the type is
                    // remembered in pendingPlatform and showUser starts authorization, whose
                    // outcome arrives through onComplete, onError or onCancel.
                    if (qq.isValid()) {
                        Log.d(TAG, "QZone is Valid");
                        handlePlatformLogin(qq, AppSettings.LOGIN_TYPE_QQ);
                    } else {

                        pendingPlatform = AppSettings.LOGIN_TYPE_QQ;
                        qq.setPlatformActionListener(this);
                        qq.showUser(null);
                    }
                }
            }
            break;
            case R.id.imgbtn_weiixn_login_id: {
                // Same flow as the QZone case, with the Wechat platform and its own login type.
                Platform weiXin = ShareSDK.getPlatform("Wechat");
                if (null == weiXin) {
                    Log.d(TAG, "getPlatform weiXin == null");
                } else {
                    if (weiXin.isValid()) {
                        Log.d(TAG, "WeiXin is Valid");
                        handlePlatformLogin(weiXin, AppSettings.LOGIN_TYPE_WEIXIN);
                    } else {

                        pendingPlatform = AppSettings.LOGIN_TYPE_WEIXIN;
                        weiXin.setPlatformActionListener(this);
                        weiXin.showUser(null);
                    }
                }
            }
            break;
            case R.id.imgbtn_sina_login_id: {
                // Same flow again, for the SinaWeibo platform.
                Platform sinaWeibo = ShareSDK.getPlatform("SinaWeibo");
                if (null == sinaWeibo) {
                    Log.d(TAG, "getPlatform sinaWeibo == null");
                } else {
                    if (sinaWeibo.isValid()) {
                        Log.d(TAG, "SinaWeibo is Valid");
                        handlePlatformLogin(sinaWeibo, AppSettings.LOGIN_TYPE_SINA);
                    } else {

                        pendingPlatform = AppSettings.LOGIN_TYPE_SINA;
                        sinaWeibo.setPlatformActionListener(this);
                        sinaWeibo.showUser(null);
                    }
                }
            }
            break;
        }
    }


    /**
     * Each listener callback only packs its result tag, action and platform into a Message and
     * posts it, so the real handling in handleMessage runs on the main thread.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.arg1 = resultCancel;
        message.arg2 = action;
        message.obj = platform;
        handler.sendMessage(message);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.arg1 = resultComplete;
        message.arg2 = action;
        message.obj = platform;
        handler.sendMessage(message);
    }


    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The error is printed; handleMessage then treats it the same as a cancel.
        throwable.printStackTrace();

        Message message = new Message();
        message.arg1 = resultError;
        message.arg2 = action;
        message.obj = platform;
        handler.sendMessage(message);
    }


    /**
     * The callback messages leave what at its default of 0, so they never match the back-press
     * code and fall through to the arg1 switch.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // delayed message from onKeyDown: the back-press window has expired
        if (msg.what == 123456789) {
            backPressedOnce = false;
            return true;
        }
        switch (msg.arg1) {
            case resultComplete:
                // pendingPlatform, still set from the button tap, supplies the login type;
                // handlePlatformLogin then resets it to -1.
                handlePlatformLogin((Platform) msg.obj, pendingPlatform);
                break;
            case resultError:
                // Error and cancel both clear the pending type and make the buttons clickable
                // again, so the user can retry.
                pendingPlatform = -1;
                cancelLoading();
                break;
            case resultCancel:
                pendingPlatform = -1;
                cancelLoading();
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // hide soft keyboard
        CommonUtils.hideSoftInput(LoginActivity.this);

        // onResume recreates this dialog if pendingPlatform is still set when the activity comes
        // back.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onPause();
        StatService.onPause(context);
        MobclickAgent.onPause(context);
    }


    @Override
    protected void onResume() {
        int iState = AppSettings.getState();
        Log.d(TAG, "onResume iState = " + iState + ", mPlatformActio = " + pendingPlatform);
        // Coming back with a platform login pending shows a spinner that cannot be cancelled,
        // until cancelLoading or onPause dismisses it.
        if (-1 != pendingPlatform && null == progressDialog) {
            progressDialog = new LoadingDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        checkDeviceId();

        // After the register or forgot-password screens, reloads the credentials from AppSettings
        // and the account box from GuidePrefs, then refreshes the buttons.
        if (registerAction == iState || forgetPasswordAction == iState) {
            account = AppSettings.getAccount();
            password = AppSettings.getPassword();
            this.accountInput.setText((String) GuidePrefs.getValue(context, "account", ""));
            passwordInput.setText(password);
            updateLoginButtons();
        }

        // The buttons are made clickable on every resume, which also lifts any lock left by
        // handlePlatformLogin.
        setLoginButtonsClickable(true);

        super.onResume();
        StatService.onResume(context);
        MobclickAgent.onResume(context);
    }

    @Override
    public void finish() {

        super.finish();
    }


    /**
     * Created during field initialization, before onCreate runs, and passed to every
     * HomeworkApi.login call.
     */
    HomeworkApi.ApiCallback loginCallback = new LoginResultHandler(this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first back press shows the exit hint and posts a 1500 ms message that resets
            // backPressedOnce. A second press within that time calls finish and still passes the
            // key to the superclass.
            if (!backPressedOnce) {
                backPressedOnce = true;
                CommonUtils.showToastRes(this, R.string.confirm_exit_app);
                handler.sendEmptyMessageDelayed(123456789, 1500);

                return true;

            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
