/*
 * Test harness: runs the web app as a user does, in the Tomcat 9 that the build lays out in
 * target/, against the local MariaDB, with the gateway stand-in of stubs/gateway as gateway 1
 * (127.0.0.1:5038). Gateway 2 (127.0.0.2) has no stand-in and stays out of service. The app is
 * installed over HTTP, the gateways and users are added by SQL as the README shows, and Tomcat
 * is restarted so that the DataSource is live. Tests talk to it over HTTP, read the database by
 * JDBC and, for the public classes the web app does not call, reach the same database in this
 * JVM through a JNDI context holding jdbc/mysql.
 */
package com.ys;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.struts2.json.JSONUtil;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

/**
 * All state is static, so every test class in one JVM shares one Tomcat, one gateway process and
 * one seeded database.
 */
public class SmsCenter {
	/**
	 * The location can be overridden with the system property tomcat.dir.
	 */
	static final File TOMCAT = new File(System.getProperty("tomcat.dir", "target/apache-tomcat-9.0.100"));
	static final File WEBAPP = new File(TOMCAT, "webapps/smscenter");
	static final String URL = "http://127.0.0.1:8080/smscenter/";
	static final String DATABASE = "jdbc:mysql://127.0.0.1:3306/smscenter?useUnicode=true&characterEncoding=utf8";
	/**
	 * These hold the answers of the two installs run once in start, so tests can check them later
	 * without installing again.
	 */
	static Map<String, Object> installResult;
	static Map<String, Object> installError;
	private static Process tomcat;
	private static Process gateway;
	private static boolean started;

	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		startGateway();
		startTomcat();
		// The hook reads the fields when the JVM exits, so it stops whichever processes were
		// started last, including a gateway restarted by HeartbeatTest.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			tomcat.destroy();
			gateway.destroy();
		}));
		Client client = new Client();
		// The first install uses the local database on 3306 and makes admin/admin the manager.
		installResult = client.call("install", "username", "root", "password", "", "port", "3306", "manageuser", "admin", "managepwd", "admin");
		// The second install points at port 1 and is kept only for its error answer, which
		// WebAppTest checks.
		installError = client.call("install", "username", "root", "password", "", "port", "1", "manageuser", "admin", "managepwd", "admin");
		update("insert into device values (1,'gateway1','127.0.0.1',5038,'admin','admin'),(2,'gateway2','127.0.0.2',5038,'admin','admin')");
		update("insert into devicelimit values (NULL,1,0,0,0,0,0,0,0)");
		update("insert into user (user_id,username,password,authority,createtime,notifynumber) values "
				+ "(2,'alice','alice',0,now(),'13900000001'),(3,'bob','bob',0,now(),NULL),(4,'carol','carol',0,now(),NULL)");
		// Alice gets SIMs 0 to 3 on gateway 1 and an empty list on gateway 2. Bob gets SIMs 0 and
		// 2 on gateway 1. Carol gets no row, which loginRefusals relies on.
		update("insert into userdevice values (NULL,2,1,'0,1,2,3'),(NULL,3,1,'0,2'),(NULL,2,2,'')");
		// due shortly after the restart, for ScheduleServlet and SMSJob
		update("insert into clocksms values (NULL,'13800000010;13800000011','timed',now() + interval 60 second,'alice',1,'0,2',0),"
				+ "(NULL,'13800000012','weekly',now() + interval 60 second,'alice',1,'0',3)");
		// Waiting for the old process to exit frees port 8080 before the new Tomcat starts.
		tomcat.destroy();
		tomcat.waitFor();
		startTomcat();
	}

	static void startTomcat() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		String base = TOMCAT.getAbsolutePath();
		// Output is appended to target/tomcat.log, so the log keeps both runs across the restart.
		tomcat = new ProcessBuilder(java, "-cp", base + "/bin/bootstrap.jar:" + base + "/bin/tomcat-juli.jar",
				"-Dcatalina.base=" + base, "-Dcatalina.home=" + base, "-Djava.io.tmpdir=" + base + "/temp",
				"org.apache.catalina.startup.Bootstrap", "start")
				.directory(TOMCAT).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/tomcat.log"))).start();
		// While Tomcat is not yet listening, status returns -1 and polling goes on. Only a 200
		// from error.action ends the wait.
		waitFor("Tomcat to answer", 60, () -> new Client().status("error.action") == 200);
	}

	static void startGateway() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		gateway = new ProcessBuilder(java, "stubs/gateway/GatewayStub.java", "stubs/gateway/gateway.properties")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/gateway.log"))).start();
		waitFor("the gateway stand-in to listen", 30, () -> {
			try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 5038)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
	}

	static void stopGateway() throws InterruptedException {
		// Waiting for the exit ensures the port is closed before the caller goes on. The field
		// still holds the dead process until startGateway replaces it.
		gateway.destroy();
		gateway.waitFor();
	}

	/** A line "SPAN SENDER TEXT" for the gateway stand-in to push as a received SMS. */
	static void receive(String line) throws IOException {
		OutputStream in = gateway.getOutputStream();
		in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		in.flush();
	}

	static void waitFor(String what, int seconds, Callable<Boolean> check) throws Exception {
		// The check runs before the deadline is tested, so a condition that already holds returns
		// at once. Otherwise it is polled every 500 ms, so 90 seconds allow about 180 polls. An
		// exception or failed assertion inside the check, such as a non-200 answer in Client.call,
		// ends the wait at once.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!check.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(500);
		}
	}

	static int update(String sql, Object... params) throws SQLException {
		// Each call opens its own connection as root with an empty password. Parameters are bound
		// by position.
		try (Connection conn = DriverManager.getConnection(DATABASE, "root", "");
				PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	static Object value(String sql, Object... params) throws SQLException {
		try (Connection conn = DriverManager.getConnection(DATABASE, "root", "");
				PreparedStatement ps = prepare(conn, sql, params);
				ResultSet rs = ps.executeQuery()) {
			// Rows after the first are ignored.
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	static long count(String sql, Object... params) throws SQLException {
		// This expects an aggregate such as count(*), which always yields a row. A query with no
		// rows gives null here and a NullPointerException.
		return ((Number) value(sql, params)).longValue();
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		return ps;
	}

	/** Lets the app's JDBC layer in this JVM find jdbc/mysql, as it does in Tomcat. */
	static void useDatabaseHere() {
		// Afterwards, any new InitialContext in this JVM is built by Naming below.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	public static class Naming implements InitialContextFactory {
		@Override
		public Context getInitialContext(Hashtable<?, ?> environment) {
			MysqlDataSource dataSource = new MysqlDataSource();
			dataSource.setURL(DATABASE);
			dataSource.setUser("root");
			// The proxy answers every lookup with the data source, whatever the name. Every other
			// Context method, including close, does nothing and returns null.
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
					(proxy, method, args) -> method.getName().equals("lookup") ? dataSource : null);
		}
	}

	/** One browser: its own cookies, so its own session. */
	static class Client {
		/**
		 * The cookie manager keeps the session cookie, which is what makes each Client a separate
		 * session.
		 */
		private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		@SuppressWarnings("unchecked")
		Map<String, Object> call(String action, String... params) throws Exception {
			// The cast holds only when the body is a JSON object. Actions that answer with an
			// array, such as listLoad, must go through json instead.
			return (Map<String, Object>) json(action, params);
		}

		Object json(String action, String... params) throws Exception {
			StringBuilder form = new StringBuilder();
			// Parameters alternate name and value, and only values are URL-encoded. For example,
			// ("user","alice","pwd","a b") gives user=alice&pwd=a+b. An odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < params.length; i += 2)
				form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
			HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(URL + action + ".action"))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
			assertTrue(action + " answered " + response.statusCode() + ": " + response.body(), response.statusCode() == 200);
			return JSONUtil.deserialize(response.body());
		}

		int status(String path) throws Exception {
			try {
				// The default HttpClient does not follow redirects, so a 302 comes back as such.
				return http.send(HttpRequest.newBuilder(URI.create(URL + path)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
			} catch (IOException e) {
				return -1;
			}
		}

		byte[] download(String file) throws Exception {
			// Unlike json, this makes no status check, so an error page comes back as bytes.
			return http.send(HttpRequest.newBuilder(URI.create(URL + "download/" + file)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
		}

		Map<String, Object> upload(String action, String field, File file) throws Exception {
			// The body is one multipart part, with the file's name and an Excel content type, and
			// the whole file is read into memory. There is no status check.
			String boundary = "----smscenter" + System.nanoTime();
			byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/vnd.ms-excel\r\n\r\n").getBytes(StandardCharsets.UTF_8);
			byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
			HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(URL + action + ".action"))
					.header("Content-Type", "multipart/form-data; boundary=" + boundary)
					.POST(HttpRequest.BodyPublishers.concat(HttpRequest.BodyPublishers.ofByteArray(head),
							HttpRequest.BodyPublishers.ofByteArray(Files.readAllBytes(file.toPath())),
							HttpRequest.BodyPublishers.ofByteArray(tail))).build(), HttpResponse.BodyHandlers.ofString());
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) JSONUtil.deserialize(response.body());
			return map;
		}

		/**
		 * The method returns this so that a test can write new Client().login(...) and keep the
		 * logged-in session.
		 */
		Client login(String user, String pwd, int device) throws Exception {
			Map<String, Object> answer = call("login", "user", user, "pwd", pwd, "dev_id", "" + device);
			assertTrue("login " + user + ": " + answer, Boolean.TRUE.equals(answer.get("success")));
			return this;
		}

		Client manager() throws Exception {
			Map<String, Object> answer = call("login_m", "user", "admin", "pwd", "admin");
			assertTrue("manager login: " + answer, Boolean.TRUE.equals(answer.get("success")));
			return this;
		}
	}
}
