/*
 * Starts a loopback HTTP server before each test that records every request and answers "ans:"
 * plus the request path. The test then runs upload, update-check, registration and statistics
 * commands against it. Each test checks both the request lines the server saw and the callbacks
 * printed back, and the server is stopped after each test.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.snail.statistic.register.RegWebServiceNewClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The com.snail network and statistics stand-ins, through MainActivity, against a loopback server. */
public class SnailNetworkTest extends AppTest {
	/**
	 * Recreated for each test on a fresh free port.
	 */
	private HttpServer server;
	private String base;
	// Each request as "<path and query> <body>", one a line; each answer is "ans:<path>".
	private final StringBuffer requests = new StringBuffer();

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The body is read in full before answering, so that an empty body is still
				// recorded after the space.
				String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
				requests.append(ex.getRequestURI()).append(' ').append(body).append('\n');
				// The answer holds only the path, so "/file?id=9" answers "ans:/file".
				byte[] answer = ("ans:" + ex.getRequestURI().getPath()).getBytes("UTF-8");
				ex.sendResponseHeaders(200, answer.length);
				ex.getResponseBody().write(answer);
				ex.close();
			}
		});
		server.start();
		// The base URL is the prefix for every command argument.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void sent(String request) {
		// The trailing newline anchors the end of the line, so a body with extra fields after it
		// does not match.
		assertTrue(requests.toString(), requests.toString().contains(request + "\n"));
	}

	@Test
	public void uploadsAndUpdateCheck() throws Exception {
		String out = run("upNetWorkState " + base + "/net p1 7 ch 1.3 2", "kartunState " + base + "/kartun",
				"checkUpdate " + base + "/update");
		// The fields are sent in a fixed order with parmess last, whatever their order among the
		// arguments.
		sent("/net gameId=7&channel=ch&version=1.3&type=2&parmess=p1");
		assertTrue(out.contains("OnupNetWorkStateCallback, ans:/net)"));
		assertTrue(out.contains("OnkartunStateCallback, ans:/kartun)"));
		// The package, versionCode 4 and versionName 1.3 come from the app, not from the command.
		sent("/update package=jp.dalvimex.tenshidensetsu&versionCode=4&versionName=1.3");
		assertTrue(out.contains("OncheckUpdateCallback, ans:/update)"));

		// "zip bytes" is 9 bytes; the id and size arguments go into the query and the file's raw
		// bytes form the body.
		File file = File.createTempFile("res", ".zip");
		file.deleteOnExit();
		FileOutputStream os = new FileOutputStream(file);
		os.write("zip bytes".getBytes("UTF-8"));
		os.close();
		out = run("sendFileToServer " + file + " 9 9 " + base + "/file");
		sent("/file?id=9&size=9 zip bytes");
		assertTrue(out.contains("OnsendFileToServerCallback, ans:/file)"));
		// A missing file answers with an "error:" callback.
		out = run("sendFileToServer " + file + ".gone 9 9 " + base + "/file");
		assertTrue(out.contains("OnsendFileToServerCallback, error:"));
	}

	@Test
	public void registerCalls() {
		// With debug mode on, the register client also logs each request, as asserted below.
		String out = run("initRegisterServerAddress " + base + "/reg", "setDebugModel true",
				"commonRegister m pw a1 ap t s g c mn", "commonRegisterNew m pw a1 ap t s g c pid mn",
				"mobileRegister m pw sms a1 ap t s g c", "accountActive acc key g sv", "sendSMS m",
				"OneKeyRegisterServlet c a1 ap t k g", "OneKeyRegisterServletNew c a1 ap t k g pid");
		String common = "accessID=a1&accessPassword=ap&accessType=t&accessSeed=s&gameId=g&channelId=c";
		String oneKey = "channelid=c&accessId=a1&accessPasswd=ap&accessType=t&accessKey=k&gameId=g";
		sent("/reg/commonRegister mobile=m&password=pw&" + common + "&mobileNo=mn");
		sent("/reg/commonRegisterNew mobile=m&password=pw&" + common + "&pid=pid&mobileNo=mn");
		sent("/reg/mobileRegister mobile=m&password=pw&smsCode=sms&" + common);
		// "accout" is the field name the request sends.
		sent("/reg/accountActive accout=acc&actKey=key&gameId=g&serverId=sv");
		sent("/reg/sendSMS mobile=m");
		sent("/reg/OneKeyRegisterServlet " + oneKey);
		sent("/reg/OneKeyRegisterServletNew " + oneKey + "&pid=pid");
		for (String call : new String[] { "commonRegister", "commonRegisterNew", "mobileRegister",
				"accountActive", "sendSMS", "OneKeyRegisterServlet", "OneKeyRegisterServletNew" }) {
			assertTrue(call, out.contains("On" + call + "Callback, ans:/reg/" + call + ")"));
		}
		// The log shows the URL and the parameters as a map.
		assertTrue(out.contains("D/RegWebService: request " + base + "/reg/sendSMS {mobile=m}"));

		// A fresh client that initRegisterServerAddress never configured answers sendSMS with an
		// error.
		MainActivity.regwebservice = new RegWebServiceNewClient();
		assertTrue(run("sendSMS m").contains("OnsendSMSCallback, error:"));
	}

	@Test
	public void statistics() {
		String out = run("dataCollectionInit 5 6 10.0.0.1 acc role ch " + base + "/log 1280x720",
				"collectLogin true 12", "collectOffLine 3 4", "collectCustomEvent 8 2 hi",
				"resume uch acc g 1280x720", "pause uch acc g 1280x720", "event ev1 uch acc g 1280x720 0");
		// The dataCollectionInit fields form the shared part of every log body, placed after the
		// event name.
		String init = "gameId=5&serverId=6&serverIp=10.0.0.1&account=acc&roleName=role&channelId=ch"
				+ "&resolution=1280x720";
		sent("/log event=login&" + init + "&isSuccess=true&actTime=12");
		sent("/log event=offLine&" + init + "&actTime=3&putTime=4");
		sent("/log event=customEvent&" + init + "&eventID=8&actTime=2&content=hi");
		// resume, pause and event are checked through their log lines, carrying their own channel
		// "uch".
		for (String kind : new String[] { "resume", "pause", "event" }) {
			assertTrue(out, out.matches("(?s).*D/UserDefHttpUtil: " + kind
					+ " record [^\n]* channelId=uch account=acc gameId=g .*"));
		}
		// The event line also carries its id and jailbreak flag.
		assertTrue(out.contains("eventID=ev1 isJailBreak=0"));
	}
}
