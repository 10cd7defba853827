/*
 * Drives the backup actions over HTTP against the app started by SmsCenter.start and checks their
 * effect directly in the database. A user backup must be a text file under download whose bytes
 * equal what the download action serves. A system restore must bring back deleted rows with their
 * old ids and drop rows added after the backup. A restore from a missing file, or from one with a
 * row that cannot be inserted, must fail with its own error code.
 */
package com.ys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ys.SmsCenter.Client;
import com.ys.domain.database.Contact;

/** userBackup, systemBackup and systemRestore, over HTTP. */
public class BackupTest {
	@BeforeClass
	public static void start() throws Exception {
		SmsCenter.start();
	}

	@Test
	public void userBackupWritesATextFile() throws Exception {
		SmsCenter.update("insert into contact (name,phone,user) values ('安娜','13800000100','alice')");
		Client alice = new Client().login("alice", "alice", 1);
		Map<String, Object> answer = alice.call("userBackup");
		assertEquals(true, answer.get("success"));
		byte[] written = Files.readAllBytes(new File(SmsCenter.WEBAPP, "download/" + answer.get("file")).toPath());
		// Each contact is written as quoted, comma-separated fields; the bytes are decoded as
		// UTF-8 so the Chinese name compares equal.
		assertTrue(new String(written, "UTF-8").contains("\"安娜\",\"13800000100\""));
		assertArrayEquals(written, alice.download("" + answer.get("file")));
	}

	@Test
	public void systemRestoreBringsBackTheBackup() throws Exception {
		Client admin = new Client().manager();
		SmsCenter.update("insert into template (name,content,matchchar,user) values ('kept','Hi #','#','alice')");
		Map<String, Object> backup = admin.call("systemBackup");
		assertEquals(true, backup.get("success"));
		assertArrayEquals(Files.readAllBytes(new File(SmsCenter.WEBAPP, "download/" + backup.get("file")).toPath()),
				admin.download("" + backup.get("file")));
		// Restore must put bob back with this same user_id, not a new auto-increment value.
		Object userId = SmsCenter.value("select user_id from user where username='bob'");
		SmsCenter.update("delete from template where name='kept'");
		SmsCenter.update("delete from user where username='bob'");
		// Added after the backup, so the restore must remove it, which is checked below as a count
		// of 0.
		SmsCenter.update("insert into constsms (content,user) values ('added later','alice')");

		assertEquals(true, admin.call("systemRestore", "filename", "" + backup.get("file")).get("success"));
		assertEquals(1L, SmsCenter.count("select count(*) from template where name='kept'"));
		assertEquals(userId, SmsCenter.value("select user_id from user where username='bob'"));
		assertEquals(0L, SmsCenter.count("select count(*) from constsms where content='added later'"));
	}

	@Test
	public void systemRestoreFailures() throws Exception {
		Client admin = new Client().manager();
		Map<String, Object> missing = admin.call("systemRestore", "filename", "none.yssd");
		assertEquals(false, missing.get("success"));
		// A missing backup file is error code 1; further down, a row that fails to insert is error
		// code 2.
		assertEquals(1L, missing.get("errorCode"));

		// a row that cannot be inserted: the whole restore is rolled back
		SmsCenter.update("insert into contact (name,phone,user) values ('Ben','13800000101','alice')");
		long contacts = SmsCenter.count("select count(*) from contact");
		Contact contact = new Contact();
		contact.setContact_id(77);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(SmsCenter.WEBAPP, "download/broken.yssd")))) {
			// The first list holds two contacts with the same id 77, so the second insert fails.
			// The nine empty lists fill out the rest of the stream that the restore reads.
			out.writeObject(new ArrayList<>(Arrays.asList(contact, contact)));
			for (int i = 0; i < 9; i++)
				out.writeObject(new ArrayList<>(List.of()));
		}
		Map<String, Object> broken = admin.call("systemRestore", "filename", "broken.yssd");
		assertEquals(2L, broken.get("errorCode"));
		assertEquals(contacts, SmsCenter.count("select count(*) from contact"));
	}
}
