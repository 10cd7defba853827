/*
 * Covers install, user and manager login, the access filters, and the blacklist, SIM route,
 * template and user-right actions over HTTP. Every test shares the single app and database set up
 * by SmsCenter.start, so changes made by one test are seen by the others. Since JUnit fixes no
 * order among tests, counts are taken before and after an action, or a test removes what it added.
 * Results are checked through JSON answers, HTTP status codes and direct SQL reads.
 */
package com.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ys.SmsCenter.Client;

/** Install, login, filters and the manager's and user's settings, over HTTP. */
public class WebAppTest {
	@BeforeClass
	public static void start() throws Exception {
		SmsCenter.start();
	}

	@Test
	public void installCreatesTheDatabaseAndManager() throws Exception {
		assertEquals(true, SmsCenter.installResult.get("success"));
		// Install created the manager from manageuser and managepwd with authority 1.
		assertEquals(1L, SmsCenter.count("select count(*) from user where username='admin' and authority=1"));
		assertEquals(false, SmsCenter.installError.get("success"));
		assertEquals(3L, SmsCenter.installError.get("errorCode"));
		String server = new String(Files.readAllBytes(new File(SmsCenter.TOMCAT, "conf/server.xml").toPath()), "UTF-8");
		// Install wrote its JDBC URL into server.xml with autoReconnect, and the ampersands are
		// escaped as &amp; in XML.
		assertTrue(server.contains("/smscenter?autoReconnect=true&amp;useUnicode=true&amp;characterEncoding=utf8\""));
	}

	@Test
	public void loginOpensADeviceSession() throws Exception {
		// Other tests also log alice in, so only the difference across this login is checked.
		long logs = SmsCenter.count("select count(*) from log where user='alice'");
		Client alice = new Client().login("alice", "alice", 1);
		assertEquals(logs + 1, SmsCenter.count("select count(*) from log where user='alice'"));
		// A device session now exists, which opens time.action.
		assertEquals(200, alice.status("time.action"));
	}

	@Test
	public void loginRefusals() throws Exception {
		Client client = new Client();
		assertEquals("invalid username or password", client.call("login", "user", "alice", "pwd", "wrong", "dev_id", "1").get("msg"));
		// The manager exists but is refused at user login, with the same message as a wrong
		// password.
		assertEquals("invalid username or password", client.call("login", "user", "admin", "pwd", "admin", "dev_id", "1").get("msg"));
		assertEquals("no access", client.call("login", "user", "carol", "pwd", "carol", "dev_id", "1").get("msg"));
		assertEquals("out of service", client.call("login", "user", "alice", "pwd", "alice", "dev_id", "2").get("msg"));
		// After only refused logins, the session has no access.
		assertEquals(403, client.status("time.action"));
	}

	@Test
	public void managerLoginAndLogout() throws Exception {
		Client admin = new Client();
		assertEquals(false, admin.call("login_m", "user", "alice", "pwd", "alice").get("success"));
		admin.manager();
		assertEquals(200, admin.status("queryBlacklist.action"));
		long logs = SmsCenter.count("select count(*) from log where user='admin'");
		admin.call("Logout");
		assertEquals(logs + 1, SmsCenter.count("select count(*) from log where user='admin'"));
		// After Logout, the same session is refused again.
		assertEquals(403, admin.status("queryBlacklist.action"));
	}

	@Test
	public void errorAction() throws Exception {
		Map<String, Object> answer = new Client().call("error");
		assertEquals(false, answer.get("success"));
		assertEquals("authority fail", answer.get("msg"));
	}

	@Test
	public void filtersRefuse() throws Exception {
		assertEquals(302, new Client().status("index2.jsp"));
		// A path parameter naming login.action does not get time.action past the filter.
		assertEquals(403, new Client().status("time.action;x=login.action"));
		Client alice = new Client().login("alice", "alice", 1);
		// A user session is redirected from manager pages and refused manager actions.
		assertEquals(302, alice.status("manageJSP/user.jsp"));
		assertEquals(403, alice.status("manageJSP/user.action"));
		assertEquals(404, alice.status("securityJSP/send.jsp"));
		Client admin = new Client().manager();
		assertEquals(404, admin.status("manageJSP/user.jsp"));
		// no device session: refused, and the user is dropped from the session
		assertEquals(403, admin.status("securityJSP/send.action"));
		// This second refusal shows that the refused send.action also removed the manager from the
		// session.
		assertEquals(403, admin.status("time.action"));
	}

	@Test
	public void blacklist() throws Exception {
		Client alice = new Client().login("alice", "alice", 1);
		alice.call("saveBlacklist", "number", "13511112222", "type", "1");
		alice.call("saveBlacklist", "number", "13533334444", "type", "1");
		// Of the two numbers saved, only the first matches the filter 1351111, so total is 1.
		Map<String, Object> found = alice.call("queryBlacklist", "type", "1", "number", "1351111", "page", "1", "rows", "10");
		assertEquals(1L, found.get("total"));
		Object id = ((Map<?, ?>) ((List<?>) found.get("rows")).get(0)).get("blacklist_id");
		alice.call("removeBlacklist", "ids", "" + id);
		assertEquals(0L, SmsCenter.count("select count(*) from blacklist where number='13511112222'"));
		// This clears what the test added, so other runs start with no blacklist for alice.
		alice.call("removeAllBlacklist");
		assertEquals(0L, SmsCenter.count("select count(*) from blacklist where user='alice'"));
		// The keys are separated by ';' and read back unchanged.
		alice.call("setKeyword", "keys", "spam;ad");
		assertEquals("spam;ad", alice.call("getKeyword").get("key"));
	}

	@Test
	public void simRoutes() throws Exception {
		Client admin = new Client().manager();
		admin.call("saveSimRoute", "device_id", "1", "prefix", "139", "port", "0,1");
		Map<String, Object> routes = admin.call("querySimRoute", "page", "1", "rows", "10");
		// The total is 1 only because no other test leaves routes behind; this test ends by
		// removing them all.
		assertEquals(1L, routes.get("total"));
		Object id = ((Map<?, ?>) ((List<?>) routes.get("rows")).get(0)).get("simroute_id");
		admin.call("editSimRoute", "id", "" + id, "device_id", "1", "prefix", "138", "port", "1");
		assertEquals("138", SmsCenter.value("select prefix from simroute where simroute_id=?", id));
		admin.call("removeSimRoute", "ids", "" + id);
		assertEquals(0L, SmsCenter.count("select count(*) from simroute"));
		admin.call("saveSimRoute", "device_id", "1", "prefix", "137", "port", "1");
		admin.call("removeAllSimRoute");
		assertEquals(0L, SmsCenter.count("select count(*) from simroute"));
	}

	@Test
	public void templates() throws Exception {
		Client alice = new Client().login("alice", "alice", 1);
		alice.call("saveTemplate", "name", "greeting", "content", "Hello #", "matchchar", "#");
		// The id is read from the database because the save answer is not used.
		Object id = SmsCenter.value("select template_id from template where name='greeting'");
		alice.call("alertTemplate", "id", "" + id, "name", "greeting", "content", "Hi #", "matchchar", "#");
		Map<?, ?> row = (Map<?, ?>) ((List<?>) alice.call("datagridLoad", "page", "1", "rows", "10", "name", "greet").get("rows")).get(0);
		assertEquals("Hi #", row.get("content"));
		// listLoad answers with a JSON array, so json is used instead of call.
		List<?> list = (List<?>) alice.json("listLoad");
		assertTrue(list.toString().contains("greeting"));
		alice.call("deleteTemplate", "ids", "" + id);
		assertEquals(0L, SmsCenter.count("select count(*) from template where name='greeting'"));
	}

	@Test
	public void userRights() throws Exception {
		Client admin = new Client().manager();
		// Entries take the form device-SIM, so 1-0,1-1 is stored as sims 0,1 on device 1.
		admin.call("alterUserDevice", "user_id", "4", "device_ids", "1-0,1-1");
		assertEquals("0,1", SmsCenter.value("select sims from userdevice where user_id=4 and device_id=1"));
		new Client().login("carol", "carol", 1);
		List<?> devices = (List<?>) admin.json("getUserDeviceList", "user_id", "4");
		Map<?, ?> gateway1 = (Map<?, ?>) devices.get(0);
		assertEquals(4, ((List<?>) gateway1.get("children")).size());
		// The child at index 1 is checked because SIM 1 was granted. The second gateway node
		// carries no children key.
		assertEquals(true, ((Map<?, ?>) ((List<?>) gateway1.get("children")).get(1)).get("checked"));
		assertFalse(((Map<?, ?>) devices.get(1)).containsKey("children"));
		// The empty list removes carol's rights again, so she is refused as the seed intends.
		admin.call("alterUserDevice", "user_id", "4", "device_ids", "");
		assertEquals("no access", new Client().call("login", "user", "carol", "pwd", "carol", "dev_id", "1").get("msg"));
	}
}
