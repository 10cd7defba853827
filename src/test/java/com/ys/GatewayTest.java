/*
 * Exercises the work that goes through gateway 1 from both ends: over HTTP as alice or bob, and by
 * calling the scheduler jobs, SmsUtils and DeviceManager directly in this JVM after
 * SmsCenter.useDatabaseHere. A sent message is confirmed by polling the outbox for status 1 with
 * SmsCenter.waitFor. Received messages are injected with SmsCenter.receive. The tests share one
 * database, so they use distinct phone numbers and device ids to keep their counts apart.
 */
package com.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

import com.ys.SmsCenter.Client;
import com.ys.domain.database.ClockSMS;
import com.ys.domain.database.Outbox;
import com.ys.utils.DeviceManager;
import com.ys.utils.ExcelWriter;
import com.ys.utils.LimitJob;
import com.ys.utils.SMSTimerTask;
import com.ys.utils.SmsUtils;

import fensavex.pcap.DeviceInfo;
import fensavex.pcap.PcapAction;

/** The jobs that run through a gateway, with the gateway stand-in as gateway 1. */
public class GatewayTest {
	@BeforeClass
	public static void start() throws Exception {
		SmsCenter.start();
	}

	/**
	 * Waits up to the given seconds for at least one outbox row with this phone and status 1; the
	 * phone is bound as a parameter, not inlined.
	 */
	private static void waitUntilSent(String phone, int seconds) throws Exception {
		SmsCenter.waitFor("SMS to " + phone + " reported sent", seconds,
				() -> SmsCenter.count("select count(*) from outbox where phone=? and status=1", phone) > 0);
	}

	/**
	 * cells come in pairs, phone then text, one pair per row starting at row 0. So sheet("a.xls",
	 * "13800000001", "Ann") gives one row with the number in column 0 and Ann in column 1. An odd
	 * last cell is dropped by the integer division. The file is written under target and uploaded
	 * from there.
	 */
	private static File sheet(String name, String... cells) throws Exception {
		ExcelWriter writer = new ExcelWriter("sms");
		for (int row = 0; row < cells.length / 2; row++) {
			writer.createRow(row);
			writer.createCell(row, 0, cells[2 * row]);
			writer.createCell(row, 1, cells[2 * row + 1]);
		}
		File file = new File("target", name);
		writer.saveToFile(file.getPath());
		return file;
	}

	@Test
	public void simStatus() throws Exception {
		Client alice = new Client().login("alice", "alice", 1);
		Map<?, ?> span2 = (Map<?, ?>) alice.call("getSIMStatus", "port", "1").get("data");
		// The reading for port 1 also appears at index 1 of getAllSIMStatus, under a shorter key.
		assertEquals("22", span2.get("Signal Quality (0,31)"));
		Map<String, Object> all = alice.call("getAllSIMStatus");
		assertEquals(4L, all.get("total"));
		assertEquals("22", ((Map<?, ?>) ((List<?>) all.get("rows")).get(1)).get("Signal Quality"));
		// bob may use SIMs 0 and 2, and span 3 (SIM 2) is down
		List<?> bobs = (List<?>) new Client().login("bob", "bob", 1).json("getPortList");
		assertEquals(1, bobs.size());
		assertEquals(0L, ((Map<?, ?>) bobs.get(0)).get("id"));
		assertEquals(5, ((List<?>) alice.json("getAllPorts")).size());
	}

	@Test
	public void templateSmsFromASheet() throws Exception {
		Client alice = new Client().login("alice", "alice", 1);
		// Read before sending, because two sends only have to raise it by at least 2: the
		// scheduled SMS to 13800000011 also goes out on SIM 0.
		long month = SmsCenter.count("select currentmonth from devicelimit where device_id=1 and port=0");
		File file = sheet("numbers.xls", "13800000001", "Ann", "13800000002", "Ben");
		assertEquals(true, alice.upload("handleTemplateSMS", "dataFile", file).get("success"));
		// With startrow 1 both sheet rows are read, so total is 2 and row index 1 is Ben. The # in
		// content is replaced by the column-1 text, so Ann's number gets "Hello Ann".
		String[] template = { "filename", "numbers.xls", "matchchar", "#", "content", "Hello #", "startrow", "1", "startcol", "1" };
		Map<String, Object> preview = alice.call("previewTemplateSMS", template);
		assertEquals(2L, preview.get("total"));
		assertEquals("Hello Ben", ((Map<?, ?>) ((List<?>) preview.get("rows")).get(1)).get("sms"));

		assertEquals(true, alice.call("sendTemplateSMS", "filename", "numbers.xls", "matchchar", "#", "content", "Hello #",
				"startrow", "1", "startcol", "1", "port", "0", "sendrate", "1").get("success"));
		Map<String, Object> progress = alice.call("queryProgress");
		// Checked as soon as the send call returns, and it must already read 2 of 2; the gateway's
		// sent reports are awaited only afterwards.
		assertEquals(2L, progress.get("value"));
		assertEquals(2L, progress.get("total"));
		waitUntilSent("13800000001", 20);
		waitUntilSent("13800000002", 20);
		assertEquals("Hello Ann", SmsCenter.value("select content from outbox where phone='13800000001'"));
		assertTrue(SmsCenter.count("select currentmonth from devicelimit where device_id=1 and port=0") >= month + 2);
	}

	@Test
	public void templateSmsRefusals() throws Exception {
		Client alice = new Client().login("alice", "alice", 1);
		alice.upload("handleTemplateSMS", "dataFile", sheet("bad.xls", "13800000003", "Ann", "not-a-phone", "Ben"));
		Map<String, Object> preview = alice.call("previewTemplateSMS", "filename", "bad.xls", "matchchar", "#", "content", "Hi #", "startrow", "1", "startcol", "1");
		assertEquals("invalid phone", preview.get("msg"));
		assertEquals(2L, preview.get("errorLine"));
		// A filename that climbs out of the upload folder is answered the same way as one that
		// does not exist.
		assertEquals("file not exists", alice.call("previewTemplateSMS", "filename", "../WEB-INF/web.xml", "matchchar", "#").get("msg"));

		alice.upload("handleTemplateSMS", "dataFile", sheet("stop.xls", "13800000004", "Cy"));
		// After stopSend, the next sendTemplateSMS must answer "operate suspend" instead of
		// sending anything.
		alice.call("stopSend");
		Map<String, Object> stopped = alice.call("sendTemplateSMS", "filename", "stop.xls", "matchchar", "#", "content", "Hi #",
				"startrow", "1", "startcol", "1", "port", "0");
		assertEquals("operate suspend", stopped.get("msg"));
	}

	@Test
	public void receivedSmsAndKeywords() throws Exception {
		new Client().login("bob", "bob", 1).call("setKeyword", "keys", "spam");
		String text = "This long message arrives in three parts and is joined back into one inbox row. "
				+ "It goes on for a while so that the gateway has to split it up.";
		// The assertions below require exactly one inbox row for this sender, holding the whole
		// text, with sim stored as "1".
		SmsCenter.receive("2 13700000001 " + text);
		SmsCenter.receive("1 13700000002 buy spam now");
		// bob's keyword spam must turn the second sender into a type 2 blacklist entry owned by
		// bob.
		SmsCenter.waitFor("the blacklisted sender", 10,
				() -> SmsCenter.count("select count(*) from blacklist where user='bob' and number='13700000002' and type=2") == 1);
		assertEquals(1L, SmsCenter.count("select count(*) from inbox where sender='13700000001'"));
		assertEquals(text, SmsCenter.value("select content from inbox where sender='13700000001'"));
		assertEquals("1", SmsCenter.value("select sim from inbox where sender='13700000001'"));
	}

	@Test
	public void receivedSmsIsForwardedToNotifyNumbers() throws Exception {
		// Exactly one outbox row may hold the forwarded text. It must go to 13900000001 under
		// alice, which by handleNotifySMS means she has that notify number and may see the SIM.
		SmsCenter.receive("1 13700000009 please call back");
		SmsCenter.waitFor("the forwarded SMS", 20,
				() -> SmsCenter.count("select count(*) from outbox where phone='13900000001' and status=1 and content like '%please call back'") == 1);
		assertEquals("alice", SmsCenter.value("select user from outbox where content like '%please call back'"));
		assertEquals(1L, SmsCenter.count("select count(*) from outbox where content like '%please call back'"));
	}

	@Test
	public void timedSmsIsSentByTheScheduler() throws Exception {
		// The first wait allows up to 120 seconds because the scheduled messages fire on the
		// scheduler's own timing. The next two then get 20 seconds each, and 13800000011 must have
		// gone out on SIM 0.
		waitUntilSent("13800000010", 120);
		waitUntilSent("13800000011", 20);
		assertEquals("0", SmsCenter.value("select sim from outbox where phone='13800000011'"));
		waitUntilSent("13800000012", 20);
	}

	@Test
	public void limitJobResetsItsPeriod() throws Exception {
		SmsCenter.useDatabaseHere();
		// A fresh limit row for device 2, which no other test uses, so the daily reset can be seen
		// alone: afterwards currentday must be 0 while currentweek keeps 6.
		SmsCenter.update("insert into devicelimit values (NULL,2,0,0,0,5,6,7,0)");
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		JobDetail dayJob = new JobDetail("dayJob", LimitJob.class);
		dayJob.getJobDataMap().put("type", 0);
		// A SimpleTrigger given only a name and a start time fires once, at that time, which here
		// is now.
		scheduler.scheduleJob(dayJob, new SimpleTrigger("now", new Date()));
		scheduler.start();
		SmsCenter.waitFor("the daily reset", 10,
				() -> SmsCenter.count("select currentday from devicelimit where device_id=2") == 0);
		assertEquals(6L, SmsCenter.count("select currentweek from devicelimit where device_id=2"));
	}

	@Test
	public void noLimitRowRefusesSending() throws Exception {
		SmsCenter.useDatabaseHere();
		Outbox outbox = new Outbox();
		outbox.setDevice_id(3);
		outbox.setSim("1");
		outbox.setContent("no limit row");
		// Device 3 has no devicelimit row, and DeviceLimitExceed must count that as over the
		// limit.
		assertTrue(SmsUtils.DeviceLimitExceed(outbox));
	}

	@Test
	public void smsTimerTaskSendsOnTheConnectedGateway() throws Exception {
		SmsCenter.useDatabaseHere();
		// Opens a second gateway connection from the test JVM. The finally below takes it away
		// again by ip.
		DeviceManager.connect(1);
		ClockSMS sms = new ClockSMS();
		sms.setRecv("13800000020");
		sms.setContent("timer");
		sms.setSendtime("2026-01-01 00:00:00");
		sms.setUser("alice");
		sms.setDevice_id(1);
		sms.setPort("1");
		try {
			// run is called directly on this thread, so the send uses the connection opened above;
			// the outbox must then show the number as sent.
			new SMSTimerTask(sms, null, null).run();
			waitUntilSent("13800000020", 20);
		} finally {
			// the gateway pushes received SMS to every connection: leave only the web app's
			DeviceManager.removeHeartbeatThread("127.0.0.1");
			DeviceManager.removeThread("127.0.0.1");
			DeviceManager.removeSocket("127.0.0.1");
		}
	}

	@Test
	public void pcapFindsTheGateway() {
		List<DeviceInfo> devices = PcapAction.searchDevices();
		assertEquals(1, devices.size());
		assertEquals("127.0.0.1", devices.get(0).getIp());
		assertEquals("TG400", devices.get(0).getType());
	}
}
