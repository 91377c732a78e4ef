/*
 * Builds requests for the homework Q&A platform's HTTP API and turns its JSON replies into model
 * objects. Each request method collects its arguments in a JSONObject. buildParams passes that
 * JSON through EngineFile into one "api_params" field, and getBaseUrl supplies the base address
 * from EngineFile's stored key bytes. sendGet, sendGetAlt, sendPost and sendPut then send it on a
 * fresh AsyncHttpClient, with a handler that wraps the caller's ApiCallback. The parse methods
 * take JSONObjects, built from raw bytes by decodeResponse and parseJsonResponse, and copy fields
 * one by one, passing media links, avatars and times through the shared helpers. Static state is
 * shared by every call: the single loadingDialog slot, the showLoading switch, and initPending,
 * which getBaseUrl raises and each send clears.
 */
package com.software.malataedu.homeworkdog.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.model2.Answer;
import com.software.malataedu.homeworkdog.model2.PageData;
import com.software.malataedu.homeworkdog.model2.ExchangeRecord;
import com.software.malataedu.homeworkdog.model2.ProductData;
import com.software.malataedu.homeworkdog.model2.QuestionData;
import com.software.malataedu.homeworkdog.model2.Summary;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;
import com.software.malataedu.homeworkdog.model2.Video;
import com.software.malataedu.homeworkdog.model.ContactInfo;
import com.software.malataedu.homeworkdog.model.DetailInfo;
import com.software.malataedu.homeworkdog.model.InfoBundle;
import com.software.malataedu.homeworkdog.model.ItemInfo;
import com.software.malataedu.homeworkdog.model.ListHolder;
import com.software.malataedu.homeworkdog.model.PayResultHelper;
import com.software.malataedu.homeworkdog.model.QuestionPair;
import com.software.malataedu.homeworkdog.model.StringPair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QA开放平台接口 客户端文件
 */
@SuppressLint("SimpleDateFormat")
public final class HomeworkApi {

	/**
	 * Passed with the activity to CommonUtils.getHeader to build the User-Agent string that every
	 * sender sets on its client.
	 */
	private static String platformPrefix = "ANDROID_";
	/**
	 * Guards most of the Log.d calls in this class. Some log lines ignore it, such as the count
	 * logs in the list parsers and the URL logs in the mall methods.
	 */
	private static boolean debugLog = true;
	/**
	 * Together with pathPrefix, marks the span encodePicUrl cuts out and encodes: the file name
	 * sits after pathPrefix and before the first ".png".
	 */
	private static String pngSuffix = ".png";
	/**
	 * Searched with indexOf, so only its first occurrence in an address counts as the start of the
	 * encodable file name.
	 */
	private static String pathPrefix = "com/example/";
	/**
	 * Plays the role of pngSuffix for thumbnail addresses in encodeThumbnailUrl: the encoded name
	 * ends where "_thumbnail" first appears.
	 */
	private static String thumbnailSuffix = "_thumbnail";


	/**
	 * Result channel handed to the response handler classes. jsonData is typed Object so that each
	 * handler can deliver whatever it produced, whether a parsed model, a JSONObject or something
	 * else.
	 */
	public interface ApiCallback {
		void onSuccess(int statusCode, Object jsonData);

		void onFailure(int statusCode, Object jsonData);
	}

	
	/**
	 * Raised by getBaseUrl when no key bytes are stored yet, and by markInitPending. Every sender,
	 * including the inline DELETE in unfollowUser, resets it to false just before the request is
	 * issued.
	 */
	static boolean initPending = false;
	/**
	 * 为 true 时 GET 的回应不再交给回调
	 */
	static boolean mCancelResponse = false;
	/**
	 * 在网络传输时显示状态框
	 */
	static LoadingDialog loadingDialog = null;
	/**
	 * When false, showDialog2 creates no new dialog. searchProducts, getProduct, buyProduct,
	 * getTradeRecords, getDadouChart and getTradeRecordsByUser switch it off, and only
	 * setShowLoading switches it back on, so later requests also run without a dialog.
	 */
	private static boolean showLoading = true ;
	
	/**
	 * Keeps at most one dialog in the static slot, so overlapping requests share it. A new one is
	 * made only when an activity is given, showLoading is on, the slot is empty and the activity
	 * is not finishing. With a null activity nothing happens, which is why getPosts shows no
	 * dialog.
	 */
	private static void showDialog2(final Activity activity){
    	if(activity!=null){
        	if(showLoading&&loadingDialog==null&&!activity.isFinishing()){
        		loadingDialog = new LoadingDialog(activity);
        		loadingDialog.setDefaultMessage();
        		loadingDialog.show();
        		Log.i("", "showDialog()");
        	}
        	// Runs for a dialog made just now and for one left by an earlier call. Either way it
        	// can be closed with back but not by a touch outside.
        	if(loadingDialog!=null){
        		loadingDialog.setCanceledOnTouchOutside(false);
        		loadingDialog.setCancelable(true);
        	}
    	}
    }

	/**
	 * Clears the slot even when the dialog is already hidden. Without that, showDialog2 would find
	 * a stale non-null dialog and never show a new one.
	 */
	static void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	
	/**
	 * Sets the switch showDialog2 checks. It is the only way to re-enable the dialog after the
	 * mall methods turn it off.
	 */
	public static void setShowLoading(boolean bool){
		showLoading = bool;
	}
	
	
	/**
	 * Lets outside code raise the same flag getBaseUrl raises. The next send clears it.
	 */
	public static void markInitPending() {
		initPending = true;
	}

	/**
	 * Treats the string as a time in the device's default zone, then adds the current zone offset
	 * and DST offset in milliseconds, and formats it with the same pattern. At UTC+8 with no DST,
	 * a stamp ending 10:00:00 comes back ending 18:00:00, rolling into the next day after
	 * midnight. Text that does not parse, and null, come back unchanged.
	 */
	public static String toLocalTime(String time) {
		java.util.Calendar cal = java.util.Calendar.getInstance();
		int tZoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);// 时区差
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);// 夏令时差
		// The pattern is strict about shape: "yyyy-MM-dd HH:mm:ss" needs a space between date and
		// time, so ISO text with a "T" separator fails to parse and is returned as is.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		java.util.Date date;
		try {
			date = sdf.parse(time);
			// Both offsets are read once, from the moment of the call, not from the parsed date. A
			// stamp on the other side of a DST change still gets today's DST shift.
			int offset = (tZoneOffset + dstOffset);
			long newTime = date.getTime() + offset;
			date.setTime(newTime);
			// A second formatter with the same pattern and default zone, so the shift added above
			// is the only change between input and output.
			SimpleDateFormat localSdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String strLocalTime = localSdf.format(date);
			return strLocalTime;
		} catch (Exception e) {
		}

		return time;
	}

	/**
	 * Picks the avatar for every user parser here. A non-empty url without "default-avatar" wins
	 * as is. Otherwise avatar_url is used only if it contains "http:", and if it does not the
	 * result is "". An avatar_url beginning "https:" with no later "http:" is therefore rejected.
	 */
	static String pickAvatarUrl(String url, String avatar_url) {
		// 头像为空或为默认头像（含“default-avatar”）时，改用含“http:”的 avatar_url
		String avatarUrl = "";
		if (TextUtils.isEmpty(url) || url.contains("default-avatar")) {
			if (!TextUtils.isEmpty(avatar_url) && avatar_url.contains("http:")) {
				avatarUrl = "" + avatar_url;
			}
		} else {
			avatarUrl = "" + url;
		}

		return avatarUrl;
	}

	/**
	 * Returns the link unchanged, or "" for null or empty input, so the image fields filled by the
	 * parsers are never null.
	 */
	static String normalizeImageUrl(String url) {
		String link = "";
		if (!TextUtils.isEmpty(url)) {
			link = "" + url;
		}

		return link;
	}

	/**
	 * Same rule as normalizeImageUrl, applied to audio links: the link unchanged, or "" for null
	 * or empty input.
	 */
	static String normalizeMediaUrl(String url) {
		String link = "";
		if (!TextUtils.isEmpty(url)) {
			link = "" + url;
		}

		return link;
	}

	/**
	 * Reads the base address from the key bytes EngineFile stores. When none are stored yet, it
	 * starts engine setup with the app's engine key, raises initPending and returns null. The
	 * callers then build their URLs from String.valueOf of that null.
	 */
	private static String getBaseUrl(final Activity activity) {
		String baseApi = null;
		byte[] apiKeyBytes = EngineFile.getEngineType(
				EngineFile.ENGINE_TYPE_APIKEY, null);
		if (apiKeyBytes != null) {
			// new String(byte[]) decodes the stored bytes with the platform's default charset.
			baseApi = "" + new String(apiKeyBytes);
		} else {
			Log.i("QAAsyncHttp", "startActivity=====>>>activity.getBaseContext().getPackageName()");
			EngineFile.initEngine(activity, CommonUtils.getEngineKey(activity));
			initPending = true;
		}

		return baseApi;
	}

	/**
	 * Picks the user path segment. A non-empty uuid is used as given; an empty or null one falls
	 * back to AppSettings' stored user id. A trailing slash is added, so "abc" becomes "abc/" and
	 * callers append the next path part directly.
	 */
	private static String getUserSegment(final String uuid) {
		return new StringBuilder(String.valueOf(TextUtils.isEmpty(uuid) ? AppSettings
				.getUserUUId() : uuid)).append("/").toString();
	}

	/**
	 * Builds the request body in two steps. Any field names are joined with commas and stored
	 * under "fields" in the JSON. Then the whole JSON text passes through EngineFile.encodeEngine
	 * into a single "api_params" entry. For fields ("id","name") the JSON gains "fields":"id,name"
	 * before encoding.
	 */
	private static RequestParams buildParams(final JSONObject params,
			final String... fields) {
		final RequestParams finalParams = new RequestParams();
		// Runs before encoding, so the "fields" key travels inside the encoded payload and not as
		// a separate form parameter.
		if (fields.length != 0) {
			final int length = fields.length;
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < length; i++) {
				sb.append(fields[i]);
				// Leaves out the comma after the last name, so three names give "a,b,c" and never
				// a trailing comma.
				if (i < (length - 1)) {
					sb.append(",");
				}
			}
			try {
				// Overwrites any "fields" key the caller already put in the JSON.
				params.put("fields", sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (debugLog)
				Log.d("QAAsyncHttp", "getRequestParams:" + sb.toString());

		}

		String encryptJsonData = "";
		if (params == null) {
			encryptJsonData = "";
		} else {
			// The JSON text is what is encoded; key order follows the JSONObject's own
			// serialisation.
			final String jsonData = params.toString();
			if (debugLog)
				Log.d("QAAsyncHttp", "encryptJsonData:" + jsonData.length());
			// getBytes() without a charset uses the platform default, so non-ASCII text in the
			// JSON is encoded by that default.
			encryptJsonData = EngineFile.encodeEngine(jsonData.getBytes());
			if (debugLog)
				Log.d("QAAsyncHttp", "--------" + encryptJsonData);
		}
		// Added in every case; a null JSON still sends "api_params" with an empty value.
		finalParams.put("api_params", encryptJsonData);

		return finalParams;
	}

	/**
	 * Adds the files as multipart parts named "image" and "audio", beside "api_params" and not
	 * inside the encoded JSON. A null file is skipped. If the library's put throws for a file it
	 * cannot open, the error is logged and the request still goes out with whatever parts were
	 * added.
	 */
	private static void attachFiles(final RequestParams params,
			final File image, final File audio) {
		try {
			if (image != null) {
				params.put("image", image);
			}
			if (audio != null) {
				params.put("audio", audio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解密
	 */
	static String decodeResponse(final byte[] responseByte) {
		// Hands the body to EngineFile.decodeEngineByteStr only when it is longer than 10 bytes. A
		// null body, or one of 10 bytes or fewer such as an 8-byte reply, gives "" without calling
		// EngineFile.
		String decryptJson = "";
		if (null != responseByte && 10 < responseByte.length) {
			decryptJson = EngineFile.decodeEngineByteStr(responseByte);
		}
		if (debugLog)
			Log.d("QAAsyncHttp", "-------- response:" + decryptJson);

		return decryptJson;
	}

	/**
	 * Turns a raw body into JSON by way of decodeResponse. A null body, an empty decoded string or
	 * text that is not a JSON object all give null, and a parse error is printed. Callers must be
	 * ready for null.
	 */
	static JSONObject parseJsonResponse(final byte[] responseByte) {
		JSONObject json = null;
		if (responseByte != null) {
			final String decryptJson = decodeResponse(responseByte);

			if (!TextUtils.isEmpty(decryptJson)) {
				try {
					json = new JSONObject(decryptJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (debugLog)
			Log.d("QAAsyncHttp", "getResultJsonFromByte:"
					+ (json == null ? "null == response" : json.toString()));

		return json;
	}

	/**
	 * Fills a ResultData from a question list reply: "count" goes into pageIndex, "cur_num" into
	 * total and "has_next" into success, and json keeps the raw "questions" array. Each entry must
	 * hold "asker", "asker.attribute" and "question" objects. A missing one throws inside the loop
	 * and the catch ends it, so earlier entries stay in list and later ones are dropped.
	 */
	static ResultData parseQuestionList(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			// A missing "questions" key throws here, before list is created, so the caller gets
			// list null with only the header fields set.
			result.json = response.getJSONArray("questions");
			result.list = new ArrayList<QuestionItem>();
			final int cnt = result.json.length();
			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				final QuestionItem aItem = new QuestionItem();
				aItem.isAsker = CommonUtils.getBoolean(question, "is_asker",
						false);
				aItem.isFavorited = CommonUtils.getBoolean(question,
						"is_favorited", false);
				final JSONObject asker = question.getJSONObject("asker");
				aItem.username = CommonUtils.getString(asker, "username", "");
				aItem.avatar = CommonUtils.getString(asker, "avatar", "");
				aItem.avatarUrl = CommonUtils.getString(asker, "avatar_url", "");
				// avatar holds the raw "avatar" value until here; afterwards it holds the chosen
				// link and avatarUrl keeps the raw "avatar_url".
				aItem.avatar = pickAvatarUrl(aItem.avatar, aItem.avatarUrl);
				aItem.age = CommonUtils.getInt(asker, "age", -1);
				aItem.gender = CommonUtils.getString(asker, "gender", "");
				aItem.userId = CommonUtils.getInt(asker, "user_id", -1);
				aItem.identity = CommonUtils.getString(asker, "identity", "");

				final JSONObject attribute = asker.getJSONObject("attribute");
				aItem.level = CommonUtils.getInt(attribute, "level", 0);
				aItem.title = CommonUtils.getString(attribute, "title", "");
				final JSONObject question_item = question
						.getJSONObject("question");
				aItem.text = CommonUtils.getString(question_item, "text", "");
				aItem.image = CommonUtils.getString(question_item,
						"image", "");
				aItem.image = normalizeImageUrl(aItem.image);
				aItem.thumbnail = CommonUtils.getString(
						question_item, "thumbnail", "");
				aItem.thumbnail = normalizeImageUrl(aItem.thumbnail);
				aItem.audio = CommonUtils.getString(question_item,
						"audio", "");
				aItem.audio = normalizeMediaUrl(aItem.audio);
				aItem.answerCount = CommonUtils.getInt(question_item,
						"answers_count", 0);
				aItem.status = CommonUtils.getInt(question_item,
						"status", 0);
				aItem.time = CommonUtils.getString(question_item,
						"time", "");
				// Every time string read in this class goes through toLocalTime, so the models
				// hold device-local times, or the raw text when parsing failed.
				aItem.time = toLocalTime(aItem.time);
				aItem.subject = CommonUtils.getInt(question_item,
						"subject", -1);
				aItem.grade = CommonUtils.getInt(question_item, "grade",
						-1);
				aItem.id = CommonUtils.getInt(question_item,
						"id", -1);
				aItem.reward = CommonUtils.getInt(question_item,
						"reward", 0);
				aItem.adoptedByUser = CommonUtils.getBoolean(question_item,
						"adopted_by_user", false);
				result.list.add(aItem);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same reading as parseQuestionList with three differences: it also takes "unread" from the
	 * wrapper object, and it reads neither "identity" nor "adopted_by_user". Its count log ignores
	 * debugLog.
	 */
	static ResultData parseAssistList(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.json = response.getJSONArray("questions");
			result.list = new ArrayList<QuestionItem>();
			final int cnt = result.json.length();
			Log.d("QAAsyncHttp", "getAssistsComJSONInfo count = " + cnt
					+ ", curCount = " + result.total);
			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				final QuestionItem aItem = new QuestionItem();
				aItem.isAsker = CommonUtils.getBoolean(question, "is_asker",
						false);
				aItem.isFavorited = CommonUtils.getBoolean(question,
						"is_favorited", false);
				JSONObject asker = question.getJSONObject("asker");
				aItem.username = CommonUtils.getString(asker, "username", "");
				aItem.avatar = CommonUtils.getString(asker, "avatar", "");
				aItem.avatarUrl = CommonUtils.getString(asker, "avatar_url", "");
				aItem.avatar = pickAvatarUrl(aItem.avatar, aItem.avatarUrl);
				aItem.age = CommonUtils.getInt(asker, "age", -1);
				aItem.gender = CommonUtils.getString(asker, "gender", "");
				aItem.userId = CommonUtils.getInt(asker, "user_id", -1);

				final JSONObject attribute = asker.getJSONObject("attribute");
				aItem.level = CommonUtils.getInt(attribute, "level", 0);
				aItem.title = CommonUtils.getString(attribute, "title", "");
				JSONObject question_item = question.getJSONObject("question");
				aItem.text = CommonUtils.getString(question_item, "text", "");
				aItem.image = CommonUtils.getString(question_item,
						"image", "");
				aItem.image = normalizeImageUrl(aItem.image);
				aItem.thumbnail = CommonUtils.getString(
						question_item, "thumbnail", "");
				aItem.thumbnail = normalizeImageUrl(aItem.thumbnail);
				aItem.audio = CommonUtils.getString(question_item,
						"audio", "");
				aItem.audio = normalizeMediaUrl(aItem.audio);
				aItem.answerCount = CommonUtils.getInt(question_item,
						"answers_count", 0);
				aItem.status = CommonUtils.getInt(question_item,
						"status", 0);
				aItem.time = CommonUtils.getString(question_item,
						"time", "");
				aItem.time = toLocalTime(aItem.time);
				aItem.subject = CommonUtils.getInt(question_item,
						"subject", -1);
				aItem.grade = CommonUtils.getInt(question_item, "grade",
						-1);
				aItem.id = CommonUtils.getInt(question_item,
						"id", -1);
				aItem.reward = CommonUtils.getInt(question_item,
						"reward", 0);
				aItem.unread = CommonUtils.getBoolean(question, "unread",
						false);
				result.list.add(aItem);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shared answer list parser. listKey names the array, and questionKey and answerKey name the
	 * two objects inside each entry, so one method serves different reply shapes. The
	 * wrapper-level flags are read here after parseAnswerItem fills the rest.
	 */
	static ResultData parseAnswerList(final JSONObject response,
			final String listKey, final String questionKey,
			final String answerKey) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.json = response.getJSONArray(listKey);
			result.list = new ArrayList<AnswerItem>();
			final int cnt = result.json.length();
			Log.d("QAAsyncHttp", "getAnswerComJSONInfo count = " + cnt
					+ ", curCount = " + result.total);
			for (int i = 0; i < cnt; i++) {
				// parseAnswerItem swallows its own failures, so a malformed entry still adds a
				// partly filled item instead of ending the loop. Only a non-object entry in the
				// array stops the loop here.
				final JSONObject item = result.json.getJSONObject(i);
				final AnswerItem myAnswer = parseAnswerItem(item, questionKey,
						answerKey);
				myAnswer.isPraised = CommonUtils.getBoolean(item,
						"is_praised", false);
				myAnswer.isFollowing = CommonUtils.getBoolean(item,
						"is_following", false);
				myAnswer.isFavorited = CommonUtils.getBoolean(item,
						"is_favorited", false);

				result.list.add(myAnswer);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the question half from questionKey and the answer half from answerKey. The first
	 * missing object or failing step stops filling silently and the partly filled item is
	 * returned. Defaults differ from the question parsers: status falls back to -1, not 0, and
	 * channel to 1.
	 */
	private static AnswerItem parseAnswerItem(final JSONObject item,
			final String questionKey, final String answerKey) {
		final AnswerItem answerItem = new AnswerItem();
		try {
			answerItem.isAsker = CommonUtils.getBoolean(item, "is_asker",
					false);
			final JSONObject aQuestion = item.getJSONObject(questionKey);

			answerItem.text = CommonUtils.getString(aQuestion, "text", "");
			answerItem.image = CommonUtils.getString(aQuestion, "image",
					"");
			answerItem.image = normalizeImageUrl(answerItem.image);
			answerItem.thumbnail = CommonUtils.getString(aQuestion,
					"thumbnail", "");
			answerItem.thumbnail = normalizeImageUrl(answerItem.thumbnail);
			answerItem.audio = CommonUtils.getString(aQuestion, "audio",
					"");
			answerItem.audio = normalizeMediaUrl(answerItem.audio);
			answerItem.answersCount = CommonUtils.getInt(aQuestion,
					"answers_count", 0);
			answerItem.time = CommonUtils.getString(aQuestion, "time",
					"");
			answerItem.time = toLocalTime(answerItem.time);
			answerItem.grade = CommonUtils.getInt(aQuestion, "grade", -1);
			answerItem.subject = CommonUtils.getInt(aQuestion, "subject",
					-1);
			answerItem.reward = CommonUtils.getInt(aQuestion, "reward", 0);
			answerItem.id = CommonUtils.getInt(aQuestion, "id",
					-1);
			answerItem.status = CommonUtils.getInt(aQuestion, "status",
					-1);
			answerItem.commentsCount = CommonUtils.getInt(aQuestion,
					"comments_count", 0);
			answerItem.channel = CommonUtils.getInt(aQuestion, "channel", 1);

			// The answer object is read only after all question fields, so a missing answer object
			// still leaves the question half filled.
			final JSONObject answer = item.getJSONObject(answerKey);

			answerItem.answerText = CommonUtils.getString(answer, "text", "");
			answerItem.answerImage = CommonUtils.getString(answer, "image",
					"");
			answerItem.answerImage = normalizeImageUrl(answerItem.answerImage);
			answerItem.answerThumbnail = CommonUtils.getString(answer, "thumbnail", "");
			answerItem.answerThumbnail = normalizeImageUrl(answerItem.answerThumbnail);
			answerItem.answerAudio = CommonUtils.getString(answer, "audio", "");
			answerItem.answerAudio = normalizeMediaUrl(answerItem.answerAudio);
			answerItem.answerTime = CommonUtils.getString(answer, "time", "");
			answerItem.answerTime = toLocalTime(answerItem.answerTime);
			answerItem.answerId = CommonUtils.getInt(answer, "id", -1);
			answerItem.repliesCount = CommonUtils.getInt(answer, "replies_count",
					0);
			answerItem.adopted = CommonUtils.getBoolean(answer, "adopted",
					false);
			answerItem.answerUnread = CommonUtils.getBoolean(answer, "unread",
					false);
			answerItem.playAdoptedAnimation = CommonUtils.getBoolean(answer,
					"play_adopted_animation", false);
		} catch (final Exception e) {
		}
		return answerItem;
	}

	/**
	 * Has no try block, so unexpected types surface to the caller. The attribute object is
	 * optional. The fallback for level_max_exp is exp + 200, and a server value below exp is also
	 * replaced by exp + 200: exp 350 with level_max_exp 300 becomes 550. This keeps exp from
	 * exceeding the level maximum.
	 */
	private static UserInfo parseUserInfo(final JSONObject jUserInfo) {
		final UserInfo userInfo = new UserInfo();

		userInfo.username = CommonUtils.getString(jUserInfo, "username", "");
		userInfo.userId = CommonUtils.getInt(jUserInfo, "user_id", -1);
		userInfo.gender = CommonUtils.getString(jUserInfo, "gender", "");
		userInfo.age = CommonUtils.getInt(jUserInfo, "age", -1);
		userInfo.phone = CommonUtils.getLong(jUserInfo, "phone", 0L);
		userInfo.avatar = CommonUtils.getString(jUserInfo, "avatar", "");
		userInfo.avatarUrl = CommonUtils.getString(jUserInfo, "avatar_url", "");
		userInfo.avatar = pickAvatarUrl(userInfo.avatar, userInfo.avatarUrl);
		userInfo.identity = CommonUtils.getString(jUserInfo, "identity", "");
		// getObject's result is cast to JSONObject, so an "attribute" that is present but not an
		// object fails with a ClassCastException, which is not caught here.
		final JSONObject attribute = (JSONObject) CommonUtils.getObject(
				jUserInfo, "attribute");
		if (attribute != null) {
			userInfo.exp = CommonUtils.getInt(attribute, "exp", 0);
			userInfo.levelMaxExp = CommonUtils.getInt(attribute, "level_max_exp",
					userInfo.exp + 200);
			if (userInfo.exp > userInfo.levelMaxExp) {
				userInfo.levelMaxExp = userInfo.exp + 200;
			}
			userInfo.level = CommonUtils.getInt(attribute, "level", 0);
			userInfo.title = CommonUtils.getString(attribute, "title", "");
		}

		return userInfo;
	}

	/**
	 * Reads one flat reply object with no exception handling: text, media links, the local time
	 * and id.
	 */
	static QuestionItem parseReply(final JSONObject jReply) {
		final QuestionItem respItem = new QuestionItem();
		respItem.text = CommonUtils.getString(jReply, "text", "");
		respItem.image = CommonUtils.getString(jReply, "image", "");
		respItem.image = normalizeImageUrl(respItem.image);
		respItem.thumbnail = CommonUtils.getString(jReply, "thumbnail", "");
		respItem.thumbnail = normalizeImageUrl(respItem.thumbnail);
		respItem.audio = CommonUtils.getString(jReply, "audio", "");
		respItem.audio = normalizeMediaUrl(respItem.audio);
		respItem.time = CommonUtils.getString(jReply, "time", "");
		respItem.time = toLocalTime(respItem.time);
		respItem.id = CommonUtils.getInt(jReply, "id", -1);

		return respItem;
	}

	/**
	 * Reads a flat question or reply object into a ProfileDetail; "is_asker" is stored as
	 * fromAsker. Like parseReply, it has no try block.
	 */
	static ProfileDetail parseQuestionDetail(final JSONObject jQuestion) {
		final ProfileDetail detailItem = new ProfileDetail();
		detailItem.text = CommonUtils.getString(jQuestion, "text", "");
		detailItem.image = CommonUtils.getString(jQuestion, "image", "");
		detailItem.image = normalizeImageUrl(detailItem.image);
		detailItem.thumbnail = CommonUtils.getString(jQuestion, "thumbnail", "");
		detailItem.thumbnail = normalizeImageUrl(detailItem.thumbnail);
		detailItem.audio = CommonUtils.getString(jQuestion, "audio", "");
		detailItem.audio = normalizeMediaUrl(detailItem.audio);
		detailItem.time = CommonUtils.getString(jQuestion, "time", "");
		detailItem.time = toLocalTime(detailItem.time);
		detailItem.id = CommonUtils.getInt(jQuestion, "id", -1);
		detailItem.repliesCount = CommonUtils.getInt(jQuestion, "replies_count",
				0);
		detailItem.fromAsker = CommonUtils.getBoolean(jQuestion, "is_asker",
				false);

		return detailItem;
	}

	/**
	 * Fills the answer detail page. Each section is read only when its key is present, so absent
	 * sections do not abort parsing. The replies list starts with the "answer" object when there
	 * is one, followed by the "replies" in order. Index 0 is therefore the answer itself only when
	 * the reply carried one.
	 */
	static AnswerDetailData parseAnswerDetail(final JSONObject response) {
		final AnswerDetailData pageData = new AnswerDetailData();
		try {
			// Unlike the ResultData parsers, "count" and "cur_num" go into fields named count and
			// curNum here.
			pageData.count = CommonUtils.getInt(response, "count", 0);
			pageData.curNum = CommonUtils.getInt(response, "cur_num", 0);
			pageData.hasMore = CommonUtils.getBoolean(response,
					"has_next", false);
			pageData.isAsker = CommonUtils.getBoolean(response,
					"is_asker", false);
			pageData.isPraised = CommonUtils.getBoolean(response,
					"is_praised", false);
			pageData.isFavorited = CommonUtils.getBoolean(response,
					"is_favorited", false);
			pageData.isFollowing = CommonUtils.getBoolean(response,
					"is_following", false);
			pageData.isParticipant = CommonUtils.getBoolean(response,
					"is_participant", false);

			if (response.has("question")) {
				final JSONObject jQuestion = response.getJSONObject("question");
				pageData.question = parseQuestionItem(jQuestion);
			}
			if (response.has("respondent")) {
				final JSONObject jResp = response.getJSONObject("respondent");
				pageData.respondent = parseUserInfo(jResp);
			}
			if (response.has("asker")) {
				final JSONObject jResp = response.getJSONObject("asker");
				pageData.asker = parseUserInfo(jResp);
			}
			pageData.replies = new ArrayList<ProfileDetail>();

			if (response.has("answer")) {
				final JSONObject jReply = response.getJSONObject("answer");
				final ProfileDetail aReply = parseQuestionDetail(jReply);
				pageData.replies.add(aReply);
			}
			if (response.has("replies")) {
				final JSONArray jReplies = response.getJSONArray("replies");
				final int repCont = jReplies.length();
				Log.d("QAAsyncHttp", "replies = " + repCont);
				for (int i = 0; i < repCont; i++) {
					final JSONObject jReply = jReplies.getJSONObject(i);
					final ProfileDetail aReply = parseQuestionDetail(jReply);
					pageData.replies.add(aReply);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return pageData;
	}

	/**
	 * Returns null when "supplements" is absent or empty. Otherwise each element becomes a
	 * DefaultResponseModel with text and media links. If an element fails, the entries built so
	 * far are returned; a failure before the list exists gives null.
	 */
	static ArrayList parseSupplements(final JSONObject jQuestion) {
		if (jQuestion.has("supplements")) {
			ArrayList mSuplements = null;
			try {
				JSONArray jsonSupplements = jQuestion.getJSONArray("supplements");
				if(jsonSupplements.length()<=0)
					return null;
				int length = jsonSupplements.length();
				mSuplements = new ArrayList();
				for(int i=0;i<length;i++){
					JSONObject sJson = jsonSupplements.getJSONObject(i);
					DefaultResponseModel model = new DefaultResponseModel();
					model.text = CommonUtils.getString(sJson, "text", "");
					model.image = CommonUtils.getString(sJson, "image", "");
					model.image = normalizeImageUrl(model.image);
					model.thumbnail = CommonUtils.getString(sJson, "thumbnail", "");
					model.thumbnail = normalizeImageUrl(model.thumbnail);
					model.audio = CommonUtils.getString(sJson, "audio", "");
					model.audio = normalizeMediaUrl(model.audio);
					
					mSuplements.add(model);
				}
				return mSuplements;
			}catch(Exception e){
				// 已解析的部分照常返回
				e.printStackTrace();
				return mSuplements;
			}
		}
		
		return null;
	}

	/**
	 * Maps header flags onto PageResult fields as they stand: "count" to total, "cur_num" to
	 * index, "is_participant" to loaded, "is_favorited" to refreshing and "is_asker" to empty. The
	 * question detail and its supplements are read only when "asker" and "question" are both
	 * present. Each answer goes through parsePostFromWrapper with the "respondent" and "answer"
	 * keys.
	 */
	static PageResult parseAnswerDetailPage(final JSONObject response) {
		final PageResult replyEntry = new PageResult();
		try {
			replyEntry.total = CommonUtils.getInt(response, "count", 0);
			replyEntry.index = CommonUtils.getInt(response, "cur_num", 0);
			replyEntry.hasMore = CommonUtils.getBoolean(response,
					"has_next", false);
			replyEntry.loaded = CommonUtils.getBoolean(response,
					"is_participant", false);
			replyEntry.refreshing = CommonUtils.getBoolean(response,
					"is_favorited", false);
			replyEntry.empty = CommonUtils.getBoolean(response,
					"is_asker", false);

			if (response.has("asker") && response.has("question")) {
				replyEntry.detail = parsePostFromWrapper(response, "asker",
						"question");
				replyEntry.items = parseSupplements(response.getJSONObject("question"));
			}

			if (response.has("answers")) {
				final JSONArray jAnswers = response.getJSONArray("answers");
				final int repCont = jAnswers.length();
				Log.d("QAAsyncHttp", "answers = " + repCont);
				// extras is created only when "answers" exists, so callers get null, not an empty
				// list, for a reply without answers.
				replyEntry.extras = new ArrayList<QuestionItem>();
				for (int i = 0; i < repCont; i++) {
					final JSONObject jReply = jAnswers.getJSONObject(i);
					final QuestionItem questionItem = parsePostFromWrapper(
							jReply, "respondent", "answer");
					replyEntry.extras.add(questionItem);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return replyEntry;
	}

	/**
	 * Like parseQuestionList, but each element of "questions" is a flat question object parsed by
	 * parseQuestionItem into a StatusTextHelper, with no asker data.
	 */
	static ResultData parseQuestionPage(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.json = response.getJSONArray("questions");
			result.list = new ArrayList<StatusTextHelper>();
			final int cnt = result.json.length();
			Log.d("QAAsyncHttp", "getQuestionComJSONInfo count = " + cnt
					+ ", curCount = " + result.total);

			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				StatusTextHelper questionItem = parseQuestionItem(question);
				result.list.add(questionItem);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each "results" element into an InfoBundle with keys and fields crossed as written:
	 * label to extra, id to title, detail to time, ticai to author, name to content and content to
	 * id. optString yields "" for absent keys. Only a missing "results" array or a non-object
	 * element stops the loop, and either way the list so far is returned.
	 */
	static ArrayList parseKnowledgeResults(JSONObject response) {
		final ArrayList infos = new ArrayList();
		try {
			JSONArray jResults = response.getJSONArray("results");
			for (int i = 0; i < jResults.length(); i++) {
				JSONObject result = jResults.getJSONObject(i);
				InfoBundle info = new InfoBundle();
				info.extra = result.optString("label");
				info.title = result.optString("id");
				info.time = result.optString("detail");
				info.author = result.optString("ticai");
				info.content = result.optString("name");
				info.id = result.optString("content");
				infos.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * Copies five keys straight into the same-named ContactInfo fields. optString gives "" for any
	 * absent key, so a sparse object still yields an item.
	 */
	static ContactInfo parseKnowledgeItem(JSONObject response) {
		final ContactInfo item = new ContactInfo();
		try {
			item.label = response.optString("label");
			item.ticai = response.optString("ticai");
			item.detail = response.optString("detail");
			item.name = response.optString("name");
			item.content = response.optString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * Builds two ListHolders with empty titles: the "everydaytasks" entries first, then the
	 * "ontimetask" entries. Both are added to the results only after both arrays are read. If
	 * either array is absent, optJSONArray returns null, the length call throws, and the result
	 * comes back empty.
	 */
	static ArrayList parseDailyTasks(final JSONObject response){
		final ArrayList results = new ArrayList();
		try{
			JSONArray everyDayTasksJson = response.optJSONArray("everydaytasks");
			ListHolder holder = new ListHolder();
			holder.title = "";
			for(int i=0;i<everyDayTasksJson.length();i++){
				DetailInfo detailInfo = new DetailInfo();
				JSONObject item = everyDayTasksJson.getJSONObject(i);
				// Item keys are placed into DetailInfo fields as written: name to imageUrl, dadou
				// to id, complete to checked, progress to date and reason_id to content. Only
				// title keeps its own name.
				detailInfo.imageUrl = item.optString("name");
				detailInfo.id = item.optString("dadou");
				detailInfo.checked = item.optBoolean("complete");
				detailInfo.date = item.optString("progress");
				detailInfo.content = item.optString("reason_id");
				detailInfo.title = item.optString("title");
				holder.items.add(detailInfo);
			}
			
			JSONArray hourTasksJson = response.optJSONArray("ontimetask");
			ListHolder dailyHolder = new ListHolder();
			dailyHolder.title = "";
			for(int i=0;i<hourTasksJson.length();i++){
				DetailInfo detailInfo = new DetailInfo();
				JSONObject item = hourTasksJson.getJSONObject(i);
				detailInfo.imageUrl = item.optString("name");
				detailInfo.id = item.optString("dadou");
				detailInfo.checked = item.optBoolean("complete");
				detailInfo.date = item.optString("progress");
				detailInfo.content = item.optString("reason_id");
				detailInfo.title = item.optString("title");
				dailyHolder.items.add(detailInfo);
			}
			results.add(holder);
			results.add(dailyHolder);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return results;
	}

	/**
	 * Reads one flat question object into a StatusTextHelper. It adds voice_answer, unread and
	 * comments_count to the usual text, media, time, grade and subject fields. A failure stops
	 * filling and the partial item is returned.
	 */
	private static StatusTextHelper parseQuestionItem(
			final JSONObject question) {
		final StatusTextHelper questionItem = new StatusTextHelper();
		try {
			questionItem.text = CommonUtils.getString(question, "text", "");
			questionItem.image = CommonUtils.getString(question, "image",
					"");
			questionItem.image = normalizeImageUrl(questionItem.image);
			questionItem.thumbnail = CommonUtils.getString(question,
					"thumbnail", "");
			questionItem.thumbnail = normalizeImageUrl(questionItem.thumbnail);
			questionItem.audio = CommonUtils.getString(question, "audio",
					"");
			questionItem.audio = normalizeMediaUrl(questionItem.audio);
			questionItem.reward = CommonUtils.getInt(question, "reward", 0);
			questionItem.answersCount = CommonUtils.getInt(question,
					"answers_count", 0);
			questionItem.commentsCount = CommonUtils.getInt(question,
					"comments_count", 0);
			questionItem.isFavorited = CommonUtils.getBoolean(question,
					"is_favorited", false);
			questionItem.isAsker = CommonUtils.getBoolean(question, "is_asker",
					false);
			questionItem.time = CommonUtils.getString(question, "time",
					"");
			questionItem.time = toLocalTime(questionItem.time);
			questionItem.status = CommonUtils.getInt(question, "status", 0);
			questionItem.grade = CommonUtils.getInt(question, "grade", -1);
			questionItem.subject = CommonUtils.getInt(question, "subject",
					-1);
			questionItem.id = CommonUtils.getInt(question, "id",
					-1);
			questionItem.voiceAnswer = CommonUtils.getBoolean(question,
					"voice_answer", false);
			questionItem.unread = CommonUtils.getBoolean(question, "unread",
					false);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return questionItem;
	}

	/**
	 * Reads the "posts" array into ScoreRecords, keeping the same header mapping as the other
	 * ResultData parsers. channel falls back to -1 here, while parsePostDetail uses 1. "unread"
	 * lands in postUnread and "is_favorited" in favorited.
	 */
	static ResultData parsePostPage(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.json = response.getJSONArray("posts");
			result.list = new ArrayList<ScoreRecord>();
			final int cnt = result.json.length();
			Log.d("QAAsyncHttp", "getPostsComJSONInfo count = " + cnt
					+ ", curCount = " + result.total);
			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				final ScoreRecord questionItem = new ScoreRecord();

				questionItem.text = CommonUtils.getString(question, "text", "");
				questionItem.image = CommonUtils.getString(question, "image",
						"");
				questionItem.image = normalizeImageUrl(questionItem.image);
				questionItem.thumbnail = CommonUtils.getString(question,
						"thumbnail", "");
				questionItem.thumbnail = normalizeImageUrl(questionItem.thumbnail);
				questionItem.audio = CommonUtils.getString(question, "audio",
						"");
				questionItem.audio = normalizeMediaUrl(questionItem.audio);

				questionItem.time = CommonUtils.getString(question, "time",
						"");
				questionItem.time = toLocalTime(questionItem.time);
				questionItem.commentsCount = CommonUtils.getInt(question,
						"comments_count", 0);
				questionItem.channel = CommonUtils.getInt(question,
						"channel", -1);
				questionItem.id = CommonUtils.getInt(question, "id",
						-1);
				questionItem.top = CommonUtils.getBoolean(question,
						"top", false);
				questionItem.isPoster = CommonUtils.getBoolean(question,
						"is_poster", false);
				questionItem.favorited = CommonUtils.getBoolean(question,
						"is_favorited", false);
				questionItem.postUnread = CommonUtils.getBoolean(question,
						"unread", false);

				result.list.add(questionItem);

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds the post detail page. When "poster" is present, item 0 combines the poster's user
	 * data with the "post" object, and authorName and isOwner are copied from it. The "comments"
	 * follow in order, each joining a "respondent" with its "comment". "count" goes into pageSize,
	 * "cur_num" into pageNo and "is_favorited" into finished. Failures end parsing silently, and
	 * the items gathered so far are kept.
	 */
	static ListPage parsePostDetail(final JSONObject response) {
		final ListPage detailPage = new ListPage();
		try {
			detailPage.pageSize = CommonUtils.getInt(response, "count", 0);
			detailPage.pageNo = CommonUtils.getInt(response, "cur_num", 0);
			detailPage.hasNext = CommonUtils.getBoolean(response,
					"has_next", false);
			detailPage.finished = CommonUtils.getBoolean(response,
					"is_favorited", false);
			detailPage.items = new ArrayList<QuestionItem>();
			if (response.has("poster")) {
				final JSONObject poster = response.getJSONObject("poster");
				final QuestionItem questionItem = new QuestionItem();

				questionItem.username = CommonUtils.getString(poster, "username", "");
				questionItem.avatar = CommonUtils.getString(poster, "avatar", "");
				questionItem.avatarUrl = CommonUtils.getString(poster, "avatar_url", "");
				questionItem.avatar = pickAvatarUrl(questionItem.avatar, questionItem.avatarUrl);
				questionItem.gender = CommonUtils.getString(poster, "gender", "");
				questionItem.age = CommonUtils.getInt(poster, "age", -1);
				questionItem.userId = CommonUtils.getInt(poster, "user_id", -1);
				final JSONObject attribute = poster.getJSONObject("attribute");
				questionItem.level = CommonUtils.getInt(attribute, "level", 0);
				questionItem.title = CommonUtils.getString(attribute, "title", "");

				// Read only inside the poster branch, so a reply with "post" but no "poster"
				// yields no post item at all.
				final JSONObject questionItemInfo = response
						.getJSONObject("post");

				questionItem.text = CommonUtils.getString(questionItemInfo, "text", "");
				questionItem.image = CommonUtils.getString(questionItemInfo,
						"image", "");
				questionItem.image = normalizeImageUrl(questionItem.image);
				questionItem.thumbnail = CommonUtils.getString(questionItemInfo,
						"thumbnail", "");
				questionItem.thumbnail = normalizeImageUrl(questionItem.thumbnail );
				questionItem.audio = CommonUtils.getString(questionItemInfo,
						"audio", "");
				questionItem.audio = normalizeMediaUrl(questionItem.audio);
				questionItem.time = CommonUtils.getString(questionItemInfo,
						"time", "");
				questionItem.time = toLocalTime(questionItem.time);
				questionItem.id = CommonUtils.getInt(questionItemInfo,
						"id", -1);

				questionItem.commentsCount = CommonUtils.getInt(questionItemInfo,
						"comments_count", 0);
				questionItem.channel = CommonUtils.getInt(questionItemInfo,
						"channel", 1);
				questionItem.top = CommonUtils.getBoolean(questionItemInfo,
						"top", false);
				questionItem.isPoster = CommonUtils.getBoolean(questionItemInfo,
						"is_poster", false);

				detailPage.authorName = questionItem.username;
				detailPage.isOwner = questionItem.isPoster;
				detailPage.items.add(questionItem);
			}

			if (response.has("comments")) {
				final JSONArray comments = response.getJSONArray("comments");
				final int repCont = comments.length();
				for (int i = 0; i < repCont; i++) {
					final JSONObject jsonObj = comments.getJSONObject(i);
					final QuestionItem aItem = new QuestionItem();
					final JSONObject aResp = jsonObj.getJSONObject("respondent");
					{
						aItem.username = CommonUtils.getString(aResp, "username", "");
						aItem.avatar = CommonUtils.getString(aResp, "avatar", "");
						aItem.avatarUrl = CommonUtils.getString(aResp, "avatar_url", "");
						aItem.avatar = pickAvatarUrl(aItem.avatar, aItem.avatarUrl);
						aItem.gender = CommonUtils.getString(aResp, "gender", "");
						aItem.age = CommonUtils.getInt(aResp, "age", -1);
						aItem.userId = CommonUtils.getInt(aResp, "user_id", -1);
						final JSONObject attribute = aResp
								.getJSONObject("attribute");
						aItem.level = CommonUtils.getInt(attribute, "level", 0);
						aItem.title = CommonUtils.getString(attribute, "title", "");
					}
					final JSONObject aComment = jsonObj.getJSONObject("comment");
					{
						aItem.text = CommonUtils.getString(aComment, "text", "");
						aItem.image = CommonUtils.getString(aComment, "image",
								"");
						aItem.image = normalizeImageUrl(aItem.image);
						aItem.thumbnail = CommonUtils.getString(aComment, "thumbnail",
								"");
						aItem.thumbnail = normalizeImageUrl(aItem.thumbnail);
						aItem.audio = CommonUtils.getString(aComment, "audio", "");
						aItem.audio = normalizeMediaUrl(aItem.audio);
						aItem.time = CommonUtils.getString(aComment, "time", "");
						aItem.time = toLocalTime(aItem.time);
						aItem.id = CommonUtils.getInt(aComment, "id", -1);
					}
					detailPage.items.add(aItem);
				}
			}
		} catch (final Exception e) {
		}
		return detailPage;
	}

	/**
	 * Reads "posts" as wrapper objects and hands each to parsePostFromWrapper with the "poster"
	 * and "post" keys. A wrapper missing those objects still adds a partly filled item, because
	 * the helper catches JSON errors.
	 */
	static ResultData parsePlatformPosts(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.json = response.getJSONArray("posts");
			result.list = new ArrayList<QuestionItem>();
			final int cnt = result.json.length();
			Log.d("QAAsyncHttp", "getPlatformPostsComJSONInfo count = " + cnt
					+ ", curCount = " + result.total);

			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				QuestionItem jUserPost = parsePostFromWrapper(question, "poster",
						"post");
				result.list.add(jUserPost);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * General wrapper reader: the flags come from the wrapper, the user from userKey and the
	 * content from postKey. Only JSONException is caught, so the partial item is returned on a
	 * missing key. Other runtime errors go up to the caller's catch. user_id falls back to 0 here,
	 * not the -1 other parsers use.
	 */
	private static QuestionItem parsePostFromWrapper(
			final JSONObject postWrapper, final String userKey,
			final String postKey) {
		final QuestionItem jUserPost = new QuestionItem();
		try {
			jUserPost.isAsker = CommonUtils.getBoolean(postWrapper, "is_asker",
					false);
			jUserPost.isFavorited = CommonUtils.getBoolean(postWrapper,
					"is_favorited", false);
			jUserPost.isFollowing = CommonUtils.getBoolean(postWrapper,
					"is_following", false);
			jUserPost.isPraised = CommonUtils.getBoolean(postWrapper,
					"is_praised", false);

			final JSONObject user = postWrapper.getJSONObject(userKey);
			jUserPost.username = CommonUtils.getString(user, "username", "");
			jUserPost.userId = CommonUtils.getInt(user, "user_id", 0);
			// Overwritten a few lines below by attribute.level whenever the attribute object
			// exists, so this top-level value survives only when "attribute" is missing, and then
			// the getJSONObject below throws and filling ends.
			jUserPost.level = CommonUtils.getInt(user, "level", 0);
			jUserPost.gender = CommonUtils.getString(user, "gender", "");
			jUserPost.age = CommonUtils.getInt(user, "age", -1);
			jUserPost.avatar = CommonUtils.getString(user, "avatar", "");
			jUserPost.avatarUrl = CommonUtils.getString(user, "avatar_url", "");
			jUserPost.avatar = pickAvatarUrl(jUserPost.avatar, jUserPost.avatarUrl);

			jUserPost.identity = CommonUtils.getString(user, "identity", "");

			// The user's answers_count is a first value; if the post also has "answers_count" it
			// replaces this one, so the post's count wins.
			if (user.has("answers_count")) {
				jUserPost.answerCount = user.getInt("answers_count");
			}
			{
				final JSONObject attribute = user.getJSONObject("attribute");
				jUserPost.level = CommonUtils.getInt(attribute, "level", 0);
				jUserPost.title = CommonUtils.getString(attribute, "title", "");
			}

			final JSONObject post = postWrapper.getJSONObject(postKey);
			jUserPost.time = CommonUtils.getString(post, "time", "");
			jUserPost.time = toLocalTime(jUserPost.time);
			jUserPost.text = CommonUtils.getString(post, "text", "");
			jUserPost.isVote = CommonUtils.getBoolean(post, "is_vote", false);
			jUserPost.voteCount = CommonUtils.getInt(post, "vote_count", 0);
			jUserPost.adoptedByUser = CommonUtils.getBoolean(post,
					"adopted_by_user", false);
			jUserPost.image = CommonUtils.getString(post, "image", "");
			jUserPost.image = normalizeImageUrl(jUserPost.image);
			jUserPost.thumbnail = CommonUtils.getString(post, "thumbnail", "");
			jUserPost.thumbnail = normalizeImageUrl(jUserPost.thumbnail);
			jUserPost.audio = CommonUtils.getString(post, "audio", "");
			jUserPost.audio = normalizeMediaUrl(jUserPost.audio);
			jUserPost.adopted = CommonUtils.getBoolean(post, "adopted",
					false);
			jUserPost.top = CommonUtils.getBoolean(post, "top", false);
			jUserPost.isPoster = CommonUtils.getBoolean(post,
					"is_poster", false);

			jUserPost.id = CommonUtils.getInt(post, "id", -1);
			jUserPost.channel = CommonUtils.getInt(post, "channel", -1);
			jUserPost.status = CommonUtils.getInt(post, "status", 0);
			jUserPost.reward = CommonUtils.getInt(post, "reward", 0);
			jUserPost.grade = CommonUtils.getInt(post, "grade", -1);
			jUserPost.subject = CommonUtils.getInt(post, "subject", -1);
			jUserPost.commentsCount = CommonUtils.getInt(post, "comments_count",
					0);
			jUserPost.repliesCount = CommonUtils.getInt(post, "replies_count",
					0);
			if (post.has("answers_count")) {
				jUserPost.answerCount = post.getInt("answers_count");
			}

			jUserPost.voiceAnswer = CommonUtils.getBoolean(post, "voice_answer",
					false);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return jUserPost;
	}

	/**
	 * Besides the usual header, "user_total" and "user_rank" are kept as strings in code and
	 * message. Each "rank" entry goes through parseRankEntry.
	 */
	static ResultData parseRankPage(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			result.code = CommonUtils.getString(response, "user_total", "");
			result.message = CommonUtils.getString(response, "user_rank", "");

			result.json = response.getJSONArray("rank");
			result.list = new ArrayList<RankingEntry>();
			final int cnt = result.json.length();
			for (int i = 0; i < cnt; i++) {
				final JSONObject question = result.json.getJSONObject(i);
				final RankingEntry userRank = parseRankEntry(question);
				result.list.add(userRank);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Stores "avatar" in signature and uses it as the primary choice for pickAvatarUrl, writing
	 * the chosen link into avatarUrl. "total" becomes score and "daren_type" becomes rank, with -1
	 * when absent.
	 */
	private static RankingEntry parseRankEntry(final JSONObject item) {
		final RankingEntry userItem = new RankingEntry();

		try {
			userItem.nickname = CommonUtils.getString(item, "username", "");
			userItem.signature = CommonUtils.getString(item, "avatar", "");
			userItem.avatarUrl = CommonUtils.getString(item, "avatar_url", "");
			userItem.avatarUrl = pickAvatarUrl(userItem.signature, userItem.avatarUrl);
			userItem.userId = CommonUtils.getInt(item, "user_id", -1);
			userItem.score = CommonUtils.getInt(item, "total", 0);
			userItem.rank = CommonUtils.getInt(item, "daren_type", -1);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return userItem;
	}

	/**
	 * Writes the fields parseUserProfile reads, under the same keys, with exp, level_max_exp,
	 * level and title nested in "attribute", so a round trip keeps those fields. Avatar, identity
	 * and the count fields outside this set are not written. A null user gives null.
	 */
	public static JSONObject toUserJson(final UserInfo userInfo) {
		JSONObject json;
		if (userInfo == null) {
			json = null;
		} else {
			json = new JSONObject();
			try {
				json.put("dacoin", userInfo.dacoin);
				json.put("dadou", userInfo.dadou);
				json.put("age", userInfo.age);
				json.put("answers_count", userInfo.answersCount);
				json.put("phone", userInfo.phone);
				json.put("birthday", userInfo.birthday);
				json.put("gender", userInfo.gender);
				json.put("get_adoptions", userInfo.getAdoptions);
				json.put("get_praises", userInfo.getPraises);
				json.put("school", userInfo.school);
				json.put("user_id", userInfo.userId);
				json.put("username", userInfo.username);
				json.put("darenhao", userInfo.darenhao);
				final JSONObject attribute = new JSONObject();
				attribute.put("exp", userInfo.exp);
				attribute.put("level_max_exp", userInfo.levelMaxExp);
				attribute.put("level", userInfo.level);
				attribute.put("title", userInfo.title);
				json.put("attribute", attribute);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Reads the full profile. isNull is true for both an absent and a JSON-null "attribute", so
	 * either skips the attribute block. The exp and level_max_exp rule matches parseUserInfo. The
	 * keys are read exactly as spelled, "fllowers_count" included, and "grade" lands in userGrade.
	 * A failure midway leaves the later fields at their defaults and still returns the object.
	 */
	public static UserInfo parseUserProfile(final JSONObject response) {
		UserInfo userInfo;
		if (response == null) {
			userInfo = null;
		} else {
			userInfo = new UserInfo();
			try {
				if (!response.isNull("attribute")) {
					final JSONObject attribute = response.getJSONObject("attribute");
					userInfo.exp = CommonUtils.getInt(attribute, "exp", 0);
					userInfo.levelMaxExp = CommonUtils.getInt(attribute, "level_max_exp",
							userInfo.exp + 200);
					if (userInfo.exp > userInfo.levelMaxExp) {
						userInfo.levelMaxExp = userInfo.exp + 200;
					}
					userInfo.level = CommonUtils.getInt(attribute, "level", 0);
					userInfo.title = CommonUtils.getString(attribute, "title", "");
				}
				userInfo.dacoin = CommonUtils.getInt(response, "dacoin", 0);
				userInfo.dadou = CommonUtils.getInt(response, "dadou", 0);
				userInfo.age = CommonUtils.getInt(response, "age", -1);
				userInfo.answersCount = CommonUtils.getInt(response, "answers_count", 0);
				userInfo.phone = CommonUtils.getLong(response, "phone", 0L);
				userInfo.avatar = CommonUtils.getString(response, "avatar", "");
				userInfo.avatarUrl = CommonUtils.getString(response, "avatar_url", "");
				userInfo.avatar = pickAvatarUrl(userInfo.avatar, userInfo.avatarUrl);
				userInfo.birthday = CommonUtils.getString(response, "birthday", "");
				userInfo.favouritesCount = CommonUtils.getInt(response, "favourites_count", 0);
				userInfo.followersCount = CommonUtils.getInt(response, "fllowers_count", 0);
				userInfo.friendsCount = CommonUtils.getInt(response, "friends_count", 0);
				userInfo.gender = CommonUtils.getString(response, "gender", "");
				userInfo.getAdoptions = CommonUtils.getInt(response, "get_adoptions", 0);
				userInfo.getPraises = CommonUtils.getInt(response, "get_praises", 0);
				userInfo.school = CommonUtils.getString(response, "school", "");
				userInfo.userId = CommonUtils.getInt(response, "user_id", 0);
				userInfo.username = CommonUtils.getString(response, "username", "");
				userInfo.darenhao = CommonUtils.getLong(response, "darenhao", 0L);
				userInfo.isFollowing = CommonUtils.getBoolean(response, "is_following", false);
				userInfo.isPraised = CommonUtils.getBoolean(response, "is_praised", false);
				userInfo.district = CommonUtils.getString(response, "district", "");
				userInfo.identity = CommonUtils.getString(response, "identity", "");
				userInfo.userGrade = CommonUtils.getInt(response, "grade", 0);
				userInfo.questionCount = CommonUtils.getInt(response, "question_count", 0);
				userInfo.signinTaskComplete = CommonUtils.getBoolean(response,
						"signin_task_complete", false);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	/**
	 * Each "results" element becomes a StringPair with "datetime" in first and "name" in second. A
	 * null reply gives null, not an empty list.
	 */
	public static ArrayList parseNameTimeList(final JSONObject response) {
		ArrayList list;
		if (response == null) {
			list = null;
		} else {
			list = new ArrayList();
			try {
				JSONArray jResults = response.getJSONArray("results");
				for (int i = 0; i < jResults.length(); i++) {
					StringPair entry = new StringPair();
					JSONObject item = jResults.getJSONObject(i);
					entry.second = item.optString("name");
					entry.first = item.optString("datetime");
					list.add(entry);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Reads a single teacher's profile. Unlike UserInfo, age and grade are kept as strings here,
	 * and is_following, seniority and intro are included.
	 */
	static TeacherInfo parseTeacherInfo(final JSONObject response) {
		final TeacherInfo teacher = new TeacherInfo();
		try {
			teacher.username = CommonUtils.getString(response, "username", "");
			teacher.school = CommonUtils.getString(response, "school", "");
			teacher.getAdoptions = CommonUtils.getInt(response, "get_adoptions", 0);
			teacher.userId = CommonUtils.getInt(response, "user_id", 0);
			teacher.area = CommonUtils.getString(response, "area", "");
			teacher.grade = CommonUtils.getString(response, "grade", "");
			teacher.gender = CommonUtils.getString(response, "gender", "");
			teacher.age = CommonUtils.getString(response, "age", "");
			teacher.avatar = CommonUtils.getString(response, "avatar", "");
			teacher.avatarUrl = CommonUtils.getString(response, "avatar_url", "");
			teacher.avatar = pickAvatarUrl(teacher.avatar, teacher.avatarUrl);
			teacher.intro = CommonUtils.getString(response, "intro", "");
			teacher.isFollowing = CommonUtils.getBoolean(response, "is_following", false);
			teacher.seniority = CommonUtils.getString(response, "seniority", "");
			teacher.questionCount = CommonUtils.getInt(response, "question_count", 0);
			teacher.answersCount = CommonUtils.getInt(response, "answers_count", 0);
			teacher.getPraises = CommonUtils.getInt(response, "get_praises", 0);
			teacher.subject = CommonUtils.getString(response, "subject", "");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return teacher;
	}

	/**
	 * Only value and extra are set: "question" goes into value and "answer" into extra.
	 */
	static TripleText parseQuestionAnswerPair(final JSONObject response) {
		final TripleText pair = new TripleText();
		try {
			pair.value = CommonUtils.getString(response, "question", "");
			pair.extra = CommonUtils.getString(response, "answer", "");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return pair;
	}

	/**
	 * list stays null when the reply has no "teachers" key. Each teacher gets only the summary
	 * fields: name, avatar, grade, id, intro, seniority and subject.
	 */
	static ResultData parseTeacherList(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			if (response.has("teachers")) {
				final JSONArray jTeachers = response.getJSONArray("teachers");
				final int cnt = jTeachers.length();
				result.list = new ArrayList<TeacherInfo>();
				for (int i = 0; i < cnt; i++) {
					final JSONObject item = jTeachers.getJSONObject(i);
					final TeacherInfo teacher = new TeacherInfo();
					teacher.username = CommonUtils.getString(item, "username", "");
					teacher.avatar = CommonUtils.getString(item, "avatar", "");
					teacher.avatarUrl = CommonUtils.getString(item, "avatar_url", "");
					teacher.avatar = pickAvatarUrl(teacher.avatar, teacher.avatarUrl);
					teacher.grade = CommonUtils.getString(item, "grade", "");
					teacher.userId = CommonUtils.getInt(item, "user_id", -1);
					teacher.intro = CommonUtils.getString(item, "intro", "");
					teacher.seniority = CommonUtils.getString(item, "seniority", "");
					teacher.subject = CommonUtils.getString(item, "subject", "");
					result.list.add(teacher);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * list is created before the try, so callers always get a non-null list, empty on failure.
	 * Only "has_next" and "count" are read from the header, with count falling back to -1. A
	 * comment missing its respondent, attribute or comment object ends the loop and keeps the
	 * earlier ones.
	 */
	static ResultData parseCommentList(final JSONObject response) {
		final ResultData result = new ResultData();
		result.list = new ArrayList<QuestionItem>();
		try {
			result.success = CommonUtils.getBoolean(response, "has_next", false);
			result.pageIndex = CommonUtils.getInt(response, "count", -1);
			if (response.has("comments")) {
				final JSONArray comments = response.getJSONArray("comments");
				final int repCont = comments.length();
				for (int i = 0; i < repCont; i++) {
					final JSONObject jsonObj = comments.getJSONObject(i);
					final QuestionItem aItem = new QuestionItem();
					final JSONObject aResp = jsonObj.getJSONObject("respondent");
					aItem.username = CommonUtils.getString(aResp, "username", "");
					aItem.avatar = CommonUtils.getString(aResp, "avatar", "");
					aItem.avatarUrl = CommonUtils.getString(aResp, "avatar_url", "");
					aItem.avatar = pickAvatarUrl(aItem.avatar, aItem.avatarUrl);
					aItem.gender = CommonUtils.getString(aResp, "gender", "");
					aItem.age = CommonUtils.getInt(aResp, "age", -1);
					aItem.userId = CommonUtils.getInt(aResp, "user_id", -1);
					aItem.answerCount = CommonUtils.getInt(aResp, "answers_count", -1);
					final JSONObject attribute = aResp.getJSONObject("attribute");
					aItem.level = CommonUtils.getInt(attribute, "level", 0);
					aItem.title = CommonUtils.getString(attribute, "title", "");
					final JSONObject aComment = jsonObj.getJSONObject("comment");
					aItem.text = CommonUtils.getString(aComment, "text", "");
					aItem.image = CommonUtils.getString(aComment, "image", "");
					aItem.image = normalizeImageUrl(aItem.image);
					aItem.thumbnail = CommonUtils.getString(aComment, "thumbnail", "");
					aItem.thumbnail = normalizeImageUrl(aItem.thumbnail);
					aItem.audio = CommonUtils.getString(aComment, "audio", "");
					aItem.audio = normalizeMediaUrl(aItem.audio);
					aItem.time = CommonUtils.getString(aComment, "time", "");
					aItem.time = toLocalTime(aItem.time);
					aItem.id = CommonUtils.getInt(aComment, "id", -1);
					result.list.add(aItem);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps the course reply as written: "key" to url, "like_cout" to subtitle, "duration" to count
	 * with -1 as fallback. Each of the "examples" becomes a TripleText with "key" in label and
	 * "question" in value. The entries list is created first, so it is never null.
	 */
	static Section parseCourseInfo(final JSONObject response) {
		final Section course = new Section();
		course.entries = new ArrayList<TripleText>();
		try {
			course.url = CommonUtils.getString(response, "key", "");
			course.subtitle = CommonUtils.getString(response, "like_cout", "");
			course.title = CommonUtils.getString(response, "title", "");
			course.count = CommonUtils.getInt(response, "duration", -1);
			if (response.has("examples")) {
				final JSONArray jExamples = response.getJSONArray("examples");
				final int cnt = jExamples.length();
				for (int i = 0; i < cnt; i++) {
					final JSONObject item = jExamples.getJSONObject(i);
					final TripleText example = new TripleText();
					example.label = CommonUtils.getString(item, "key", "");
					example.value = CommonUtils.getString(item, "question", "");
					course.entries.add(example);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return course;
	}

	/**
	 * Reads videos from the "info" array. list stays null when that key is absent.
	 */
	static ResultData parseVideoInfoList(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			if (response.has("info")) {
				final JSONArray jVideos = response.getJSONArray("info");
				final int cnt = jVideos.length();
				result.list = new ArrayList<VideoItem>();
				for (int i = 0; i < cnt; i++) {
					final VideoItem video = parseVideoItem(jVideos.getJSONObject(i));
					result.list.add(video);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The same as parseVideoInfoList except that the videos come from "results".
	 */
	static ResultData parseVideoResults(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			if (response.has("results")) {
				final JSONArray jVideos = response.getJSONArray("results");
				final int cnt = jVideos.length();
				result.list = new ArrayList<VideoItem>();
				for (int i = 0; i < cnt; i++) {
					final VideoItem video = parseVideoItem(jVideos.getJSONObject(i));
					result.list.add(video);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each "people" entry goes through parsePerson into a UserInfo. list stays null without that
	 * key.
	 */
	static ResultData parsePeopleList(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = CommonUtils.getInt(response, "count", 0);
			result.total = CommonUtils.getInt(response, "cur_num", 0);
			result.success = CommonUtils.getBoolean(response,
					"has_next", false);
			if (response.has("people")) {
				final JSONArray jPeople = response.getJSONArray("people");
				final int cnt = jPeople.length();
				result.list = new ArrayList<UserInfo>();
				for (int i = 0; i < cnt; i++) {
					final UserInfo person = parsePerson(jPeople.getJSONObject(i));
					result.list.add(person);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps one record as written: "id" to count, "question" to title, "answer" to url, "grade" to
	 * summary and "subject" to label. There is no try block.
	 */
	static ExtraInfo parseQuestionRecord(final JSONObject response) {
		final ExtraInfo record = new ExtraInfo();
		record.count = CommonUtils.getInt(response, "id", 0);
		record.title = CommonUtils.getString(response, "question", "");
		record.url = CommonUtils.getString(response, "answer", "");
		record.summary = CommonUtils.getString(response, "grade", "");
		record.label = CommonUtils.getString(response, "subject", "");
		return record;
	}

	/**
	 * Reads the header with strict getters, so a missing or mistyped "count", "cur_num" or
	 * "has_next" throws. The catch then returns the object with list still null, unlike the
	 * parsers that pass fallbacks.
	 */
	static ResultData parseQuestionRecords(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = response.getInt("count");
			result.total = response.getInt("cur_num");
			result.success = response.getBoolean("has_next");
			if (response.has("results")) {
				final JSONArray jResults = response.getJSONArray("results");
				result.list = new ArrayList<ExtraInfo>();
				final int cnt = jResults.length();
				for (int i = 0; i < cnt; i++) {
					final ExtraInfo record = parseQuestionRecord(jResults.getJSONObject(i));
					result.list.add(record);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Header keys land in PageInfo fields as written: "count" to height, "per_page" to width,
	 * "next" to hasY and "previous" to hasX. These getters are strict, so any missing or mistyped
	 * header value throws before items exists, and the empty catch returns the page with items
	 * null.
	 */
	static PageInfo parseHistoryPage(final JSONObject response) {
		final PageInfo page = new PageInfo();
		try {
			page.height = response.getInt("count");
			page.width = response.getInt("per_page");
			page.hasY = response.getBoolean("next");
			page.hasX = response.getBoolean("previous");
			if (response.has("results")) {
				final JSONArray jResults = response.getJSONArray("results");
				// Spelled out in full because the import of model.ItemInfo makes the simple name
				// refer to that class, not to this package's ItemInfo.
				page.items = new ArrayList<com.software.malataedu.homeworkdog.common.ItemInfo>();
				final int cnt = jResults.length();
				for (int i = 0; i < cnt; i++) {
					final com.software.malataedu.homeworkdog.common.ItemInfo record = parseHistoryRecord(jResults.getJSONObject(i));
					page.items.add(record);
				}
			}
		} catch (final Exception e) {
		}
		return page;
	}

	/**
	 * Fields come from the nested "ti" object when present: grade to name, id to size, question to
	 * url and subject to path. "datetime" is always read from the outer item into type, even when
	 * "ti" is absent.
	 */
	private static com.software.malataedu.homeworkdog.common.ItemInfo parseHistoryRecord(final JSONObject item) {
		final com.software.malataedu.homeworkdog.common.ItemInfo record = new com.software.malataedu.homeworkdog.common.ItemInfo();
		if (item.has("ti")) {
			try {
				final JSONObject inner = item.getJSONObject("ti");
				record.name = CommonUtils.getString(inner, "grade", "");
				record.size = CommonUtils.getInt(inner, "id", 0);
				record.url = CommonUtils.getString(inner, "question", "");
				record.path = CommonUtils.getString(inner, "subject", "");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		record.type = CommonUtils.getString(item, "datetime", "");
		return record;
	}

	/**
	 * The picture and thumbnail links are re-encoded by encodePicUrl and encodeThumbnailUrl, while
	 * video_url is kept as received. view_count is kept as a string.
	 */
	private static VideoItem parseVideoItem(final JSONObject item) {
		final VideoItem video = new VideoItem();
		video.viewCount = CommonUtils.getString(item, "view_count", "");
		video.videoPic = CommonUtils.getString(item, "video_pic", "");
		video.videoPic = encodePicUrl(video.videoPic);
		video.videoThumbnail = CommonUtils.getString(item, "video_thumbnail", "");
		video.videoThumbnail = encodeThumbnailUrl(video.videoThumbnail);
		video.videoUrl = CommonUtils.getString(item, "video_url", "");
		video.title = CommonUtils.getString(item, "title", "");
		video.grade = CommonUtils.getString(item, "grade", "");
		video.duration = CommonUtils.getInt(item, "duration", 0);
		video.subject = CommonUtils.getString(item, "subject", "");
		video.key = CommonUtils.getString(item, "key", "");
		return video;
	}

	// 对路径前缀与 .png 之间的文件名做 URL 编码
	private static String encodePicUrl(String url) {
		// Splits the address into head, name and tail around pathPrefix and the first ".png",
		// encodes only the name, and rejoins them. For name "a b/c": the space becomes "%20",
		// URLEncoder makes "a%2520b%2Fc", restoring slashes gives "a%2520b/c", and undoing the
		// double escape gives "a%20b/c". Spaces are replaced first because URLEncoder would turn
		// them into "+".
		int prefixIndex = url.indexOf(pathPrefix);
		int suffixIndex = url.indexOf(pngSuffix);
		// An address, empty ones too, with no suffix after the prefix has no name to cut out.
		if (suffixIndex < prefixIndex + pathPrefix.length()) {
			return url;
		}
		// head runs through the end of pathPrefix, so the prefix itself is never encoded.
		String head = url.substring(0, pathPrefix.length() + prefixIndex);
		// Ends just before the first ".png"; tail keeps ".png" and anything after it as received.
		String name = url.substring(prefixIndex + pathPrefix.length(), suffixIndex).replace(" ", "%20");
		String tail = url.substring(suffixIndex, url.length());
		String encoded;
		try {
			url = new StringBuilder(String.valueOf(head)).append(URLEncoder.encode(name, "UTF-8")).append(tail).toString();
			// Applied to the whole rebuilt address, so a "%2F" that was already in head or tail
			// also becomes "/".
			url = url.replaceAll("%2F", "/");
			// A "%20" produced by the earlier space replacement, or present in the name from the
			// start, comes out of URLEncoder as "%2520"; this turns it back into a single "%20".
			encoded = url.replaceAll("%2520", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required on Java platforms, so this branch keeps the address as
			// received only in theory.
			encoded = url;
			e.printStackTrace();
		}
		return encoded;
	}

	// 对路径前缀与 _thumbnail 之间的文件名做 URL 编码
	private static String encodeThumbnailUrl(String url) {
		// The same cut-encode-rejoin steps as encodePicUrl, but the name ends at the first
		// "_thumbnail", so that marker and the file extension after it stay in tail unencoded. The
		// same worked case holds: "a b" in the name ends up as "a%20b".
		int prefixIndex = url.indexOf(pathPrefix);
		int suffixIndex = url.indexOf(thumbnailSuffix);
		// Returns the address as received when the marker does not come after the end of the
		// prefix, so there is no name to cut out.
		if (suffixIndex < prefixIndex + pathPrefix.length()) {
			return url;
		}
		String head = url.substring(0, pathPrefix.length() + prefixIndex);
		String name = url.substring(prefixIndex + pathPrefix.length(), suffixIndex).replace(" ", "%20");
		String tail = url.substring(suffixIndex, url.length());
		String encoded;
		try {
			url = new StringBuilder(String.valueOf(head)).append(URLEncoder.encode(name, "UTF-8")).append(tail).toString();
			url = url.replaceAll("%2F", "/");
			encoded = url.replaceAll("%2520", "%20");
		} catch (UnsupportedEncodingException e) {
			encoded = url;
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * Reads a person entry into UserInfo. Level and title come from "attribute" with strict
	 * getters, and failures are ignored. If "level" reads but "title" fails, the level is kept and
	 * the title stays at its default.
	 */
	private static UserInfo parsePerson(final JSONObject item) {
		final UserInfo person = new UserInfo();
		person.username = CommonUtils.getString(item, "username", "");
		person.avatar = CommonUtils.getString(item, "avatar", "");
		person.avatarUrl = CommonUtils.getString(item, "avatar_url", "");
		person.avatar = pickAvatarUrl(person.avatar, person.avatarUrl);
		person.gender = CommonUtils.getString(item, "gender", "");
		person.userId = CommonUtils.getInt(item, "user_id", -1);
		person.age = CommonUtils.getInt(item, "age", -1);
		if (item.has("attribute")) {
			try {
				final JSONObject attribute = item.getJSONObject("attribute");
				person.level = attribute.getInt("level");
				person.title = attribute.getString("title");
			} catch (final Exception e) {
			}
		}
		return person;
	}

	/**
	 * Strict header getters as in parseQuestionRecords, so a bad header leaves list null.
	 * "content" is optional: without it a message keeps only id, type, title, local time, priority
	 * and extra_info, and the text and media fields stay at their defaults.
	 */
	static ResultData parseMessages(final JSONObject response) {
		final ResultData result = new ResultData();
		try {
			result.pageIndex = response.getInt("count");
			result.total = response.getInt("cur_num");
			result.success = response.getBoolean("has_next");
			if (response.has("messages")) {
				final JSONArray jMessages = response.getJSONArray("messages");
				result.list = new ArrayList<MessageItem>();
				final int cnt = jMessages.length();
				for (int i = 0; i < cnt; i++) {
					final JSONObject jMessage = jMessages.getJSONObject(i);
					final MessageItem message = new MessageItem();
					message.id = CommonUtils.getInt(jMessage, "id", 0);
					message.msgTypeId = CommonUtils.getInt(jMessage, "msg_type_id", -1);
					message.title = CommonUtils.getString(jMessage, "title", "");
					message.time = CommonUtils.getString(jMessage, "time", "");
					message.time = toLocalTime(message.time);
					message.priority = CommonUtils.getString(jMessage, "priority", "");
					message.msgType = CommonUtils.getString(jMessage, "msg_type", "");
					message.extraInfo = CommonUtils.getString(jMessage, "extra_info", "");
					// The cast fails if "content" holds a non-object value; the outer catch then
					// ends the loop, keeping the earlier messages.
					final JSONObject content = (JSONObject) CommonUtils.getObject(jMessage, "content");
					if (content != null) {
						message.text = CommonUtils.getString(content, "text", "");
						message.audio = CommonUtils.getString(content, "audio", "");
						message.audio = normalizeMediaUrl(message.audio);
						message.image = CommonUtils.getString(content, "image", "");
						message.image = normalizeImageUrl(message.image);
						message.thumbnail = CommonUtils.getString(content, "thumbnail", "");
						message.thumbnail = normalizeImageUrl(message.thumbnail);
					}
					result.list.add(message);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Issues a GET on a new client per call with a GetResponseHandler around the callback. It
	 * shows no dialog itself. It clears the client's header map after setting the User-Agent,
	 * which sendPost and sendPut do not do.
	 */
	private static void sendGet(final Activity activity, final String url,
			final RequestParams params, final ApiCallback apiCallback) {
		initPending = false;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		if (debugLog)
			Log.d("QAAsyncHttp", "get::" + url);
		asyncHttpClient.setUserAgent(CommonUtils.getHeader(activity, platformPrefix));
		asyncHttpClient.removeAllHeaders();
		asyncHttpClient.get(url, params, new GetResponseHandler(apiCallback));
	}

	/**
	 * Identical to sendGet except for the handler class, AltGetResponseHandler. Most GET methods
	 * here use this one and show the dialog themselves first.
	 */
	private static void sendGetAlt(final Activity activity, final String url,
			final RequestParams params, final ApiCallback apiCallback) {
		initPending = false;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		if (debugLog)
			Log.d("QAAsyncHttp", "get::" + url);
		asyncHttpClient.setUserAgent(CommonUtils.getHeader(activity, platformPrefix));
		asyncHttpClient.removeAllHeaders();
		asyncHttpClient.get(url, params, new AltGetResponseHandler(apiCallback));
	}

	/**
	 * Unlike the GET senders, shows the loading dialog itself. Callers that already called
	 * showDialog2, such as signIn, just reuse the dialog in the slot, because a second one is
	 * never created while the slot is filled.
	 */
	private static void sendPost(final Activity activity, final String url,
			final RequestParams params, final ApiCallback apiCallback) {
		showDialog2(activity);
		initPending = false;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		if (debugLog)
			Log.d("QAAsyncHttp", "post::" + url);
		asyncHttpClient.setUserAgent(CommonUtils.getHeader(activity, platformPrefix));
		asyncHttpClient.post(url, params, new PostResponseHandler(apiCallback));
	}

	/**
	 * Mirrors sendPost for PUT: it shows the dialog, clears initPending, sets the User-Agent and
	 * uses a PutResponseHandler.
	 */
	private static void sendPut(final Activity activity, final String url,
			final RequestParams params, final ApiCallback apiCallback) {
		showDialog2(activity);
		initPending = false;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		if (debugLog)
			Log.d("QAAsyncHttp", "put::" + url);
		asyncHttpClient.setUserAgent(CommonUtils.getHeader(activity, platformPrefix));
		asyncHttpClient.put(url, params, new PutResponseHandler(apiCallback));
	}

	/**
	 * Sends "model|brand|sdk|release" as device_info: a model X, brand Y, SDK 19 and release 4.4
	 * give "X|Y|19|4.4". It reads the key bytes directly, without getBaseUrl's setup fallback, and
	 * passes no activity, so no dialog is shown.
	 */
	public static void reportDeviceInfo() {
		String device = CommonUtils.getModel();
		String brand = CommonUtils.getBrand();
		String sdk = String.valueOf(CommonUtils.getSdkVersion());
		String release = CommonUtils.getOsVersion();
		final JSONObject params = new JSONObject();
		final StringBuilder info = new StringBuilder();
		info.append(device).append("|").append(brand).append("|").append(sdk)
				.append("|").append(release);
		CommonUtils.putString(params, "device_info", info.toString());

		final RequestParams rp = buildParams(params);
		if (debugLog)
			Log.d("QAAsyncHttp", rp.toString());

		String baseApi = null;
		byte[] apiKeyBytes = EngineFile.getEngineType(
				EngineFile.ENGINE_TYPE_APIKEY, null);
		if (apiKeyBytes != null) {
			baseApi = "" + new String(apiKeyBytes);
		}

		sendGetAlt(null, new StringBuilder(String.valueOf(baseApi)).append("/device/id/")
				.toString(), rp, new DeviceRegisterCallback());
	}

	/**
	 * POSTs the username, password and the device IMEI to user/reg. sendPost shows the dialog.
	 */
	public static void register(final Activity activity, String username,
			String password, final ApiCallback apiCallback) {
		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "username", username);
		CommonUtils.putString(params, "password", password);
		CommonUtils.putString(params, "imei", CommonUtils.getImei(activity));

		final RequestParams rp = buildParams(params);
		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/user/reg/").toString(), rp,
				new DarenhaoCallback(apiCallback));
	}

	/**
	 * Sends the login as a GET. The account name goes under "account" through putAccount, while
	 * the nickname goes under "username". The third-party fields openid, snstype, avatar,
	 * avatar_url, gender and birthday ride along with the stored device id.
	 */
	public static void login(final Activity activity, String username,
			String password, String openid, String snstype,
			final String nickname, String avatar, String avatar_url,
			String gender, String birthday, final ApiCallback apiCallback) {
		final JSONObject params = new JSONObject();
		CommonUtils.putAccount(params, "account", username);
		CommonUtils.putString(params, "password", password);
		CommonUtils.putString(params, "openid", openid);
		CommonUtils.putString(params, "snstype", snstype);
		CommonUtils.putString(params, "username", nickname);
		CommonUtils.putString(params, "device", AppSettings.getDeviceId());
		CommonUtils.putString(params, "avatar", avatar);
		CommonUtils.putString(params, "avatar_url", avatar_url);
		CommonUtils.putString(params, "gender", gender);
		CommonUtils.putString(params, "birthday", birthday);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/user/login/")
				.toString();

		final RequestParams rp = buildParams(params);

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new UidCallback(apiCallback));
	}

	/**
	 * PUTs the account and both passwords to user/password.
	 */
	public static void changePassword(final Activity activity,
			String username, String oldPassword, String newPassword,
			final ApiCallback apiCallback) {
		final JSONObject params = new JSONObject();
		CommonUtils.putAccount(params, "account", username);
		CommonUtils.putString(params, "old_password", oldPassword);
		CommonUtils.putString(params, "new_password", newPassword);

		final RequestParams rp = buildParams(params);
		sendPut(activity, new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/user/password/").toString(), rp, new ForwardCallback(
				apiCallback));
	}

	/**
	 * The fixed 14 field names fetchUserInfo requests when it looks up a user other than the
	 * current one.
	 */
	public static String[] getProfileFields() {
		return new String[] { "username", "user_id", "darenhao", "dadou",
				"dacoin", "gender", "avatar", "avatar_url", "age",
				"attribute", "get_adoptions", "answers_count", "get_praises",
				"identity" };
	}

	/**
	 * The path holds the user segment for the given user, or for the current one when user is
	 * empty. For another user, it sends the current user's uuid and the fixed profile field set,
	 * and any varargs are ignored. For the current user it asks for "all", or for the given
	 * fields.
	 */
	public static void fetchUserInfo(final Activity activity, String user,
			final ApiCallback apiCallback, final String... fields) {
		final JSONObject jData = new JSONObject();

		final RequestParams rp;

		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/user/")
				.append(getUserSegment(user)).append("info/").toString();

		if (!TextUtils.isEmpty(user)) {
			CommonUtils.putString(jData, "uuid", AppSettings.getUserUUId());
			rp = buildParams(jData, getProfileFields());
		} else {
			if (fields.length == 0)
				rp = buildParams(jData, "all");
			else
				rp = buildParams(jData, fields);
		}

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ParseDetailCallback(apiCallback));
	}

	/**
	 * PUTs the caller's JSON, plus any requested field list, to the current user's info path, with
	 * ForwardCallback2 as the handler.
	 */
	public static void updateUserInfo(final Activity activity,
			final JSONObject params, final ApiCallback apiCallback,
			String... fields) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/user/").append(getUserSegment("")).append("info/").toString();
		final RequestParams rp = buildParams(params, fields);
		if (debugLog)
			Log.d("QAAsyncHttp", "-------" + rp.toString());

		sendPut(activity, url, rp, new ForwardCallback2(apiCallback));
	}

	/**
	 * The same request as updateUserInfo; only the handler class, ForwardCallback3, differs.
	 */
	public static void updateUserFields(final Activity activity,
			final JSONObject params, final ApiCallback apiCallback,
			String... fields) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/user/").append(getUserSegment("")).append("info/").toString();
		final RequestParams rp = buildParams(params, fields);
		if (debugLog)
			Log.d("QAAsyncHttp", "-------" + rp.toString());
		sendPut(activity, url, rp, new ForwardCallback3(apiCallback));
	}

	/**
	 * Asks for page `page` of the current user's friends, ten per page, with an empty identity
	 * filter.
	 */
	public static void getFriends(final Activity activity, final int page,
			final ApiCallback wrapper) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);
		CommonUtils.putString(params, "identity", "");

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("friends/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new FriendsCallback(wrapper));
	}

	/**
	 * Appends orgKey to the city path as given and sends no parameters, so no api_params field is
	 * sent.
	 */
	public static void getByPath(final Activity activity, String orgKey,
			final ApiCallback wrapper) {
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/locationservice/city/").append(orgKey).toString();
		showDialog2(activity);
		sendGetAlt(activity, url, null, new CityCallback(
				wrapper));
	}

	/**
	 * Turns every top-level key into a NameValuePair, with the key in first and getString's text
	 * in second. getString also converts non-string values into text. An empty reply gives an
	 * empty list.
	 */
	static ResultData parseUserAuthor(final JSONObject response) {
		ResultData result = new ResultData();

		try {
			result.list = new ArrayList<NameValuePair>();
			Iterator<?> keys = response.keys();
			while (keys.hasNext()) {
				NameValuePair nvPair = new NameValuePair();
				nvPair.first = keys.next().toString();
				nvPair.second = response.getString(nvPair.first);
				result.list.add(nvPair);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void getCityList(final Activity activity,
			final ApiCallback wrapper) {
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/locationservice/city/").toString();
		showDialog2(activity);
		sendGetAlt(activity, url, null, new CityListCallback(
				wrapper));
	}

	/**
	 * Two levels: each top-level key becomes a StringListHolder named after it, holding that key's
	 * inner object as KeyValue items. A top-level value that is not an object stops the loop. An
	 * empty reply makes names() return null, so list stays null.
	 */
	static ResultData parseKeyValues(final JSONObject response) {
		ResultData result = new ResultData();
		try {
			JSONArray keys = response.names();
			int key_count = keys.length();
			result.list = new ArrayList<StringListHolder>();
			for (int i = 0; i < key_count; i++) {
				StringListHolder stringListHolder = new StringListHolder();
				stringListHolder.items = new ArrayList<KeyValue>();
				stringListHolder.name = keys.get(i).toString();
				JSONObject points = response.getJSONObject(stringListHolder.name);
				Iterator<?> pointKeys = points.keys();
				while (pointKeys.hasNext()) {
					KeyValue pointItem = new KeyValue();
					pointItem.key = pointKeys.next().toString();
					pointItem.value = points.getString(pointItem.key);
					stringListHolder.items.add(pointItem);
				}
				result.list.add(stringListHolder);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Searches the wkt index by keyword, ten results per page.
	 */
	public static void searchQuestions(final Activity activity, String keyword,
			int page, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/wkt/search/").toString();
		final String per_page = Integer.valueOf(10)
				.toString();
		final String cur_page = Integer.valueOf(page).toString();

		final JSONObject reqData = new JSONObject();
		CommonUtils.putNumber(reqData, "per_page", per_page);
		CommonUtils.putNumber(reqData, "cur_page", cur_page);
		CommonUtils.putString(reqData, "keyword", keyword);
		final RequestParams rp = buildParams(reqData);

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new VideoSearchCallback(handler));
	}

	/**
	 * GETs the wkt question path with the given id and sends no parameters; sendGet shows no
	 * dialog.
	 */
	public static void getTeacherInfo(final Activity activity, String teacherId,
			final ApiCallback handler) {
		sendGet(activity, new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/wkt/question/").append(teacherId).append("/").toString(), null,
				new ParseInfoCallback(handler));
	}

	/**
	 * Sends the current user's uuid and puts the id into the teacher info path, keeping the path
	 * exactly as written. This overload does not show a dialog.
	 */
	public static void getTeacherInfo(final Activity activity, int teacherId,
			final ApiCallback handler) {
		String aid = Integer.valueOf(teacherId).toString();

		JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uuid", AppSettings.getUserUUId());
		RequestParams rp = buildParams(reqData);
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user//teacher/info/").append(aid).append("/")
				.toString();

		sendGet(activity, url, rp, new TeacherInfoPathCallback(handler));
	}

	/**
	 * Sends the same request as getFriends; only the handler class, ParseTeacherListCallback2,
	 * differs.
	 */
	public static void getFriendList(final Activity activity, final int page,
			final ApiCallback wrapper) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);
		CommonUtils.putString(params, "identity", "");

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("friends/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ParseTeacherListCallback2(wrapper));
	}

	/**
	 * Pages through the teacher list, ten per page.
	 */
	public static void getTeachers(final Activity activity, int page,
			final ApiCallback wrapper) {
		final String per_page = Integer.valueOf(10)
				.toString();
		final String cur_page = Integer.valueOf(page).toString();

		JSONObject reqData = new JSONObject();
		CommonUtils.putNumber(reqData, "per_page", per_page);
		CommonUtils.putNumber(reqData, "cur_page", cur_page);

		RequestParams rp = buildParams(reqData);

		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/user/teachers/").toString();
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new TeachersCallback(wrapper));
	}

	/**
	 * Grade and subject go out as numbers beside the paging values, ten per page.
	 */
	public static void getVideoList(final Activity activity, int page,
			int grade, int subject, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		JSONObject reqData = new JSONObject();
		CommonUtils.putNumber(reqData, "per_page", per_page);
		CommonUtils.putNumber(reqData, "cur_page", cur_page);

		CommonUtils.putNumber(reqData, "grade", String.valueOf(grade));
		CommonUtils.putNumber(reqData, "subject", String.valueOf(subject));

		RequestParams rp = buildParams(reqData);

		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/data/wkt/video/list/").toString();
		showDialog2(activity);

		sendGetAlt(activity, url, rp, new VideoListCallback(handler));
	}

	/**
	 * The vid goes into the path, and the current user's id is sent under "uid". No dialog is
	 * shown.
	 */
	public static void getVideoInfo(final Activity activity, String vid,
			final ApiCallback handler) {
		JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		RequestParams rp = buildParams(reqData);
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/wkt/video/info/").append(vid).toString();

		sendGet(activity, url, rp, new VideoInfoCallback(handler));
	}

	/**
	 * The vid goes into the path, ten comments per page. Uses sendGet with no dialog.
	 */
	public static void getVideoComments(final Activity activity, String vid,
			int page, final ApiCallback handler) {
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/wkt/video/").append(vid).append("/comments/")
				.toString();

		final String per_page = Integer.valueOf(10)
				.toString();
		final String cur_page = Integer.valueOf(page).toString();
		JSONObject reqData = new JSONObject();
		CommonUtils.putNumber(reqData, "per_page", per_page);
		CommonUtils.putNumber(reqData, "cur_page", cur_page);
		RequestParams rp = buildParams(reqData);

		sendGet(activity, url, rp, new VideoCommentsCallback(handler));
	}

	/**
	 * Pages through the current user's followers, ten per page.
	 */
	public static void getFollowers(final Activity activity, final int page,
			final ApiCallback wrapper) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("followers/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new FollowersCallback(wrapper));
	}

	/**
	 * PUTs to friendships/<userId> under the current user with no parameters at all. sendPut shows
	 * the dialog.
	 */
	public static void followUser(final Activity activity, final int userId,
			final ApiCallback apiCallback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(""))
				.append("friendships/").append(String.valueOf(userId))
				.append("/").toString();
		final ForwardCallback4 handler = new ForwardCallback4(
				apiCallback);
		sendPut(activity, url, null,
				handler);
	}

	/**
	 * Sends a DELETE inline, since no sender helper exists for it. It repeats the helpers' steps:
	 * shows the dialog, clears initPending and sets the User-Agent. The activity is passed as the
	 * Context argument of the library's delete.
	 */
	public static void unfollowUser(final Activity activity,
			final int followerId, final ApiCallback apiCallback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(""))
				.append("friendships/").append(String.valueOf(followerId))
				.append("/").toString();
		final ForwardCallback5 handler = new ForwardCallback5(apiCallback);
		showDialog2(activity);
		initPending = false;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		if(debugLog)
			Log.d("QAAsyncHttp", "delete::"+url);
		asyncHttpClient.setUserAgent(CommonUtils.getHeader(activity, platformPrefix));
		asyncHttpClient.delete(activity,url, new DeleteResponseHandler(handler));
	}

	/**
	 * Lists a user's questions, falling back to the current user for an empty uuid, in the given
	 * sort order, ten per page.
	 */
	public static void getUserQuestions(final Activity activity, String uuid,
			String sort, int page, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(uuid))
				.append("questions/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new QuestionPageParseCallback(handler));
	}

	/**
	 * Searches essays. Arguments go under the keys as written: subject to "name", catagory to
	 * "ticai", content to "word_count". It always asks for page 0 with ten results.
	 */
	public static void askQuestion(final Activity activity, String catagory,
			String content, final String grade, final String subject,
			final ApiCallback callback) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(0).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "name", subject);
		CommonUtils.putString(params, "ticai", catagory);
		CommonUtils.putString(params, "word_count", content);
		CommonUtils.putString(params, "grade", grade);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);
		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/zuowen/search/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ArrayListCallback(callback));
	}

	/**
	 * The empty JSON is still encoded, so the request carries an "api_params" value built from
	 * "{}".
	 */
	public static void getSimilarQuestionsByUser(final Activity activity,
			final String questionId, final ApiCallback callback) {
		final JSONObject params = new JSONObject();
		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/zuowen/").append(questionId).append("/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ModelParseCallback(callback));
	}

	/**
	 * Reads the current user's task status, sending an encoded empty JSON.
	 */
	public static void getTaskStatus(final Activity activity,
			final ApiCallback callback) {

		final JSONObject params = new JSONObject();
		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(""))
				.append("status/task/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ListParseCallback(callback));
	}

	/**
	 * Appends uuid as given, without the fallback to the stored id that getUserAnswers applies
	 * through getUserSegment.
	 */
	public static void getAnswersByUserSort(final Activity activity,
			String uuid, String sort, int page,
			final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(uuid).append("/answers/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new AnswersParseCallback(handler));
	}

	/**
	 * Lists a user's answers, falling back to the current user for an empty uuid, ten per page.
	 */
	public static void getUserAnswers(final Activity activity, String uuid,
			String sort, int page, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(uuid)).append("answers/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new AnswerListParseCallback(handler));
	}

	/**
	 * Lists a user's posts, falling back to the current user for an empty uuid, ten per page.
	 */
	public static void getUserPosts(final Activity activity, String uuid,
			String sort, int page, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(uuid))
				.append("posts/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new UserPostsCallback(handler));
	}

	/**
	 * Always lists the current user's comments, since the segment comes from an empty uuid.
	 */
	public static void getUserComments(final Activity activity, String sort,
			int page, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(""))
				.append("comments/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new CommentsParseCallback(handler));
	}

	/**
	 * Lists a user's assists, falling back to the current user for an empty uuid, ten per page.
	 */
	public static void getUserAssists(final Activity activity, String uuid,
			String sort, int page, final ApiCallback handler) {
		String per_page = Integer.valueOf(10)
				.toString();
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(uuid))
				.append("assists/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new UserAssistsCallback(handler));
	}

	/**
	 * filter is used twice: in the favorites path and passed to the handler. filter_data is the
	 * page size when positive: 20 sends "20", while 0 or less sends "".
	 */
	public static void searchQuestionsFiltered(final Activity activity,
			String filter, String sort, int filter_data, int page,
			final ApiCallback handler) {
		String per_page = filter_data > 0 ? Integer.valueOf(filter_data)
				.toString() : "";
		String cur_page = Integer.valueOf(page).toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "sort", sort);
		CommonUtils.putNumber(params, "per_page", per_page);
		CommonUtils.putNumber(params, "cur_page", cur_page);

		final RequestParams rp = buildParams(params);
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment(""))
				.append("favorites/")
				.append(filter).append("/").toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new TypedPostParseCallback(handler,
				filter));
	}

	/**
	 * Sends the current user's id to status/unread with no dialog.
	 */
	public static void getUnreadStatus(final Activity activity,
			final ApiCallback wrapper) {
		final JSONObject params = new JSONObject();
		try {
			params.put("uid", AppSettings.getUserUUId());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final RequestParams rp = buildParams(params);
		sendGetAlt(activity, new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("status/unread/")
				.toString(), rp, new PostCommentCallbackHelper(wrapper));
	}

	/**
	 * Bypasses buildParams: the file is the only multipart part, so no "api_params" is sent. The
	 * params object exists before put, so if put fails, an empty params object is still sent.
	 */
	public static void uploadAvatar(final Activity activity, final File file,
			final ApiCallback apiCallback) {
		RequestParams rp = null;
		try {
			rp = new RequestParams();
			rp.put("avatar", file);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("avatar/")
				.toString(), rp, new AvatarParseCallback(apiCallback));
	}

	public static void voteAnswer(final Activity activity, int answerId,
			final ApiCallback wrapper) {
		final JSONObject params = new JSONObject();
		try {
			// The test is on an empty literal, so it always takes the stored user id.
			params.put("uid",
					TextUtils.isEmpty("") ? AppSettings.getUserUUId() : "");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final RequestParams rp = buildParams(params);
		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/answer/").append(answerId).append("/vote/")
				.toString(), rp, new NullCheckForwardCallback(wrapper));
	}

	/**
	 * Calls showDialog2 before sendPost, which then reuses that same dialog.
	 */
	public static void signIn(final Activity activity, final ApiCallback wrapper) {
		final JSONObject params = new JSONObject();
		try {
			params.put("uid", AppSettings.getUserUUId());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final RequestParams rp = buildParams(params);
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/task/signin/").toString();
		showDialog2(activity);
		sendPost(activity, url, rp, new SafeForwardCallback(wrapper));
	}

	/**
	 * Paging values go in as JSON numbers through put, not through putNumber's string form.
	 */
	public static void getMessages(final Activity activity, int page,
			final ApiCallback wrapper) {
		final JSONObject params = new JSONObject();
		try {
			params.put("uid", AppSettings.getUserUUId());
			params.put("per_page", 10);
			params.put("cur_page", page);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final RequestParams rp = buildParams(params);
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/user/").append(getUserSegment("")).append("messages/")
				.toString();

		showDialog2(activity);
		sendGetAlt(activity, url, rp, new UserParseCallback(wrapper));
	}

	/**
	 * reward is sent only when non-zero, friends only when non-null, and voice_answer always as
	 * true. The reply is asked for its "id" field. The files are attached after encoding, so they
	 * travel as separate parts.
	 */
	public static void askQuestion(final Activity activity, String text,
			File image, File audio, int reward, String toFriends, int grade,
			int subject, final ApiCallback callback) {
		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		try {
			if (reward != 0)
				params.put("reward", reward);
			params.put("voice_answer", true);
			if (toFriends != null)
				params.put("friends", toFriends);
			params.put("grade", grade);
			params.put("subject", subject);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final RequestParams rp = buildParams(params, "id");
		attachFiles(rp, image, audio);
		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/data/questions/").toString(), rp, new IdParseCallback(
				callback));
	}

	/**
	 * Posts a text supplement with optional files to the question and asks for the "supplements"
	 * field back.
	 */
	public static void addSupplement(final Activity activity, int itemId,
			String text, File image, File audio, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/question/").append(String.valueOf(itemId))
				.append("/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params, "supplements");
		attachFiles(rp, image, audio);

		sendPost(activity, url, rp, new ArrayListParseCallback(callback));
	}

	/**
	 * PUTs the adoption for answerId with the current user's id.
	 */
	public static void adoptAnswer(final Activity activity, int answerId,
			final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/answer/adopt/").append(String.valueOf(answerId))
				.append("/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		final RequestParams rp = buildParams(params);

		sendPut(activity, url, rp, new ForwardCallback6(callback));
	}

	/**
	 * Text and user id go in the encoded JSON; image and audio go as parts, when given.
	 */
	public static void replyToAnswer(final Activity activity, int answerId,
			String text, File image, File audio, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/answer/").append(String.valueOf(answerId))
				.append("/reply/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params);
		attachFiles(rp, image, audio);

		sendPost(activity, url, rp, new ReplyCallback(callback));
	}

	/**
	 * Like replyToAnswer for a video, but the handler also receives the activity.
	 */
	public static void commentOnVideo(final Activity activity, String vid,
			String text, File image, File audio, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/wkt/video/").append(vid)
				.append("/comments/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params);
		attachFiles(rp, image, audio);

		sendPost(activity, url, rp, new PostCommentCallback(callback, activity));
	}

	/**
	 * Posts an answer to questionId; the files are optional parts.
	 */
	public static void answerQuestion(final Activity activity, int questionId,
			String text, File image, File audio, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/question/").append(String.valueOf(questionId))
				.append("/answers/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params);
		attachFiles(rp, image, audio);

		sendPost(activity, url, rp, new AnswerCallback(callback));
	}

	/**
	 * Only an image part is possible here, since audio is passed as null. channel is sent as a
	 * number.
	 */
	public static void postToForum(final Activity activity, String text,
			File image, int channel, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/posts/").toString();

		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		CommonUtils.putNumber(params, "channel", String.valueOf(channel));

		final RequestParams rp = buildParams(params);
		attachFiles(rp, image, null);
		sendPost(activity, url, rp, new PostCallback(callback));
	}

	/**
	 * "reply" is sent only for a positive pId: 0 makes a top-level comment on the post, and 5
	 * makes a reply to item 5.
	 */
	public static void commentOnPost(final Activity activity, int postId,
			int pId, String text, File image, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/post/").append(String.valueOf(postId))
				.append("/comment/").toString();

		final JSONObject params = new JSONObject();
		if (pId > 0) {
			CommonUtils.putNumber(params, "reply", String.valueOf(pId));
		}
		CommonUtils.putString(params, "text", text);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params);
		attachFiles(rp, image, null);

		sendPost(activity, url, rp, new CommentCallback(callback));
	}

	/**
	 * Plain first listing, ten per page with no filters; JSON put errors are ignored.
	 */
	public static void getQuestionList(final Activity activity, final int page,
			final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/questions/").toString();

		final JSONObject params = new JSONObject();
		try {
			params.put("per_page", 10);
			params.put("cur_page", page);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(params);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new QuestionListCallback(handler));
	}

	/**
	 * 
	 * @param activity
	 * @param is_rewarded
	 *            是否获得悬赏
	 * @param has_answer
	 *            是否被回答
	 * @param grade
	 *            年级
	 * @param subject
	 *            科目
	 * @param page
	 * @param showDialog
	 * @param handler
	 */
	public static void searchQuestionsByStatus(final Activity activity,
			String is_rewarded, String has_answer, int grade, int subject,
			int page, boolean showDialog, final ApiCallback handler) {
		// Shares the questions path with getQuestionList but adds filters, and shows the dialog
		// only on request.
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/questions/").toString();

		final JSONObject params = new JSONObject();
		if (debugLog)
			Log.d("QAAsyncHttp", "is_rewarded = " + is_rewarded
					+ ", has_answer = " + has_answer);
		try {
			// Boolean.valueOf is true only for "true" in any case, so "yes" sends false. An empty
			// string leaves the key out and does not filter.
			if (!TextUtils.isEmpty(is_rewarded))
				params.put("is_rewarded", Boolean.valueOf(is_rewarded).booleanValue());
			if (!TextUtils.isEmpty(has_answer))
				params.put("has_answer", Boolean.valueOf(has_answer).booleanValue());

			params.put("grade", grade);
			params.put("subject", subject);
			params.put("per_page", 10);
			params.put("cur_page", page);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(params);
		if (showDialog)
			showDialog2(activity);
		sendGetAlt(activity, url, rp, new QuestionFilterCallback(handler));
	}

	/**
	 * Runs with no activity at every step, so showDialog2 shows nothing and getBaseUrl's setup
	 * fallback gets no activity.
	 */
	public static void getPosts(String sort, int page, int channel,
			final ApiCallback handler) {

		final String url = new StringBuilder(String.valueOf(getBaseUrl(null)))
				.append("/data/posts/").toString();

		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("sort", sort);
			reqData.put("per_page", 10);
			reqData.put("cur_page", page);
			reqData.put("channel", channel);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		showDialog2(null);
		sendGetAlt(null, url, rp, new PostListCallback(handler));
	}

	/**
	 * Asks for a question's answers, ten per page, with the current user's id.
	 */
	public static void getQuestionAnswers(final Activity activity, int page,
			int id, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/question/").append(String.valueOf(id))
				.append("/").toString();

		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		CommonUtils.putNumber(reqData, "per_page",
				String.valueOf(10));
		CommonUtils.putNumber(reqData, "cur_page", String.valueOf(page));
		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new QuestionAnswersCallback(handler));
	}

	/**
	 * Asks for an answer's replies, ten per page.
	 */
	public static void getAnswerReplies(final Activity activity, int page,
			int id, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/answer/").append(String.valueOf(id))
				.append("/").toString();
		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		CommonUtils.putNumber(reqData, "per_page",
				String.valueOf(10));
		CommonUtils.putNumber(reqData, "cur_page", String.valueOf(page));
		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new AnswerRepliesCallback(handler));
	}

	/**
	 * Asks for a post's comments, ten per page.
	 */
	public static void getPostComments(final Activity activity, int page,
			int id, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/post/").append(String.valueOf(id))
				.append("/").toString();

		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		CommonUtils.putNumber(reqData, "per_page",
				String.valueOf(10));
		CommonUtils.putNumber(reqData, "cur_page", String.valueOf(page));
		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new PostCommentsCallback(handler));
	}

	/**
	 * Asks the rank list for just four user fields. No dialog is shown.
	 */
	public static void getRank(final Activity activity, String channel,
			int page, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/rank/").toString();

		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("uid", AppSettings.getUserUUId());
			reqData.put("channel", channel);
			reqData.put("per_page", 10);
			reqData.put("cur_page", page);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData, "username", "user_id",
				"avatar", "avatar_url");
		sendGetAlt(activity, url, rp, new RankCallback(handler));
	}

	/**
	 * The age parameter is sent under "count". Visitors are identified by device id, everyone else
	 * by user id, and never by both.
	 */
	public static void searchUsers(final Activity activity, String key, int age,
			int pageSize, int page, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/search/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("key", key);
			reqData.put("count", age);
			reqData.put("per_page", pageSize);
			reqData.put("cur_page", page);
			if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
				reqData.put("device", AppSettings.getDeviceId());
			} else {
				reqData.put("uid", AppSettings.getUserUUId());
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new SearchCallback(handler));
	}

	/**
	 * The visitor rule picks device id or user id, and the question id goes into the summarize
	 * path.
	 */
	public static void getQuestionSummary(final Activity activity,
			final int questionId, final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/ti/").append(String.valueOf(questionId))
				.append("/summarize/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
				reqData.put("device", AppSettings.getDeviceId());
			} else {
				reqData.put("uid", AppSettings.getUserUUId());
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new SummaryCallback(handler));
	}

	/**
	 * Asks for three similar questions, with the same visitor rule.
	 */
	public static void getSimilarQuestions(final Activity activity, int id,
			final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/ti/").append(String.valueOf(id))
				.append("/similar/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
				reqData.put("device", AppSettings.getDeviceId());
			} else {
				reqData.put("uid", AppSettings.getUserUUId());
			}
			reqData.put("count", 3);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new SimilarCallback(handler));
	}

	/**
	 * "limit":"answer" narrows the detail request, with the same visitor rule.
	 */
	public static void getQuestionAnswerList(final Activity activity, int id,
			final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/ti/").append(String.valueOf(id))
				.append("/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			if (AppSettings.LOGIN_TYPE_VISITOR == AppSettings.getLoginType()) {
				reqData.put("device", AppSettings.getDeviceId());
			} else {
				reqData.put("uid", AppSettings.getUserUUId());
			}
			reqData.put("limit", "answer");
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new TiDetailCallback(handler));
	}

	/**
	 * Pages search history, ten per page, with no dialog.
	 */
	public static void getSearchHistory(final Activity activity, int page,
			final ApiCallback handler) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/search/history/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("uid", AppSettings.getUserUUId());
			reqData.put("per_page", 10);
			reqData.put("cur_page", page);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final RequestParams rp = buildParams(reqData);
		sendGetAlt(activity, url, rp, new SearchHistoryCallback(handler));
	}

	/**
	 * POSTs the feedback text with the user id.
	 */
	public static void sendFeedback(final Activity activity, String fb,
			final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/feedback/").toString();

		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "content", fb);
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(reqData);

		sendPost(activity, url, rp, new ForwardCallback32(
				callback));
	}

	/**
	 * Copies the seven payment fields; optString gives "" for any absent key. A null reply gives
	 * an empty result object, not null.
	 */
	static PayResultHelper parsePayResult(final JSONObject response) {
		final PayResultHelper result = new PayResultHelper();
		if (response != null) {
			result.packageValue = response.optString("package");
			result.appId = response.optString("appid");
			result.sign = response.optString("sign");
			result.nonceStr = response.optString("noncestr");
			result.partnerId = response.optString("partnerid");
			result.prepayId = response.optString("prepayid");
			result.timestamp = response.optString("timestamp");
		}

		return result;
	}

	/**
	 * The body text goes under "boby", the key as written, next to price and the user id.
	 */
	public static void prepayWechat(final Activity activity, String price,
			String body, final ApiCallback apiCallback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/paygate/wechat/prepay/").toString();
		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "price", price);
		CommonUtils.putString(params, "boby", body);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());

		final RequestParams rp = buildParams(params);

		sendPost(activity, url, rp, new PrepayCallback(apiCallback));
	}

	/**
	 * PUTs a report naming the content type, id and reason.
	 */
	public static void reportContent(final Activity activity, String type,
			int id, String reason, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/report/").toString();
		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "cnt_type", type);
		CommonUtils.putNumber(reqData, "cnt_id", String.valueOf(id));
		CommonUtils.putString(reqData, "reason", reason);
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		final RequestParams rp = buildParams(reqData);

		sendPut(activity, url, rp, new ForwardingCallbackA(
				callback));
	}

	/**
	 * Type and id go into the path, and is_add carries the flag as the text "true" or "false".
	 */
	public static void setFavorite(final Activity activity, String type,
			boolean flag, int id, final ApiCallback callback) {
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/data/favorite/").append(type).append("/")
				.append(String.valueOf(id)).append("/").toString();
		final JSONObject reqData = new JSONObject();
		CommonUtils.putString(reqData, "uid", AppSettings.getUserUUId());
		CommonUtils.putFlag(reqData, "is_add", String.valueOf(flag));
		final RequestParams rp = buildParams(reqData);

		sendPut(activity, url, rp, new ForwardingCallbackB(
				callback));
	}

	/**
	 * Each "content" element becomes an Answer: "question" goes to name, "answer" to subject, and
	 * "id" as a long with -1 as fallback. A missing or empty array returns the data with no
	 * chapters set.
	 */
	public static QuestionData parseFaqList(final JSONObject response) {
		QuestionData data = new QuestionData();
		JSONArray values = CommonUtils.getArray(response, "content");
		if (values == null || values.length() == 0) {
			return data;
		}
		List<Answer> answers = new ArrayList<Answer>();
		for (int i = 0; i < values.length(); i++) {
			JSONObject answerJson = (JSONObject) CommonUtils.getObjectAt(values, i);
			Answer answer = new Answer();
			answer.setName(CommonUtils.getString(answerJson, "question", ""));
			answer.setSubject(CommonUtils.getString(answerJson, "answer", ""));
			answer.setId(CommonUtils.getLong(answerJson, "id", -1L));
			answers.add(answer);
		}
		data.setChapters(answers);
		return data;
	}

	/**
	 * The video object's keys land in Video fields as written: content to name, answers to
	 * subject, video to grade, descriptions to code. At most one video is listed. Without "video",
	 * no lessons are set.
	 */
	public static QuestionData parseCourseDetail(final JSONObject response) {
		QuestionData data = new QuestionData();
		Summary summary = new Summary();
		summary.setDescription(CommonUtils.getString(response, "content", ""));
		summary.setName(CommonUtils.getString(response, "title", ""));
		if (response.has("video")) {
			List<Video> videos = new ArrayList<Video>();
			JSONObject videoJson = (JSONObject) CommonUtils.getRawObject(response, "video");
			Video video = new Video();
			video.setName(CommonUtils.getString(videoJson, "content", ""));
			video.setSubject(CommonUtils.getString(videoJson, "answers", ""));
			video.setGrade(CommonUtils.getString(videoJson, "video", ""));
			video.setCode(CommonUtils.getString(videoJson, "descriptions", ""));
			videos.add(video);
			summary.setLessons(videos);
		}
		data.setUnit(summary);
		return data;
	}

	/**
	 * A single FAQ entry; its id falls back to 0 here, while parseFaqList uses -1.
	 */
	public static QuestionData parseFaq(final JSONObject response) {
		QuestionData data = new QuestionData();
		Answer answer = new Answer();
		answer.setName(CommonUtils.getString(response, "question", ""));
		answer.setSubject(CommonUtils.getString(response, "answer", ""));
		answer.setId(CommonUtils.getInt(response, "id", 0));
		data.setPublication(answer);
		return data;
	}

	/**
	 * Header keys map as written: count to level, previous to locked, next to completed. With no
	 * try, a missing or non-numeric "market_price" or "price" throws NumberFormatException out of
	 * this method. A missing "pics" array also fails, because optString is called on its result.
	 */
	public static com.software.malataedu.homeworkdog.model2.Section parseProducts(final JSONObject response) {
		com.software.malataedu.homeworkdog.model2.Section products = new com.software.malataedu.homeworkdog.model2.Section();
		products.setLevel(CommonUtils.getInt(response, "count", 0));
		products.setLocked(CommonUtils.getBoolean(response, "previous", false));
		products.setCompleted(CommonUtils.getBoolean(response, "next", false));
		JSONArray results = CommonUtils.getArray(response, "results");
		if(results == null || results.length() == 0)
			return products;
		List<ProductData> items = new ArrayList<ProductData>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject result = (JSONObject) CommonUtils.getObjectAt(results, i);
			ProductData item = new ProductData();
			item.setId(CommonUtils.getInt(result, "id", -1));
			item.setTitle(CommonUtils.getString(result, "title", ""));
			item.setSubtitle(CommonUtils.getString(result, "subtitle", ""));
			item.setSelected(CommonUtils.getBoolean(result, "hot", false));
			item.setWeight(Float.parseFloat(CommonUtils.getString(result, "market_price", "")));
			item.setScore(Float.parseFloat(CommonUtils.getString(result, "price", "")));
			// Keeps only the first picture; optString(0) gives "" for an empty array.
			item.setAuthor(CommonUtils.getArray(result, "pics").optString(0));
			items.add(item);
		}
		products.setQuestions(items);
		return products;
	}

	/**
	 * Turns showLoading off before showDialog2, so no dialog is created here or in later requests
	 * until setShowLoading(true).
	 */
	public static void searchProducts(final Activity activity, String keyword,
			int page, final ApiCallback handler) {
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/product/").toString();
		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("name", keyword);
			reqData.put("per_page", 10);
			reqData.put("page", page);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(reqData);
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ProductsCallback(handler,activity));
	}

	/**
	 * Price is parsed as a float, with the same throwing rule as parseProducts. A picture that
	 * fails to read leaves null at its index in the array passed to setTags.
	 */
	public static ProductData parseProduct(final JSONObject response) {
		ProductData product = new ProductData();
		product.setTitle(CommonUtils.getString(response, "title", ""));
		product.setScore(Float.parseFloat(CommonUtils.getString(response, "price", "")));
		product.setSelected(CommonUtils.getBoolean(response, "hot", false));
		product.setSummary(CommonUtils.getString(response, "desc", ""));
		JSONArray picArray = CommonUtils.getArray(response, "pics");
		if (picArray == null || picArray.length() == 0) {
			return product;
		}
		String[] pics = new String[picArray.length()];
		for (int i = 0; i < picArray.length(); i++) {
			try {
				pics[i] = picArray.getString(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		product.setTags(pics);
		return product;
	}

	/**
	 * 获取商品详情
	 * @param activity
	 * @param productId
	 * @param handler
	 */
	public static void getProduct(final Activity activity, long productId, final ApiCallback handler){
		// Turns the dialog switch off, as the other mall methods do. No parameters are sent with
		// this GET.
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/product/").append(productId).toString();
		
		Log.d("Mall", "merchandise URL:"+url);
		
		final JSONObject reqData = new JSONObject();
		showDialog2(activity);
		sendGetAlt(activity, url, null, new ProductCallback(handler,activity));
	}
	
	/**
	 * 商品购买
	 * @param activity
	 * @param productId
	 * @param handler
	 * @param args uid, name, phone, address
	 */
	public static void buyProduct(final Activity activity, long productId,final ApiCallback handler, final String...args){
		// args are positional: uid, receiver name, phone and address, and a null one is skipped.
		// With fewer than four, the index error is caught and the earlier keys are kept: two args
		// send uid and receiver_name only.
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/product/").append(productId).append("/buy/").toString();
		Log.d("Mall", "buy merchandise URL:"+url);
		final JSONObject reqData = new JSONObject();
		try {
			if(args[0]!=null)
				reqData.put("uid", args[0]);
			if(args[1]!=null)
				reqData.put("receiver_name", args[1]);
			if(args[2]!=null)
				reqData.put("receiver_phone", args[2]);
			if(args[3]!=null)
				reqData.put("receiver_address", args[3]);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(reqData);
		
		sendPost(activity, url, rp, new BuyCallback(handler,activity));
	}
	
	/**
	 * 获取交易记录
	 * @param activity
	 * @param uuid
	 * @param page
	 * @param handler
	 */
	public static void getTradeRecords(final Activity activity, String uuid, int page, final ApiCallback handler){
		// uuid goes into the audit path as given, and the page goes under "page", not "cur_page".
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/audit/user/").append(uuid).toString();
		
		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("page", page);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(reqData);
		
		showDialog2(activity);
		
		sendGetAlt(activity, url, rp, new AuditCallback(handler,activity));
		
	}
	
	//获取用户大大豆
	public static void getDadouChart(final Activity activity, String uuid, final ApiCallback handler){
		// uuid goes into the chart path and no parameters are sent.
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/chart/dadou/").append(uuid).toString();
		
		final JSONObject reqData = new JSONObject();
		showDialog2(activity);
		sendGetAlt(activity, url, null, new DadouChartCallback(handler));
	}
	
	/**
	 * Header keys map as written: per_page to count, previous to enabled, next to visible. Each
	 * result becomes an inner WealthRecord made through data.new, with date to label, reason to
	 * url and value to index.
	 */
	public static PageData parseDadouPage(final JSONObject response){
		PageData data = new PageData();
		data.setCount(CommonUtils.getInt(response, "per_page", 0));
		data.setEnabled(CommonUtils.getBoolean(response, "previous", false));
		data.setVisible(CommonUtils.getBoolean(response, "next", false));
		JSONArray results = CommonUtils.getArray(response, "results");
		if(results == null || results.length() == 0)
			return data;
		List<PageData.WealthRecord> items = new ArrayList<PageData.WealthRecord>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject result = (JSONObject) CommonUtils.getObjectAt(results, i);
			PageData.WealthRecord item = data.new WealthRecord();
			item.setLabel(CommonUtils.getString(result, "date", ""));
			item.setUrl(CommonUtils.getString(result, "reason", ""));
			item.setIndex(CommonUtils.getInt(result, "value", 0));
			items.add(item);
		}
		data.setItems(items);
		return data;
	}
	
	/**
	 * 获取用户交易记录
	 * @param activity
	 * @param uuid
	 * @param page
	 * @param handler
	 */
	public static void getTradeRecordsByUser(final Activity activity, final String uuid, final int page, final ApiCallback handler){
		// uuid goes in the JSON as "uid", not in the path.
		showLoading = false;
		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append("/trade/").toString();
		
		final JSONObject reqData = new JSONObject();
		try {
			reqData.put("uid", uuid);
			reqData.put("page", page);
		} catch (final Exception e) {
		}
		final RequestParams rp = buildParams(reqData);
		
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new TradeCallback(handler,activity));
	}
 	
	/**
	 * POSTs the current user's id to empty the essay search history.
	 */
	public static void clearZuowenHistory(final Activity activity, final ApiCallback apiCallback){
		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		final RequestParams rp = buildParams(params);
		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/zuowen/search/history/empty/").toString(), rp, new ClearHistoryCallback(apiCallback));
	}
	
	/**
	 * page and per_page go as strings exactly as written, not as numbers.
	 */
	public static void getZuowenHistory(final Activity activity, final ApiCallback apiCallback){
		final JSONObject params = new JSONObject();
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		CommonUtils.putString(params, "page", "0");
		CommonUtils.putString(params, "per_page", " 10");

		final RequestParams rp = buildParams(params);

		final String url = new StringBuilder(String.valueOf(getBaseUrl(activity)))
				.append("/zuowen/search/history/").toString();
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new ZuowenHistoryCallback(apiCallback));
	}
	
	/**
	 * Each ad with nav_location 1 goes into first, and every other value into second. A later ad
	 * in the same slot replaces the earlier one. A missing "ads" array fails on length and returns
	 * the empty pair. A null reply gives null.
	 */
	public static QuestionPair parseAdConfig(final JSONObject response){
		if(response == null)
			return null;
		JSONArray jItems = response.optJSONArray("ads");
		QuestionPair ac = new QuestionPair();
		try{
			for(int i=0;i<jItems.length();i++){
				JSONObject item = jItems.getJSONObject(i);
				// This is model.ItemInfo from the imports, not the common.ItemInfo used by the
				// history parsers.
				ItemInfo adItem = new ItemInfo();
				adItem.url = item.optString("url");
				adItem.count = item.optInt("nav_location");
				adItem.name = item.optString("text");
				adItem.id = item.optInt("type");
				
				if(adItem.count == 1)
					ac.first = adItem;
				else
					ac.second = adItem;
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ac;
	}
	
	/**
	 * GETs the ad configuration with an encoded empty JSON.
	 */
	public static void getAds(final Activity activity, final ApiCallback apiCallback){
		final JSONObject params = new JSONObject();
		final RequestParams rp = buildParams(params);
		
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/_sysconfig/ads/").toString();
		showDialog2(activity);
		sendGetAlt(activity, url, rp, new AdsCallback(apiCallback));
	}
	
	/**
	 * Header keys map as written: per_page to total, count to progress, previous to started, next
	 * to finished. Item keys map likewise: id to page, time to author, price to publisher, pic to
	 * isbn.
	 */
	public static ExchangeRecord parseProductPage(final JSONObject response){
		ExchangeRecord data = new ExchangeRecord();
		data.setTotal(CommonUtils.getInt(response, "per_page", 0));
		data.setProgress(CommonUtils.getInt(response, "count", 0));
		data.setStarted(CommonUtils.getBoolean(response, "previous", false));
		data.setFinished(CommonUtils.getBoolean(response, "next", false));
		JSONArray results = CommonUtils.getArray(response, "results");
		if(results == null || results.length() == 0)
			return data;
		List<ExchangeRecord.ExchangeRecordItem> items = new ArrayList<ExchangeRecord.ExchangeRecordItem>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject result = (JSONObject) CommonUtils.getObjectAt(results, i);
			ExchangeRecord.ExchangeRecordItem item = data.new ExchangeRecordItem();
			item.setPage(CommonUtils.getInt(result, "id", -1));
			item.setTitle(CommonUtils.getString(result, "title", ""));
			item.setAuthor(CommonUtils.getString(result, "time", ""));
			item.setPublisher(CommonUtils.getString(result, "price", ""));
			item.setIsbn(CommonUtils.getString(result, "pic", ""));
			items.add(item);
		}
		data.setRecords(items);
		return data;
	}

	/**
	 * The unread flags and texts go into MyPostInfo setters as named: each "_flag" boolean and
	 * each text key has its own setter. Keys that are absent fall back to false or "".
	 */
	static MyPostInfo parseUnreadStatus(final JSONObject response) {
		MyPostInfo status = new MyPostInfo();
		status.setSound(CommonUtils.getBoolean(response, "question_flag", false));
		status.setVibrate(CommonUtils.getBoolean(response, "answer_flag", false));
		status.setRememberPassword(CommonUtils.getBoolean(response, "post_flag", false));
		status.setAutoLogin(CommonUtils.getBoolean(response, "comment_flag", false));
		status.setAutoUpdate(CommonUtils.getBoolean(response, "message_flag", false));
		status.setAccount(CommonUtils.getString(response, "question", ""));
		status.setPassword(CommonUtils.getString(response, "answer", ""));
		status.setNickname(CommonUtils.getString(response, "post", ""));
		status.setAvatarUrl(CommonUtils.getString(response, "comment", ""));
		status.setToken(CommonUtils.getString(response, "message", ""));
		status.setDarkMode(CommonUtils.getBoolean(response, "post_box_flag", false));
		status.setNotifications(CommonUtils.getBoolean(response, "question_box_flag", false));
		return status;
	}
	
	/**
	 * Reports an ad task of type "1" for the current user through sendPost.
	 */
	public static void requestAdTask(final Activity activity, final ApiCallback apiCallback){
		String url = new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/task/ad/").toString();
		JSONObject params = new JSONObject();
		CommonUtils.putString(params, "type", "1");
		Log.i("", "uid:"+AppSettings.getUserUUId());
		Log.i("", "url:"+url);
		CommonUtils.putString(params, "uid", AppSettings.getUserUUId());
		RequestParams rp = buildParams(params);
		sendPost(activity, url, rp, new AdTaskCallback(apiCallback));
	}

	/**
	 * The uid is not sent as given: its bytes are handed to the library call shown, and its return
	 * value is what goes under "uid". A null uid fails at getBytes before any request is made.
	 */
	public static void requestPaySign(Activity activity, String uid,
			ApiCallback apiCallback) {
		JSONObject params = new JSONObject();
		CommonUtils.putString(params, "uid",
				com.alipay.sdk.g.a_2.a(uid.getBytes()));
		try {
			Log.e("", "============================================= "+params.getString("uid"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestParams rp = buildParams(params);
		sendPost(activity, new StringBuilder(String.valueOf(getBaseUrl(activity))).append(
				"/_sysconfig/pay_sign/").toString(), rp, new SignCallback(apiCallback));
	}
}
