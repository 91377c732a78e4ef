package qaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the QA server behind common/HomeworkApi, which is not here: one JDK HttpServer on
 * 127.0.0.1 with its state in memory. It serves the paths HomeworkApi builds under /qa, reads the
 * api_params JSON (EngineFile's stand-in passes it through unchanged) and the uploaded files, and
 * answers with the fields HomeworkApi's parsers read, computed from what was stored. Uploads are
 * served back under /qa/media/, with plain placeholders for the media that the seed links. Errors answer {"error": text} with a 4xx status. Billing refuses.
 * What users cannot create (videos, essays, question bank, products, cities, subjects, teachers,
 * tasks, ads) comes from seed.json beside this class.
 * Run: mvn -q compile exec:java -Dexec.mainClass=qaserver.QaServer [-Dexec.arguments=PORT]
 */
public final class QaServer implements HttpHandler
{
	/** A JSON object; stored items keep what only the server sees under names starting with '_'. */
	static final class M extends LinkedHashMap<String, Object>
	{
	}

	/** An error answer: the status and the text under "error". */
	static final class Err extends RuntimeException
	{
		final int code;

		Err(int code, String text)
		{
			super(text);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final String base;
	private final M seed;
	private final List<M> users = new ArrayList<M>(), questions = new ArrayList<M>(), answers = new ArrayList<M>(),
			replies = new ArrayList<M>(), posts = new ArrayList<M>(), comments = new ArrayList<M>(), videoComments = new ArrayList<M>(),
			messages = new ArrayList<M>(), trades = new ArrayList<M>(), reports = new ArrayList<M>(), feedbacks = new ArrayList<M>();
	private final Map<String, byte[]> media = new HashMap<String, byte[]>();
	private int devices;

	// the request being routed (one at a time)
	private List<String> seg;
	private String method;
	private final String[] w = new String[2];
	private Map<String, String> form;
	private Map<String, byte[]> files;

	private QaServer(int port) throws IOException
	{
		InputStream in = QaServer.class.getResourceAsStream("seed.json");
		seed = map(Json.parse(new String(readAll(in != null ? in : new FileInputStream("stubs/java/qaserver/seed.json")), StandardCharsets.UTF_8)));
		for (Object t : list(seed.get("teachers")))
			newUser("").putAll(map(t));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/qa";
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static QaServer start(int port) throws IOException
	{
		return new QaServer(port);
	}

	/** The API base, for System.setProperty("homeworkdog.api", ...). */
	public String url()
	{
		return base;
	}

	public void stop()
	{
		http.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8630).url());
		Thread.currentThread().join();
	}

	// ---- HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException
	{
		int code = 200;
		byte[] out;
		String type = "application/json; charset=UTF-8";
		try
		{
			seg = new ArrayList<String>();
			for (String part : ex.getRequestURI().getRawPath().split("/"))
				if (part.length() > 0)
					seg.add(URLDecoder.decode(part, "UTF-8"));
			if (seg.isEmpty() || !seg.remove(0).equals("qa") || seg.isEmpty())
				throw new Err(404, "no such path");
			method = ex.getRequestMethod();
			synchronized (this)
			{
				if (seg.size() > 1 && seg.get(0).equals("media"))
				{
					String name = String.join("/", seg.subList(1, seg.size()));
					if ((out = media.get(name)) == null && (out = placeholder(name)) == null)
						throw new Err(404, "no such file");
					type = URLConnection.guessContentTypeFromName(name);
				}
				else
				{
					readForm(ex);
					String params = form.get("api_params");
					out = json(route(params == null || params.trim().isEmpty() ? new M() : map(Json.parse(params))));
					code = method.equals("POST") ? 201 : 200;
				}
			}
		}
		catch (Err e)
		{
			code = e.code;
			out = json(o("error", e.getMessage()));
		}
		catch (RuntimeException e)
		{
			code = 400;
			out = json(o("error", String.valueOf(e)));
		}
		ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The client drops bodies of 10 bytes or less, so short ones are padded with spaces. */
	private static byte[] json(Object body)
	{
		return String.format("%-16s", Json.write(body)).getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; )
			bytes.write(buf, 0, n);
		in.close();
		return bytes.toByteArray();
	}

	/** Reads the query and the url-encoded or multipart body: fields into form, files into files. */
	private void readForm(HttpExchange ex) throws IOException
	{
		form = new HashMap<String, String>();
		files = new HashMap<String, byte[]>();
		decodeInto(ex.getRequestURI().getRawQuery());
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!ct.contains("boundary="))
		{
			decodeInto(body);
			return;
		}
		for (String part : body.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim())))
		{
			int h = part.indexOf("\r\n\r\n");
			String head = h < 0 ? "" : part.substring(0, h);
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			byte[] bytes = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			if (file.find())
			{
				files.put(name.group(1), bytes);
				form.put("_" + name.group(1), file.group(1));
			}
			else
				form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private void decodeInto(String encoded) throws IOException
	{
		for (String pair : String.valueOf(encoded).split("&"))
			if (pair.indexOf('=') > 0)
				form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
	}

	/** Keeps an uploaded file and returns the URL it is served at, or "" when none came. */
	private String save(String field)
	{
		byte[] data = files.get(field);
		if (data == null || data.length == 0)
			return "";
		String fileName = String.valueOf(form.get("_" + field));
		String name = "upload/" + (media.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : field.equals("audio") ? ".amr" : ".jpg");
		media.put(name, data);
		return base + "/media/" + name;
	}

	/** Puts the text and the uploaded image (also as thumbnail) and audio into a new item. */
	private M content(M p, M item)
	{
		String image = save("image"), audio = save("audio");
		if (str(p, "text").isEmpty() && image.isEmpty() && audio.isEmpty())
			throw new Err(400, "内容不能为空");
		item.putAll(o("text", str(p, "text"), "image", image, "thumbnail", image, "audio", audio));
		return stamp(item);
	}

	// ---- small helpers

	static M o(Object... kv)
	{
		M m = new M();
		for (int k = 0; k < kv.length; k += 2)
			m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static M map(Object o)
	{
		return o == null ? new M() : (M) o;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Object o)
	{
		return o == null ? new ArrayList<T>() : (List<T>) o;
	}

	/** The list kept under key, made when missing. */
	static <T> List<T> listIn(M m, String key)
	{
		m.putIfAbsent(key, new ArrayList<Object>());
		return list(m.get(key));
	}

	@SuppressWarnings("unchecked")
	static Set<Object> set(M m, String key)
	{
		m.putIfAbsent(key, new HashSet<Object>());
		return (Set<Object>) m.get(key);
	}

	static String str(M p, String key)
	{
		return p.get(key) == null ? "" : String.valueOf(p.get(key)).trim();
	}

	static int num(Object v, int def)
	{
		try
		{
			return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).replaceAll("[^-0-9]", ""));
		}
		catch (RuntimeException e)
		{
			return def;
		}
	}

	static boolean yes(Object v)
	{
		return Boolean.TRUE.equals(v) || "true".equals(v);
	}

	private static String now(String zone)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone));
		return f.format(new Date());
	}

	private static String today()
	{
		return LocalDate.now().toString();
	}

	/** Times go out in UTC (the client adds the local offset); _day is the local day. */
	private static M stamp(M item)
	{
		item.put("time", now("UTC"));
		item.put("_day", today());
		return item;
	}

	private static M add(List<M> to, M item)
	{
		item.put("id", to.size() + 1);
		to.add(item);
		return item;
	}

	private static M find(List<M> in, Object id, String what)
	{
		int n = num(id, 0);
		if (n < 1 || n > in.size())
			throw new Err(404, what + "不存在");
		return in.get(n - 1);
	}

	/** The item that item.key points at. */
	private static M ref(List<M> in, M item, String key)
	{
		return in.get(num(item.get(key), 0) - 1);
	}

	/** Who made the item. */
	private M by(M item)
	{
		return userWithId(item.get("_by"));
	}

	/** The user whose user id (its 达人号) is given. */
	private M userWithId(Object id)
	{
		return users.get(num(id, 0) - FIRST_ID);
	}

	private static List<M> keep(List<M> in, Predicate<M> test)
	{
		List<M> out = new ArrayList<M>();
		for (M item : in)
			if (test.test(item))
				out.add(item);
		return out;
	}

	private static List<M> where(List<M> in, String key, Object value)
	{
		return keep(in, item -> String.valueOf(value).equals(String.valueOf(item.get(key))));
	}

	private static List<Object> each(List<M> in, Function<M, Object> f)
	{
		List<Object> out = new ArrayList<Object>();
		for (M item : in)
			out.add(f.apply(item));
		return out;
	}

	private static <T> List<T> newestFirst(List<T> in)
	{
		List<T> out = new ArrayList<T>(in);
		Collections.reverse(out);
		return out;
	}

	/** Copies the fields that go out as they are (names without a leading '_'). */
	private static M pub(M item)
	{
		M m = new M();
		for (String k : item.keySet())
			if (!k.startsWith("_"))
				m.put(k, item.get(k));
		return m;
	}

	/** One page of an app list (cur_page counts from 0): count (all), cur_num, has_next and the items under key. */
	private static M page(M p, List<?> all, String key)
	{
		int per = Math.max(1, num(p.get("per_page"), 10)), from = Math.max(0, num(p.get("cur_page"), 0)) * per;
		return o("count", all.size(), "cur_num", Math.max(0, Math.min(per, all.size() - from)), "has_next", from + per < all.size(),
				key, new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + per, all.size()))));
	}

	/** One page in the style of the mall, ledger and history lists: count, per_page, previous, next, results. */
	private static M page1(M p, List<?> all, int from)
	{
		int per = Math.max(1, num(p.get("per_page"), 10));
		from *= per;
		return o("count", all.size(), "per_page", per, "previous", from > 0, "next", from + per < all.size(),
				"results", new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + per, all.size()))));
	}

	// ---- users

	/** A user's id is its 达人号: the first user's is 80000001. */
	private static final int FIRST_ID = 80000001;

	private M newUser(String name)
	{
		M u = o("user_id", FIRST_ID + users.size(), "darenhao", FIRST_ID + users.size(), "username", name, "gender", "", "age", -1, "birthday", "",
				"avatar", "", "avatar_url", "", "school", "", "district", "", "grade", 0, "identity", "student", "dadou", 0, "dacoin", 0, "exp", 0,
				"_uid", UUID.randomUUID().toString().replace("-", ""));
		users.add(u);
		gain(u, num(seed.get("register_beans"), 0), "注册奖励");
		return u;
	}

	/** The user named by a uid, a user id, a darenhao, a phone number or a user name. */
	private M user(Object key)
	{
		for (M u : users)
			for (String f : new String[] { "_uid", "user_id", "darenhao", "phone", "username" })
				if (key != null && !"".equals(key) && String.valueOf(key).equals(String.valueOf(u.get(f))))
					return u;
		return null;
	}

	private M need(Object key)
	{
		M u = user(key);
		if (u == null)
			throw new Err(404, "用户不存在");
		return u;
	}

	/** The user acting: uid from the params, else the user in the path (/user/{seg}/...). */
	private M me(M p)
	{
		M u = user(p.containsKey("uid") ? p.get("uid") : seg.get(0).equals("user") ? seg.get(1) : null);
		if (u == null)
			throw new Err(401, "wrong: account, please log in");
		return u;
	}

	private static int id(M item)
	{
		return num(item.containsKey("user_id") ? item.get("user_id") : item.get("id"), 0);
	}

	private static boolean is(M u, Object userId)
	{
		return u != null && String.valueOf(u.get("user_id")).equals(String.valueOf(userId));
	}

	private static boolean follows(M u, M other)
	{
		return u != null && set(u, "_follows").contains(id(other));
	}

	private static void gain(M u, int value, String reason)
	{
		u.put("dadou", num(u.get("dadou"), 0) + value);
		listIn(u, "_ledger").add(0, o("date", now(null), "reason", reason, "value", value));
	}

	private static void exp(M u, int points)
	{
		u.put("exp", num(u.get("exp"), 0) + points);
	}

	/** A user as lists show one. */
	private M brief(M u)
	{
		int exp = num(u.get("exp"), 0), level = exp / 100 + 1;
		List<Object> titles = list(seed.get("titles"));
		return o("user_id", u.get("user_id"), "username", u.get("username"), "avatar", u.get("avatar"), "avatar_url", u.get("avatar_url"),
				"gender", u.get("gender"), "age", u.get("age"), "identity", u.get("identity"), "answers_count", where(answers, "_by", id(u)).size(),
				"attribute", o("exp", exp, "level", level, "level_max_exp", level * 100, "title", titles.get(Math.min(level, titles.size()) - 1)));
	}

	private List<Object> people(List<M> list, M viewer)
	{
		return each(list, u ->
		{
			M m = brief(u);
			m.put("is_following", follows(viewer, u));
			return m;
		});
	}

	/** The full profile, as user info and login answer it. */
	private M profile(M u, M viewer)
	{
		M m = pub(u);
		int praises = 0, adoptions = 0;
		boolean praised = false;
		for (M a : where(answers, "_by", id(u)))
		{
			praises += set(a, "_votes").size();
			adoptions += yes(a.get("adopted")) ? 1 : 0;
			praised |= viewer != null && set(a, "_votes").contains(id(viewer));
		}
		if (viewer != u)
			m.remove("phone");
		m.putAll(o("answers_count", where(answers, "_by", id(u)).size(), "question_count", where(questions, "_by", id(u)).size(),
				"get_adoptions", adoptions, "get_praises", praises, "is_praised", praised, "is_following", follows(viewer, u),
				"friends_count", set(u, "_follows").size(), "fllowers_count", keep(users, f -> follows(f, u)).size(),
				"favourites_count", set(u, "_fav_question").size() + set(u, "_fav_post").size(),
				"signin_task_complete", progress(u, "everyday_sign") > 0, "attribute", brief(u).get("attribute")));
		return m;
	}

	// ---- tasks and beans

	/** How far a task of the seed's task lists has come today (or ever, for one-off tasks). */
	private int progress(M u, String task)
	{
		if (task.equals("everyday_sign"))
			return set(u, "_signins").contains(today()) ? 1 : 0;
		if (task.equals("everyday_ask") || task.equals("everyday_answer"))
			return where(where(task.endsWith("ask") ? questions : answers, "_by", id(u)), "_day", today()).size();
		return u.containsKey(task.equals("once_phone") ? "phone" : "_avatar") ? 1 : 0;
	}

	/** Gives a task's beans when its progress has just reached the goal; a one-off task pays once. */
	private void award(M u, String task)
	{
		for (Object group : map(seed.get("tasks")).values())
			for (Object t : list(group))
				if (task.equals(map(t).get("title")) && progress(u, task) == num(map(t).get("goal"), 1)
						&& (!task.startsWith("once") || set(u, "_paid").add(task)))
					gain(u, num(map(t).get("dadou"), 0), str(map(t), "name"));
	}

	/** extra: the text of what the message is about (the question, answer or post), shown on its row. */
	private void message(Object to, int type, String title, String text, Object extra)
	{
		add(messages, stamp(o("msg_type_id", type, "msg_type", list(seed.get("message_types")).get(type - 1), "title", title,
				"priority", "normal", "extra_info", String.valueOf(extra), "content", o("text", text), "_to", to)));
	}

	// ---- questions, answers, posts as the parsers read them

	private M question(M q, M viewer)
	{
		M m = pub(q);
		m.putAll(o("answers_count", where(answers, "_q", id(q)).size(), "is_favorited", favourite(viewer, "question", id(q), null),
				"is_asker", is(viewer, q.get("_by")), "unread", is(viewer, q.get("_by")) && yes(q.get("_unread"))));
		// a question's row shows this beside the answer icon: its answers again
		m.put("comments_count", m.get("answers_count"));
		return m;
	}

	private M askedQuestion(M q, M viewer)
	{
		M m = question(q, viewer);
		return o("is_asker", m.get("is_asker"), "is_favorited", m.get("is_favorited"), "asker", brief(by(q)), "question", m);
	}

	private M answer(M a, M viewer)
	{
		M m = pub(a);
		boolean mine = is(viewer, a.get("_by"));
		// an answer's thread counts the answer itself and its replies, as the app's answer page lists them
		m.putAll(o("replies_count", where(replies, "_a", id(a)).size() + 1, "vote_count", set(a, "_votes").size(),
				"is_vote", viewer != null && set(a, "_votes").contains(id(viewer)), "unread", mine && yes(a.get("_unread")),
				"play_adopted_animation", mine && yes(a.get("_anim")), "is_asker", is(by(ref(questions, a, "_q")), a.get("_by"))));
		return m;
	}

	private M reply(M r)
	{
		M m = pub(r);
		m.put("is_asker", is(by(ref(questions, ref(answers, r, "_a"), "_q")), r.get("_by")));
		m.put("replies_count", 0);
		return m;
	}

	private M post(M p, M viewer)
	{
		M m = pub(p);
		m.putAll(o("comments_count", where(comments, "_p", id(p)).size(), "is_poster", is(viewer, p.get("_by")),
				"is_favorited", favourite(viewer, "post", id(p), null), "unread", is(viewer, p.get("_by")) && yes(p.get("_unread"))));
		return m;
	}

	private M comment(M c, M viewer)
	{
		M m = pub(c);
		m.put("unread", is(viewer, c.get("_by")) && yes(c.get("_unread")));
		return m;
	}

	private List<Object> commentList(List<M> list, M viewer)
	{
		return each(list, c -> o("respondent", brief(by(c)), "comment", comment(c, viewer)));
	}

	/** Whether u keeps the item among the favourites; with add, first adds it (true) or drops it. */
	private static boolean favourite(M u, String type, int id, Object add)
	{
		Set<Object> favs = u == null ? new HashSet<Object>() : set(u, "_fav_" + type);
		if (add != null && yes(add))
			favs.add(id);
		else if (add != null)
			favs.remove(id);
		return favs.contains(id);
	}

	// ---- seed content

	private String name(String table, Object code)
	{
		return str(map(seed.get(table)), String.valueOf(code));
	}

	/** A video lesson as the list parsers read it; its pictures sit under com/example/ (the client cuts the URL there). */
	private M video(M v)
	{
		String pic = base + "/media/com/example/" + v.get("key");
		return o("key", v.get("key"), "title", v.get("title"), "grade", name("grades", v.get("grade")), "subject", name("subjects", v.get("subject")),
				"duration", v.get("duration"), "view_count", str(v, "view_count"), "video_pic", pic + ".png",
				"video_thumbnail", pic + "_thumbnail.png", "video_url", pic + ".mp4");
	}

	/** A plain placeholder (a grey picture, an empty MP4) for a file that the seed links: its lessons' videos and pictures, its products' pictures; else null. */
	private byte[] placeholder(String name)
	{
		boolean linked = false;
		for (M v : seedList("videos"))
			for (String key : new String[] { "video_pic", "video_thumbnail", "video_url" })
				linked |= (base + "/media/" + name).equals(video(v).get(key));
		for (M pr : seedList("products"))
			linked |= list(pr.get("pics")).contains(name);
		return !linked ? null : Base64.getDecoder().decode(name.endsWith(".mp4") ? "AAAAGGZ0eXBpc29tAAACAGlzb21tcDQx"
				: "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=");
	}

	/** Whether a lesson's grade (1 小学, 2-4 初一..初三, 5-7 高一..高三) fits the filter: none, itself, or the app's stage 8 初中 or 9 高中. */
	private static boolean inGrade(int filter, Object grade)
	{
		int g = num(grade, 0);
		return filter <= 0 || filter == g || filter == 8 && g >= 2 && g <= 4 || filter == 9 && g >= 5 && g <= 7;
	}

	private M seedItem(String kind, String key, Object value)
	{
		for (Object item : list(seed.get(kind)))
			if (String.valueOf(value).equals(String.valueOf(map(item).get(key))))
				return map(item);
		throw new Err(404, "不存在: " + value);
	}

	private List<M> seedList(String kind)
	{
		return list(seed.get(kind));
	}

	private M ti(M t)
	{
		return o("id", t.get("id"), "question", t.get("question"), "answer", t.get("answer"), "grade", name("grades", t.get("grade")),
				"subject", name("subjects", t.get("subject")));
	}

	/** An essay; the result list hands its id on to the detail page (/zuowen/{id}/), whose text is HTML, the list's plain. */
	private static M essay(M e, boolean html)
	{
		return o("id", e.get("id"), "name", e.get("name"), "label", e.get("grade"), "ticai", e.get("ticai"), "detail", e.get("word_count") + "字",
				"content", html ? "<p>" + str(e, "content").replace("\n", "</p><p>") + "</p>" : str(e, "content"));
	}

	/** A product; its pictures are paths under the API base (the client puts the base before them). */
	private M product(M pr)
	{
		M m = pub(pr);
		List<Object> pics = new ArrayList<Object>();
		for (Object pic : list(pr.get("pics")))
			pics.add("media/" + pic);
		m.put("pics", pics);
		return m;
	}

	/** Characters of the key found in the text, as a rough match score. */
	private static int score(String key, String text)
	{
		int n = 0;
		for (char c : key.toCharArray())
			n += c > ' ' && text.indexOf(c) >= 0 ? 1 : 0;
		return n;
	}

	private static boolean fits(String filter, Object value)
	{
		return filter.isEmpty() || filter.equals("全部") || filter.equals(String.valueOf(value));
	}

	private static int age(String birthday)
	{
		try
		{
			// the app sends "2009-5-20", without zero padding
			String[] d = birthday.split("\\D+");
			return Period.between(LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])), LocalDate.now()).getYears();
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	// ---- routing

	/** True when the request has this method and path; the '*' parts go into w. */
	private boolean at(String m, String pattern)
	{
		String[] parts = pattern.split("/");
		if (!m.equals(method) || parts.length != seg.size())
			return false;
		for (int k = 0, n = 0; k < parts.length; k++)
			if (parts[k].equals("*"))
				w[n++] = seg.get(k);
			else if (!parts[k].equals(seg.get(k)))
				return false;
		return true;
	}

	private Object route(M p)
	{
		M viewer = user(p.containsKey("uid") ? p.get("uid") : p.get("uuid"));
		if (at("GET", "device/id"))
			return o("device", "dev" + (++devices) + "-" + Integer.toHexString(str(p, "device_info").hashCode()));
		if (at("POST", "user/reg"))
		{
			String name = str(p, "username");
			if (name.isEmpty() || str(p, "password").isEmpty())
				throw new Err(400, "用户名和密码不能为空");
			if (user(name) != null)
				throw new Err(406, "该用户名已被注册");
			M u = newUser(name);
			u.put("_password", str(p, "password"));
			if (name.matches("1\\d{10}"))
				u.put("phone", Long.valueOf(name));
			return o("darenhao", u.get("darenhao"), "uid", u.get("_uid"), "user_id", u.get("user_id"));
		}
		if (at("GET", "user/login"))
		{
			M u = user(p.get("account"));
			if (!str(p, "openid").isEmpty())
			{
				// sign-in through a platform: one account per platform id, made on first use
				String openid = str(p, "snstype") + ":" + str(p, "openid"), name = str(p, "username");
				List<M> known = where(users, "_openid", openid);
				u = known.isEmpty() ? newUser(name.isEmpty() || user(name) != null ? openid : name) : known.get(0);
				u.put("_openid", openid);
			}
			else if (u == null || !str(p, "password").equals(u.get("_password")))
				throw new Err(401, "wrong: account or password");
			for (String k : new String[] { "gender", "birthday", "avatar", "avatar_url" })
				if (str(u, k).isEmpty() && !str(p, k).isEmpty())
					u.put(k, str(p, k));
			if (!str(u, "birthday").isEmpty())
				u.put("age", age(str(u, "birthday")));
			M m = profile(u, u);
			m.put("uid", u.get("_uid"));
			return m;
		}
		if (at("PUT", "user/password"))
		{
			// without old_password this is the reset after the SMS check
			M u = user(p.get("account"));
			if (u == null)
				throw new Err(404, "wrong: account");
			if (p.containsKey("old_password") && !str(p, "old_password").equals(u.get("_password")))
				throw new Err(403, "wrong: password");
			if (str(p, "new_password").isEmpty())
				throw new Err(400, "新密码不能为空");
			u.put("_password", str(p, "new_password"));
			return o("user_id", u.get("user_id"), "darenhao", u.get("darenhao"));
		}
		if (at("GET", "user/teachers"))
			return page(p, each(where(users, "identity", "t"), t -> profile(t, viewer)), "teachers");
		if (at("GET", "user/teacher/info/*"))
			return profile(need(w[0]), viewer);
		if (seg.size() > 2 && seg.get(0).equals("user"))
			return userPath(p, viewer != null ? viewer : need(seg.get(1)));
		if (at("POST", "task/signin"))
		{
			M u = me(p);
			if (!set(u, "_signins").add(today()))
				throw new Err(400, "今天已经签到过了");
			exp(u, 1);
			award(u, "everyday_sign");
			return o("beans", u.get("dadou"), "dadou", u.get("dadou"));
		}
		if (at("POST", "task/ad"))
		{
			M u = me(p);
			set(u, "_ads").add(str(p, "type"));
			return o("type", str(p, "type"), "dadou", u.get("dadou"));
		}
		if (seg.get(0).equals("data") || seg.get(0).equals("answer"))
			return dataPath(p, viewer);
		if (at("GET", "zuowen/search"))
		{
			String key = str(p, "name");
			int limit = num(str(p, "word_count"), 0);
			List<M> found = keep(seedList("essays"), e -> (str(e, "name").contains(key) || str(e, "content").contains(key)) && fits(str(p, "ticai"), e.get("ticai"))
					&& fits(str(p, "grade"), e.get("grade")) && (limit <= 0 || num(e.get("word_count"), 0) <= limit && num(e.get("word_count"), 0) > limit / 2));
			if (viewer != null && !key.isEmpty())
			{
				List<M> history = listIn(viewer, "_zuowen");
				history.removeAll(where(history, "name", key));
				history.add(0, o("name", key, "datetime", now(null)));
			}
			return page(p, each(found, e -> essay(e, false)), "results");
		}
		if (at("GET", "zuowen/search/history"))
			return o("results", listIn(me(p), "_zuowen"));
		if (at("POST", "zuowen/search/history/empty"))
		{
			listIn(me(p), "_zuowen").clear();
			return o("results", new ArrayList<Object>());
		}
		if (at("GET", "zuowen/*"))
			return essay(seedItem("essays", "id", w[0]), true);
		if (at("GET", "product"))
		{
			String key = str(p, "name");
			List<M> found = keep(seedList("products"), pr -> key.isEmpty() || key.equals(pr.get("category")) || key.equals(pr.get("category_name"))
					|| str(pr, "title").contains(key));
			return page1(p, each(found, this::product), num(p.get("page"), 1) - 1);
		}
		if (at("GET", "product/*"))
			return product(seedItem("products", "id", w[0]));
		if (at("POST", "product/*/buy"))
		{
			M u = me(p), pr = seedItem("products", "id", w[0]);
			int price = (int) Math.ceil(Double.parseDouble(str(pr, "price")));
			if (num(u.get("dadou"), 0) < price)
				throw new Err(406, "大豆不足");
			gain(u, -price, "兑换" + pr.get("title"));
			M t = add(trades, stamp(o("title", pr.get("title"), "subtitle", pr.get("subtitle"), "price", str(pr, "price"), "pic", "media/" + list(pr.get("pics")).get(0),
					"description", (str(p, "receiver_name") + " " + str(p, "receiver_phone") + " " + str(p, "receiver_address")).trim(), "_by", id(u))));
			return o("id", t.get("id"), "dadou", u.get("dadou"));
		}
		if (at("GET", "trade"))
			return page1(p, each(newestFirst(where(trades, "_by", id(me(p)))), QaServer::pub), num(p.get("page"), 1) - 1);
		if (at("GET", "audit/user/*"))
			return page1(p, listIn(need(w[0]), "_ledger"), num(p.get("page"), 1) - 1);
		if (at("GET", "chart/dadou/*"))
		{
			// the balance at the end of each of the last five days, newest first
			M u = need(w[0]);
			int balance = num(u.get("dadou"), 0), k = 0;
			List<M> ledger = listIn(u, "_ledger");
			List<Object> days = new ArrayList<Object>();
			for (int d = 0; d < 5; d++)
			{
				String day = LocalDate.now().minusDays(d).toString();
				for (; k < ledger.size() && str(ledger.get(k), "date").compareTo(day + " 99") > 0; k++)
					balance -= num(ledger.get(k).get("value"), 0);
				days.add(o("date", day, "reason", "", "value", balance));
			}
			return o("per_page", 5, "previous", false, "next", false, "results", days);
		}
		if (at("GET", "locationservice/city"))
			return seed.get("cities");
		if (at("GET", "locationservice/city/*"))
			return map(map(seed.get("districts")).get(w[0]));
		if (at("GET", "_sysconfig/ads"))
			return o("ads", seed.get("ads"));
		if (at("POST", "paygate/wechat/prepay") || at("POST", "_sysconfig/pay_sign"))
			throw new Err(403, "支付暂不可用");
		throw new Err(404, "no such path: " + method + " /" + String.join("/", seg));
	}

	/** /user/{seg}/...: {seg} is a uid, user id, darenhao or phone (changes need the uid); viewer is the asking user, else that one. */
	private Object userPath(M p, M viewer)
	{
		M u = need(seg.get(1));
		if (!method.equals("GET") && !seg.get(1).equals(u.get("_uid")))
			throw new Err(401, "wrong: account, please log in");
		seg.set(1, "*");
		if (at("GET", "user/*/info"))
			return profile(u, viewer);
		if (at("PUT", "user/*/info"))
		{
			for (String k : new String[] { "username", "school", "gender", "birthday", "grade", "intro" })
				if (p.containsKey(k))
				{
					if (k.equals("username") && user(p.get(k)) != null && user(p.get(k)) != u)
						throw new Err(406, "该用户名已被使用");
					u.put(k, p.get(k));
				}
			if (p.containsKey("birthday"))
				u.put("age", age(str(u, "birthday")));
			for (Object cities : map(seed.get("districts")).values())
				if (map(cities).containsKey(str(p, "district")))
					u.put("district", map(cities).get(str(p, "district")));
			if (num(p.get("phone"), -1) == 0)
				u.remove("phone");
			else if (p.containsKey("phone"))
			{
				if (user(p.get("phone")) != null && user(p.get("phone")) != u)
					throw new Err(406, "该手机号已被绑定");
				u.put("phone", Long.valueOf(str(p, "phone")));
				award(u, "once_phone");
			}
			return profile(u, u);
		}
		if (at("POST", "user/*/avatar"))
		{
			String url = save("avatar");
			if (url.isEmpty())
				throw new Err(400, "没有收到头像");
			u.putAll(o("avatar", url, "avatar_url", url, "_avatar", true));
			award(u, "once_avatar");
			return o("avatar", url);
		}
		if (at("GET", "user/*/friends"))
		{
			// the people u follows; "teachers" holds the teachers among them, with the teacher
			// fields (seniority, grade, subject, intro) that the teacher lists read
			List<M> list = new ArrayList<M>();
			for (Object f : set(u, "_follows"))
				list.add(userWithId(f));
			M m = page(p, people(str(p, "identity").isEmpty() ? list : where(list, "identity", str(p, "identity")), viewer), "people");
			m.put("teachers", page(p, each(where(list, "identity", "t"), t -> profile(t, viewer)), "teachers").get("teachers"));
			return m;
		}
		if (at("GET", "user/*/followers"))
			return page(p, people(keep(users, f -> follows(f, u)), viewer), "people");
		if (at("PUT", "user/*/friendships/*") || at("DELETE", "user/*/friendships/*"))
		{
			M other = need(w[1]);
			if (other == u)
				throw new Err(400, "不能关注自己");
			if (method.equals("DELETE"))
				set(u, "_follows").remove(id(other));
			else if (set(u, "_follows").add(id(other)))
				message(id(other), 3, "新的关注", u.get("username") + " 关注了你", "");
			return o("is_following", follows(u, other), "user_id", id(other));
		}
		if (at("GET", "user/*/questions"))
			return page(p, each(newestFirst(where(questions, "_by", id(u))), q -> question(q, viewer)), "questions");
		if (at("GET", "user/*/answers"))
			return page(p, each(newestFirst(where(answers, "_by", id(u))), a ->
			{
				M q = ref(questions, a, "_q"), m = answer(a, viewer);
				if (is(viewer, a.get("_by")))
					a.remove("_anim");
				return o("is_asker", is(viewer, q.get("_by")), "is_praised", m.get("is_vote"), "is_favorited", favourite(viewer, "question", id(q), null),
						"is_following", follows(viewer, u), "question", question(q, viewer), "answer", m);
			}), "answers");
		if (at("GET", "user/*/posts"))
			return page(p, each(newestFirst(where(posts, "_by", id(u))), x -> post(x, viewer)), "posts");
		if (at("GET", "user/*/comments"))
			return page(p, each(newestFirst(where(comments, "_by", id(u))), c -> o("post", post(ref(posts, c, "_p"), viewer), "comment", comment(c, viewer))), "comments");
		if (at("GET", "user/*/assists"))
		{
			// the questions whose asker asked u for help, each unread until u opens it
			return page(p, each(keep(newestFirst(questions), q -> list(q.get("_friends")).contains(id(u))), q ->
			{
				M m = askedQuestion(q, u);
				m.put("unread", !set(q, "_seen").contains(id(u)));
				return m;
			}), "questions");
		}
		if (at("GET", "user/*/favorites/*"))
		{
			boolean isPost = w[1].equals("post");
			List<M> favs = new ArrayList<M>();
			for (Object f : set(u, isPost ? "_fav_post" : "_fav_question"))
				favs.add((isPost ? posts : questions).get((Integer) f - 1));
			return page(p, each(newestFirst(favs), x -> isPost ? post(x, viewer) : question(x, viewer)), isPost ? "posts" : "questions");
		}
		if (at("GET", "user/*/messages"))
			return page(p, each(newestFirst(where(messages, "_to", id(u))), x ->
			{
				x.put("_read", true);
				return pub(x);
			}), "messages");
		if (at("GET", "user/*/status/unread"))
		{
			M m = new M();
			String[] names = { "question", "answer", "post", "comment", "message" };
			List<List<M>> mine = Arrays.asList(questions, answers, posts, comments);
			int[] n = new int[5];
			for (int k = 0; k < 4; k++)
				n[k] = where(where(mine.get(k), "_by", id(u)), "_unread", true).size();
			n[4] = where(messages, "_to", id(u)).size() - where(where(messages, "_to", id(u)), "_read", true).size();
			for (int k = 0; k < 5; k++)
				m.putAll(o(names[k] + "_flag", n[k] > 0, names[k], n[k] > 0 ? String.valueOf(n[k]) : ""));
			m.putAll(o("question_box_flag", unseen(u) > 0, "post_box_flag", n[2] + n[3] > 0));
			return m;
		}
		if (at("GET", "user/*/status/task"))
		{
			M out = new M();
			for (Map.Entry<String, Object> group : map(seed.get("tasks")).entrySet())
				out.put(group.getKey(), each(list(group.getValue()), t ->
				{
					int goal = num(t.get("goal"), 1), done = Math.min(goal, progress(u, str(t, "title")));
					M m = pub(t);
					m.putAll(o("complete", done >= goal, "progress", done + "/" + goal, "dadou", str(t, "dadou")));
					return m;
				}));
			return out;
		}
		throw new Err(404, "no such path: " + method + " /user/" + String.join("/", seg.subList(1, seg.size())));
	}

	/** How many questions asking u for help u has not opened. */
	private int unseen(M u)
	{
		int n = 0;
		for (M q : questions)
			n += list(q.get("_friends")).contains(id(u)) && !set(q, "_seen").contains(id(u)) ? 1 : 0;
		return n;
	}

	/** /data/... and /answer/{id}/vote/. */
	private Object dataPath(M p, M viewer)
	{
		if (at("POST", "data/questions"))
		{
			M u = me(p);
			int reward = num(p.get("reward"), 0);
			if (reward < 0)
				throw new Err(400, "悬赏不能为负");
			if (reward > num(u.get("dadou"), 0))
				throw new Err(406, "大豆不足");
			List<Integer> friends = new ArrayList<Integer>();
			for (String f : str(p, "friends").split(","))
				if (user(f.trim()) != null)
					friends.add(id(user(f.trim())));
			M q = add(questions, content(p, o("reward", reward, "grade", num(p.get("grade"), -1), "subject", num(p.get("subject"), -1),
					"voice_answer", yes(p.get("voice_answer")), "status", 0, "adopted_by_user", false, "_by", id(u), "_friends", friends)));
			if (reward > 0)
				gain(u, -reward, "提问悬赏");
			exp(u, 2);
			award(u, "everyday_ask");
			for (int f : friends)
				message(f, 5, "请你帮忙", u.get("username") + " 请你回答问题", q.get("text"));
			return o("id", q.get("id"));
		}
		if (at("GET", "data/questions"))
		{
			int grade = num(p.get("grade"), -1), subject = num(p.get("subject"), -1);
			List<M> found = keep(newestFirst(questions), q -> (grade <= 0 || grade == num(q.get("grade"), 0)) && (subject <= 0 || subject == num(q.get("subject"), 0))
					&& (!p.containsKey("is_rewarded") || yes(p.get("is_rewarded")) == num(q.get("reward"), 0) > 0)
					&& (!p.containsKey("has_answer") || yes(p.get("has_answer")) == !where(answers, "_q", id(q)).isEmpty()));
			return page(p, each(found, q -> askedQuestion(q, viewer)), "questions");
		}
		if (at("GET", "data/question/*"))
		{
			M q = find(questions, w[0], "问题");
			List<M> list = where(answers, "_q", id(q));
			M m = page(p, each(list, a ->
			{
				M am = answer(a, viewer);
				return o("is_asker", is(viewer, q.get("_by")), "is_following", follows(viewer, by(a)), "is_praised", am.get("is_vote"), "respondent", brief(by(a)), "answer", am);
			}), "answers");
			m.putAll(askedQuestion(q, viewer));
			map(m.get("question")).put("supplements", listIn(q, "_supplements"));
			m.put("is_participant", is(viewer, q.get("_by")) || viewer != null && !where(list, "_by", id(viewer)).isEmpty());
			if (viewer != null)
				set(q, "_seen").add(id(viewer));
			if (is(viewer, q.get("_by")))
				q.remove("_unread");
			return m;
		}
		if (at("POST", "data/question/*"))
		{
			M q = find(questions, w[0], "问题");
			if (!is(me(p), q.get("_by")))
				throw new Err(403, "只有提问者可以补充问题");
			listIn(q, "_supplements").add(pub(content(p, new M())));
			return o("supplements", listIn(q, "_supplements"));
		}
		if (at("POST", "data/question/*/answers"))
		{
			M u = me(p), q = find(questions, w[0], "问题");
			if (is(u, q.get("_by")))
				throw new Err(403, "不能回答自己的问题");
			// a second answer by the same user joins the first as a reply and raises its replies count
			for (M mine : where(where(answers, "_q", id(q)), "_by", id(u)))
			{
				M r = add(replies, content(p, o("_a", id(mine), "_by", id(u)))), m = reply(r);
				q.put("_unread", true);
				message(q.get("_by"), 4, "新的追问", u.get("username") + ": " + r.get("text"), mine.get("text"));
				m.putAll(o("id", id(mine), "replies_count", answer(mine, u).get("replies_count")));
				return m;
			}
			M a = add(answers, content(p, o("adopted", false, "adopted_by_user", false, "_q", id(q), "_by", id(u))));
			q.put("_unread", true);
			exp(u, 5);
			award(u, "everyday_answer");
			message(q.get("_by"), 1, "新的回答", u.get("username") + " 回答了你的问题", q.get("text"));
			return answer(a, u);
		}
		if (at("PUT", "data/answer/adopt/*"))
		{
			// the asker adopts one answer; the reward held since asking goes to the answerer
			M u = me(p), a = find(answers, w[0], "回答"), q = ref(questions, a, "_q");
			if (!is(u, q.get("_by")))
				throw new Err(403, "只有提问者可以采纳");
			if (num(q.get("status"), 0) == -1)
				throw new Err(406, "这个问题已经采纳过回答");
			a.putAll(o("adopted", true, "adopted_by_user", true, "_unread", true, "_anim", true));
			q.putAll(o("status", -1, "adopted_by_user", true));
			// the answerer gets what the app shows: 80 % of a reward above one bean, rounded
			int reward = num(q.get("reward"), 0);
			if (reward > 1)
				reward = (int) Math.round(reward * 0.8);
			if (reward > 0)
				gain(by(a), reward, "回答被采纳");
			exp(by(a), 10);
			message(a.get("_by"), 2, "回答被采纳", u.get("username") + " 采纳了你的回答", a.get("text"));
			return o("id", id(a), "adopted", true, "reward", reward);
		}
		if (at("GET", "data/answer/*"))
		{
			M a = find(answers, w[0], "回答"), q = ref(questions, a, "_q"), am = answer(a, viewer);
			M m = page(p, each(where(replies, "_a", id(a)), this::reply), "replies");
			m.putAll(o("is_asker", is(viewer, q.get("_by")), "is_praised", am.get("is_vote"), "is_favorited", favourite(viewer, "question", id(q), null),
					"is_following", follows(viewer, by(a)), "is_participant", is(viewer, q.get("_by")) || is(viewer, a.get("_by")),
					"question", question(q, viewer), "respondent", brief(by(a)), "asker", brief(by(q))));
			if (num(p.get("cur_page"), 0) == 0)
				m.put("answer", am);
			if (is(viewer, a.get("_by")))
				a.remove("_unread");
			return m;
		}
		if (at("POST", "data/answer/*/reply"))
		{
			// the asker and the answerer talk on under an answer; the other one gets it unread
			M u = me(p), a = find(answers, w[0], "回答"), q = ref(questions, a, "_q");
			boolean asker = is(u, q.get("_by"));
			if (!asker && !is(u, a.get("_by")))
				throw new Err(403, "只有提问者和回答者可以追问");
			M r = add(replies, content(p, o("_a", id(a), "_by", id(u))));
			(asker ? a : q).put("_unread", true);
			message((asker ? a : q).get("_by"), 4, "新的追问", u.get("username") + ": " + r.get("text"), a.get("text"));
			return reply(r);
		}
		if (at("POST", "data/answer/*/vote") || at("POST", "answer/*/vote"))
		{
			// a second vote takes the first back
			M u = me(p), a = find(answers, w[0], "回答");
			if (!set(a, "_votes").add(id(u)))
				set(a, "_votes").remove(id(u));
			return o("vote_count", set(a, "_votes").size(), "is_vote", set(a, "_votes").contains(id(u)));
		}
		if (at("POST", "data/posts"))
		{
			M u = me(p);
			exp(u, 1);
			return post(add(posts, content(p, o("channel", num(p.get("channel"), 1), "top", false, "_by", id(u)))), u);
		}
		if (at("GET", "data/posts"))
		{
			List<M> found = keep(newestFirst(posts), x -> !p.containsKey("channel") || num(p.get("channel"), 0) == num(x.get("channel"), 0));
			return page(p, each(found, x -> o("is_favorited", favourite(viewer, "post", id(x), null), "poster", brief(by(x)), "post", post(x, viewer))), "posts");
		}
		if (at("GET", "data/post/*"))
		{
			M x = find(posts, w[0], "帖子");
			List<M> list = where(comments, "_p", id(x));
			M m = page(p, commentList(list, viewer), "comments");
			m.putAll(o("is_favorited", favourite(viewer, "post", id(x), null), "poster", brief(by(x)), "post", post(x, viewer)));
			if (is(viewer, x.get("_by")))
				x.remove("_unread");
			for (M c : list)
				if (is(viewer, c.get("_by")))
					c.remove("_unread");
			return m;
		}
		if (at("POST", "data/post/*/comment"))
		{
			M u = me(p), x = find(posts, w[0], "帖子");
			M parent = p.containsKey("reply") ? find(comments, p.get("reply"), "评论") : o();
			M c = add(comments, content(p, o("reply", num(p.get("reply"), 0), "_p", id(x), "_by", id(u))));
			if (parent.containsKey("_by") && !is(u, parent.get("_by")))
				parent.put("_unread", true);
			if (!is(u, x.get("_by")))
			{
				x.put("_unread", true);
				message(x.get("_by"), 4, "新的评论", u.get("username") + ": " + c.get("text"), x.get("text"));
			}
			M m = comment(c, u);
			m.putAll(o("pub_time", c.get("time"), "pic", c.get("image")));
			return m;
		}
		if (at("PUT", "data/report"))
		{
			String type = str(p, "cnt_type");
			if (type.equals("user"))
				need(p.get("cnt_id"));
			else
				find(type.equals("answer") ? answers : type.equals("post") ? posts : questions, p.get("cnt_id"), "举报对象");
			return o("id", add(reports, o("cnt_type", type, "cnt_id", p.get("cnt_id"), "reason", str(p, "reason"), "_by", id(me(p)))).get("id"));
		}
		if (at("PUT", "data/favorite/*/*"))
		{
			String type = w[0].equals("post") ? "post" : "question";
			find(type.equals("post") ? posts : questions, w[1], "收藏对象");
			return o("is_favorited", favourite(me(p), type, num(w[1], 0), yes(p.get("is_add"))), "id", num(w[1], 0));
		}
		if (at("GET", "data/rank"))
		{
			// answers given, answers adopted or votes received, per user
			String channel = str(p, "channel");
			Map<M, Integer> totals = new HashMap<M, Integer>();
			for (M u : users)
			{
				int total = 0;
				for (M a : where(answers, "_by", id(u)))
					total += channel.equals("praises") ? set(a, "_votes").size() : channel.equals("adoptions") ? (yes(a.get("adopted")) ? 1 : 0) : 1;
				totals.put(u, total);
			}
			List<M> ranked = new ArrayList<M>(users);
			Collections.sort(ranked, (x, y) -> totals.get(y) - totals.get(x));
			List<Object> list = new ArrayList<Object>();
			for (M u : ranked)
				if (totals.get(u) > 0)
					list.add(o("user_id", u.get("user_id"), "username", u.get("username"), "avatar", u.get("avatar"), "avatar_url", u.get("avatar_url"),
							"total", totals.get(u), "daren_type", Arrays.asList("answers", "adoptions", "praises").indexOf(channel) + 1));
			M m = page(p, list, "rank");
			m.putAll(o("user_total", viewer == null ? "" : String.valueOf(totals.get(viewer)), "user_rank", viewer == null ? "" : String.valueOf(ranked.indexOf(viewer) + 1)));
			return m;
		}
		if (at("GET", "data/search"))
		{
			// the bank's questions that share at least half of the key's characters (up to 4), best first
			String key = str(p, "key");
			List<M> found = keep(seedList("ti"), t -> !key.isEmpty() && score(key, str(t, "question")) * 2 >= Math.min(key.length(), 8));
			Collections.sort(found, (x, y) -> score(key, str(y, "question")) - score(key, str(x, "question")));
			if (found.isEmpty())
				throw new Err(404, "没有找到相关题目");
			return page(p, each(found, this::ti), "results");
		}
		// the history screen counts its pages from 1
		if (at("GET", "data/search/history"))
			return page1(p, listIn(me(p), "_history"), num(p.get("cur_page"), 1) - 1);
		if (at("POST", "data/feedback"))
		{
			if (str(p, "content").isEmpty())
				throw new Err(400, "反馈内容不能为空");
			return o("id", add(feedbacks, stamp(o("content", str(p, "content"), "_by", viewer == null ? 0 : id(viewer)))).get("id"));
		}
		if (at("GET", "data/ti/*"))
		{
			// looking at a bank question puts it first in the viewer's history
			M t = seedItem("ti", "id", w[0]);
			if (viewer != null)
			{
				List<M> history = listIn(viewer, "_history");
				history.removeIf(h -> String.valueOf(t.get("id")).equals(String.valueOf(map(h.get("ti")).get("id"))));
				history.add(0, o("ti", ti(t), "datetime", now(null)));
			}
			return ti(t);
		}
		if (at("GET", "data/ti/*/summarize"))
		{
			M t = seedItem("ti", "id", w[0]), v = map(t.get("video"));
			return o("title", t.get("title"), "content", t.get("content"), "video", o("content", v.get("content"), "answers", v.get("answers"),
					"descriptions", v.get("descriptions"), "video", v.containsKey("key") ? video(seedItem("videos", "key", v.get("key"))).get("video_url") : ""));
		}
		if (at("GET", "data/ti/*/similar"))
		{
			M t = seedItem("ti", "id", w[0]);
			List<M> found = keep(seedList("ti"), x -> x != t && str(x, "subject").equals(str(t, "subject")));
			return o("content", each(found.subList(0, Math.min(found.size(), Math.max(0, num(p.get("count"), 3)))), x -> o("id", x.get("id"), "question", x.get("question"), "answer", x.get("answer"))));
		}
		if (at("GET", "data/wkt/search"))
		{
			return page(p, each(keep(seedList("videos"), v -> str(v, "title").contains(str(p, "keyword")) || str(v, "descriptions").contains(str(p, "keyword"))),
					this::video), "results");
		}
		if (at("GET", "data/wkt/question/*"))
		{
			for (M v : seedList("videos"))
				for (M e : where(list(v.get("examples")), "key", w[0]))
					return o("question", e.get("question"), "answer", e.get("answer"));
			throw new Err(404, "例题不存在");
		}
		if (at("GET", "data/wkt/video/list"))
		{
			int grade = num(p.get("grade"), 0), subject = num(p.get("subject"), 0);
			return page(p, each(keep(seedList("videos"), v -> inGrade(grade, v.get("grade")) && (subject <= 0 || subject == num(v.get("subject"), 0))),
					this::video), "info");
		}
		if (at("GET", "data/wkt/video/info/*"))
		{
			M v = seedItem("videos", "key", w[0]);
			v.put("view_count", num(v.get("view_count"), 0) + 1);
			return o("key", v.get("key"), "title", v.get("title"), "like_cout", str(v, "like_count"), "duration", v.get("duration"),
					"examples", each(list(v.get("examples")), e -> o("key", e.get("key"), "question", e.get("question"))));
		}
		if (at("GET", "data/wkt/video/*/comments"))
			return page(p, commentList(newestFirst(where(videoComments, "_v", seedItem("videos", "key", w[0]).get("key"))), viewer), "comments");
		if (at("POST", "data/wkt/video/*/comments"))
		{
			M u = me(p);
			return comment(add(videoComments, content(p, o("_v", seedItem("videos", "key", w[0]).get("key"), "_by", id(u)))), u);
		}
		throw new Err(404, "no such path: " + method + " /" + String.join("/", seg));
	}
}
