/*
 * Stand-in for the GSM gateway, a device that cannot be had here. It speaks the line protocol
 * that the project's code sends and reads: CRLF "Key: value" lines, a blank line ending each
 * message, the ActionID echoed in each reply. It answers Login (checked against its settings),
 * Ping and the SMSCommand commands "gsm show spans", "gsm show span N" and
 * "gsm send sms SPAN PHONE TEXT HASHID" (followed by an UpdateSMSSend report, Status 1). A line
 * "SPAN SENDER TEXT" on its standard input is pushed to every logged-in client as ReceivedSMS
 * messages, in parts of at most 70 characters sharing one ID when the text is longer. It also
 * answers the UDP search probe of the NativePcap stand-in with "ip/mac/type/version".
 *
 * Run: java stubs/gateway/GatewayStub.java stubs/gateway/gateway.properties [key=value ...]
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GatewayStub {
	static final Properties settings = new Properties();
	static final List<PrintWriter> clients = new CopyOnWriteArrayList<>();
	static final AtomicInteger smsId = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
			settings.load(reader);
		}
		for (int i = 1; i < args.length; i++) {
			settings.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		String host = settings.getProperty("host");
		int probePort = Integer.parseInt(settings.getProperty("probe.port", "0"));
		if (probePort > 0) {
			DatagramSocket probe = new DatagramSocket(probePort, InetAddress.getByName(host));
			start(() -> answerProbes(probe));
		}
		ServerSocket server = new ServerSocket(Integer.parseInt(settings.getProperty("port")), 50, InetAddress.getByName(host));
		start(() -> readInput());
		System.out.println("Gateway stand-in listening on " + host + ":" + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			start(() -> serve(socket));
		}
	}

	static void start(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	static void answerProbes(DatagramSocket probe) {
		String answer = settings.getProperty("host") + "/" + settings.getProperty("mac") + "/"
				+ settings.getProperty("type") + "/" + settings.getProperty("version");
		byte[] buffer = new byte[512];
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				probe.receive(packet);
				byte[] data = answer.getBytes(StandardCharsets.UTF_8);
				probe.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
			}
		} catch (IOException e) {
			System.out.println("Probe socket closed: " + e.getMessage());
		}
	}

	static void serve(Socket socket) {
		PrintWriter out = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
			boolean loggedIn = false;
			Map<String, String> message = new HashMap<>();
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.isEmpty()) {
					int index = line.indexOf(':');
					if (index > 0)
						message.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
					continue;
				}
				if (message.isEmpty())
					continue;
				String action = message.getOrDefault("Action", "");
				if (action.equals("Login")) {
					loggedIn = settings.getProperty("username").equals(message.get("Username"))
							&& settings.getProperty("secret").equals(message.get("Secret"));
					if (loggedIn) {
						send(out, reply(message, "Success") + "Message: Authentication accepted\r\n");
						clients.add(out);
					} else {
						send(out, reply(message, "Error") + "Message: Authentication failed\r\n");
					}
				} else if (!loggedIn) {
					send(out, reply(message, "Error") + "Message: Authentication required\r\n");
				} else if (action.equals("Ping")) {
					send(out, reply(message, "Success") + "Ping: Pong\r\n");
				} else if (action.equals("SMSCommand")) {
					command(out, message);
				} else {
					send(out, reply(message, "Error") + "Message: Invalid/unknown command\r\n");
				}
				message.clear();
			}
		} catch (IOException e) {
			System.out.println("Client gone: " + e.getMessage());
		} finally {
			clients.remove(out);
		}
	}

	static String reply(Map<String, String> message, String response) {
		String reply = "Response: " + response + "\r\n";
		if (message.containsKey("ActionID"))
			reply += "ActionID: " + message.get("ActionID") + "\r\n";
		return reply;
	}

	static void command(PrintWriter out, Map<String, String> message) {
		String[] words = message.getOrDefault("command", "").split(" ");
		String[] spans = settings.getProperty("spans").split(",");
		String text = reply(message, "Follows") + "Privilege: Command\r\n";
		if (words.length == 3 && words[0].equals("gsm") && words[2].equals("spans")) {
			for (int span = 1; span <= spans.length; span++) {
				text += "GSM span " + span + ": " + status(spans, span) + "\r\n";
			}
		} else if (words.length == 4 && words[2].equals("span") && span(words[3], spans) > 0) {
			int span = span(words[3], spans);
			boolean up = isUp(spans, span);
			text += "Active: " + (up ? "Yes" : "No") + "\r\n"
					+ "Status: " + status(spans, span) + "\r\n"
					+ "Network Name: " + (up ? "STAND-IN" : "") + "\r\n"
					+ "Network Status: " + (up ? "Registered (Home network)" : "Not registered") + "\r\n"
					+ "Signal Quality (0,31): " + (up ? 20 + span : 0) + "\r\n"
					+ "SIM IMSI: 46000000000000" + span + "\r\n"
					+ "SIM SMS Center Number: +8613800000000\r\n";
		} else if (words.length == 7 && words[1].equals("send") && span(words[3], spans) > 0 && isUp(spans, span(words[3], spans))) {
			send(out, text);
			System.out.println("SMS on span " + words[3] + " to " + words[4] + ": " + URLDecoder.decode(words[5], StandardCharsets.UTF_8));
			text = "Event: UpdateSMSSend\r\nID: " + words[6] + "\r\nStatus: 1\r\n";
		} else {
			text = reply(message, "Error") + "Message: Command failed\r\n";
		}
		send(out, text);
	}

	static int span(String word, String[] spans) {
		try {
			int span = Integer.parseInt(word);
			return span >= 1 && span <= spans.length ? span : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean isUp(String[] spans, int span) {
		return spans[span - 1].trim().equals("up");
	}

	static String status(String[] spans, int span) {
		return isUp(spans, span) ? "Power on, Provisioned, Up, Active, Standard" : "Power on, Provisioned, Down, Inactive, Standard";
	}

	static void send(PrintWriter out, String text) {
		synchronized (out) {
			out.print(text + "\r\n");
			out.flush();
		}
	}

	static void readInput() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.split(" ", 3);
				if (words.length == 3)
					receive(words[0], words[1], words[2]);
			}
		} catch (IOException e) {
			System.out.println("Input closed: " + e.getMessage());
		}
	}

	static void receive(String span, String sender, String text) {
		int total = (text.length() + 69) / 70;
		String id = total > 1 ? String.valueOf(smsId.incrementAndGet()) : "";
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (int index = 1; index <= total; index++) {
			String part = text.substring((index - 1) * 70, Math.min(index * 70, text.length()));
			String message = "Event: ReceivedSMS\r\nID: " + id + "\r\nIndex: " + index + "\r\nTotal: " + total
					+ "\r\nSender: " + sender + "\r\nRecvtime: " + time + "\r\nGsmSpan: " + span
					+ "\r\nContent: " + URLEncoder.encode(part, StandardCharsets.UTF_8) + "\r\n";
			for (PrintWriter client : clients)
				send(client, message);
		}
	}
}
