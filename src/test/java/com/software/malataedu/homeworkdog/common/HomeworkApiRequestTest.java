/*
 * Each test starts a JDK HttpServer on a free loopback port, points the homeworkdog.api system
 * property at its /qa path and calls one HomeworkApi method with a Capture. The server's single
 * handler stores the method, path and form of the request it receives, and answers with whatever
 * the status and answer fields hold, so a test sets those two before its call. The test then waits
 * in await until the callback has run, and checks both the stored request and what the Capture
 * got.
 */
package com.software.malataedu.homeworkdog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sends HomeworkApi requests to a local HTTP server and checks what goes out (api_params and its
 * "fields") and what comes back to the ApiCallback, including an error body on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkApiRequestTest {

	private HttpServer server;
	/**
	 * Reply status and body for the next request; each test gets a fresh instance, so they start
	 * at 200 and an empty JSON object.
	 */
	private int status = 200;
	private String answer = "{}";
	/**
	 * Written by the server's handler thread and read by the test only after await has seen the
	 * callback.
	 */
	private String method;
	private String path;
	private String form;

	/** Records what the callback got. */
	static final class Capture implements HomeworkApi.ApiCallback {
		boolean done;
		boolean failed;
		int code;
		Object data;

		@Override
		public void onSuccess(int statusCode, Object jsonData) {
			done = true;
			code = statusCode;
			data = jsonData;
		}

		@Override
		public void onFailure(int statusCode, Object jsonData) {
			done = failed = true;
			code = statusCode;
			data = jsonData;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the base URL further
		// down.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				method = exchange.getRequestMethod();
				path = exchange.getRequestURI().getPath();
				// The raw query stands as the form for a GET; a non-empty body replaces it, so
				// apiParams works for GET and POST alike.
				form = exchange.getRequestURI().getRawQuery();
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
				if (body.size() > 0)
					form = body.toString("UTF-8");
				byte[] out = answer.getBytes("UTF-8");
				// The exact length is announced before the bytes are written, and closing the
				// stream ends the exchange.
				exchange.sendResponseHeaders(status, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		// The /qa suffix is part of every expected path, for example /qa/data/rank/.
		System.setProperty("homeworkdog.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/qa");
		HomeworkApi.setShowLoading(false);
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so the next test does not reach this stopped server's port.
		System.clearProperty("homeworkdog.api");
	}

	private static void await(Capture capture) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
		// that work posted to it runs.
		for (int i = 0; i < 1000 && !capture.done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no answer reached the callback", capture.done);
	}

	/** The api_params value of the last request, as JSON. */
	private JSONObject apiParams() throws Exception {
		assertNotNull(form);
		// Only the first api_params pair is used; its value is URL-decoded before it is parsed as
		// JSON.
		for (String pair : form.split("&")) {
			if (pair.startsWith("api_params="))
				return new JSONObject(URLDecoder.decode(pair.substring("api_params=".length()), "UTF-8"));
		}
		throw new AssertionError("no api_params in " + form);
	}

	@Test
	public void rankRequestSendsFieldsInsideApiParams() throws Exception {
		answer = "{\"count\":1,\"cur_num\":1,\"has_next\":false,\"user_total\":\"9\",\"user_rank\":\"3\","
				+ "\"rank\":[{\"username\":\"amy\",\"user_id\":7,\"total\":12}]}";
		Capture capture = new Capture();
		HomeworkApi.getRank(null, "answers", 2, capture);
		await(capture);

		assertEquals("GET", method);
		assertEquals("/qa/data/rank/", path);
		JSONObject params = apiParams();
		// The fields travel as one comma-joined string inside api_params, not as a separate form
		// key.
		assertEquals("username,user_id,avatar,avatar_url", params.getString("fields"));
		assertEquals("answers", params.getString("channel"));
		assertEquals(2, params.getInt("cur_page"));
		assertEquals(10, params.getInt("per_page"));

		assertFalse(capture.failed);
		ResultData result = (ResultData) capture.data;
		assertEquals(1, result.list.size());
		// For the rank answer, user_total "9" ends up in code and user_rank "3" in message.
		assertEquals("9", result.code);
		assertEquals("3", result.message);
	}

	@Test
	public void requestWithoutFieldsSendsNoFieldsKey() throws Exception {
		answer = "{\"count\":0,\"cur_num\":0,\"has_next\":false,\"questions\":[]}";
		Capture capture = new Capture();
		HomeworkApi.getQuestionList(null, 3, capture);
		await(capture);

		assertEquals("/qa/data/questions/", path);
		JSONObject params = apiParams();
		assertFalse(params.has("fields"));
		assertEquals(3, params.getInt("cur_page"));
		assertEquals(0, ((ResultData) capture.data).list.size());
	}

	@Test
	public void errorBodyOfGetReachesOnFailure() throws Exception {
		status = 400;
		answer = "{\"error\":\"wrong: device\"}";
		Capture capture = new Capture();
		HomeworkApi.getQuestionList(null, 0, capture);
		await(capture);

		assertTrue(capture.failed);
		assertEquals(400, capture.code);
		// On a 400 the raw body string itself reaches onFailure, unparsed.
		assertEquals(answer, capture.data);
	}

	@Test
	public void errorBodyOfPostReachesOnFailure() throws Exception {
		status = 500;
		answer = "{\"error\":\"wrong: content\"}";
		Capture capture = new Capture();
		HomeworkApi.sendFeedback(null, "too slow", capture);
		await(capture);

		assertEquals("POST", method);
		// For this POST the form comes from the request body, not the query.
		assertEquals("too slow", apiParams().getString("content"));
		assertTrue(capture.failed);
		assertEquals(500, capture.code);
		assertEquals(answer, capture.data);
	}
}
