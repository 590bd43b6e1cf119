package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the iflytek IM push service, on 127.0.0.1 (free ports), state in memory.
 * <ul>
 * <li>HTTP, base url() (the value for ImClientCommon.serverUrl):
 * "/im/v1/pushnode.do" answers the push node {"ret":0,"server":"127.0.0.1","port":tcpPort};
 * "/im/v1/sysnotify.do" keeps the posted system notify in {@link #notifies} and answers {"ret":0};
 * "/im/v1/file.do?fid=..." serves the file kept under that fid in {@link #files} (404 when none).
 * Endpoints are the entries of the table in the constructor.</li>
 * <li>TCP, the packet connection, framed as the client's Packet describes (4-byte big-endian length,
 * UTF-8 JSON {"type","id","body"}): every request except "msgack" and "heartbeat" is answered with an
 * "ack" of its id; a heartbeat with a heartbeat of its id; "login" binds the connection to its uid,
 * "logout" unbinds it; a "msg" (an ImMessage of service 1, cmd 1) gets the next seq id and the send
 * time, the service-level ACK (service 1, cmd 2, content {"cMsgID","seqID","sendTime"}) goes back to
 * the sender, and the message (with its seqID and sendTime) is relayed to the connection of its "to"
 * user when that user is logged in. {@link #push} sends a server message of a test's own to a logged-in
 * user.</li>
 * </ul>
 * Every frame read is kept in {@link #received}. Two switches let tests simulate faults:
 * {@link #holdServiceAcks} (the service-level ACKs are not sent) and {@link #mute} (the server reads
 * but sends nothing).
 */
public class ImServer {
	public static final String PUSH_NODE_PATH = "/im/v1/pushnode.do";
	public static final String SYSTEM_NOTIFY_PATH = "/im/v1/sysnotify.do";

	/** Every frame read, as JSON {"type","id","body"}, in arrival order. */
	public final List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();
	/** Bodies of the system-notify calls. */
	public final List<String> notifies = new CopyOnWriteArrayList<String>();
	public volatile boolean holdServiceAcks;
	/** The file service (CloudStorage.serverUrl is url() + FILE_PATH): files by fid, put here by a test or the example. */
	public static final String FILE_PATH = "/im/v1/file.do";
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	public volatile boolean mute;

	private final HttpServer http;
	private final ServerSocket tcp;
	private final Map<String, Client> online = new ConcurrentHashMap<String, Client>();
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final AtomicLong seq = new AtomicLong();
	private final AtomicLong pushId = new AtomicLong();

	/** Starts the HTTP and TCP sides on free ports of 127.0.0.1. */
	public static ImServer start() throws IOException {
		return new ImServer();
	}

	private ImServer() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		tcp = new ServerSocket(0, 50, local);
		http = HttpServer.create(new InetSocketAddress(local, 0), 0);
		// HTTP endpoints: path -> handler
		http.createContext(PUSH_NODE_PATH, ex -> reply(ex, 200, json("ret", 0, "server", "127.0.0.1", "port", tcp.getLocalPort())));
		http.createContext(SYSTEM_NOTIFY_PATH, ex -> {
			notifies.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			reply(ex, 200, json("ret", 0));
		});
		// GET FILE_PATH?fid=...: the bytes kept in files under that fid, 404 when there are none
		http.createContext(FILE_PATH, ex -> {
			byte[] file = null;
			String query = ex.getRequestURI().getRawQuery();
			for (String p : query == null ? new String[0] : query.split("&")) {
				if (p.startsWith("fid=")) {
					file = files.get(java.net.URLDecoder.decode(p.substring(4), "UTF-8"));
				}
			}
			reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
		});
		http.start();
		Thread acceptor = new Thread(this::accept, "ImServer_Accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Base URL of the HTTP side, e.g. "http://127.0.0.1:40123". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Pushes a "msg" (body: an ImMessage in JSON) to the connection of this logged-in uid, as a relayed one. */
	public void push(String uid, String body) {
		online.get(uid).push(body);
	}

	/** Number of packet connections accepted so far. */
	public int connections() {
		return clients.size();
	}

	/** Number of packet connections still open. */
	public int openConnections() {
		int n = 0;
		for (Client c : clients) {
			n += c.socket.isClosed() ? 0 : 1;
		}
		return n;
	}

	/** Closes the packet side: its connections end and new ones are refused; HTTP keeps answering. */
	public void stopTcp() {
		try {
			tcp.close();
		} catch (IOException ignored) {
		}
		for (Client c : clients) {
			c.close();
		}
	}

	public void stop() {
		http.stop(0);
		stopTcp();
	}

	// ---- HTTP helpers (for the handlers) ----

	public static void reply(HttpExchange ex, int status, String body) throws IOException {
		reply(ex, status, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static String json(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json.toString();
	}

	// ---- TCP side ----

	private void accept() {
		try {
			while (true) {
				Client c = new Client(tcp.accept());
				clients.add(c);
				Thread t = new Thread(c::run, "ImServer_Client");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed by stop()
		}
	}

	private class Client {
		final Socket socket;
		final DataOutputStream out;
		volatile String uid;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				while (true) {
					byte[] frame = new byte[in.readInt()];
					in.readFully(frame);
					JSONObject packet = new JSONObject(new String(frame, StandardCharsets.UTF_8));
					received.add(packet);
					handle(packet.getString("type"), packet.getLong("id"), packet.optString("body", null));
				}
			} catch (IOException | JSONException e) {
				// line closed
			}
			close();
		}

		void handle(String type, long id, String body) throws JSONException {
			switch (type) {
				case "msgack":
					return;
				case "heartbeat":
					send("heartbeat", id, null);
					return;
				case "login":
					uid = new JSONObject(body).getString("uid");
					online.put(uid, this);
					break;
				case "logout":
					if (uid != null) {
						online.remove(uid, this);
					}
					break;
				case "msg":
					send("ack", id, null);
					message(new JSONObject(body));
					return;
				default:
					break;
			}
			send("ack", id, null);
		}

		/** A sent message: ACK to the sender, the message to its receiver. */
		void message(JSONObject imMessage) throws JSONException {
			JSONObject content = new JSONObject(imMessage.getString("content"));
			long seqId = seq.incrementAndGet();
			long sendTime = System.currentTimeMillis();
			if (!holdServiceAcks) {
				push(this, 1, 2, json("cMsgID", content.optString("cMsgID"), "seqID", seqId, "sendTime", sendTime));
			}
			content.put("seqID", seqId);
			content.put("sendTime", sendTime);
			Client receiver = online.get(content.optString("to"));
			if (receiver != null) {
				push(receiver, imMessage.getInt("serviceType"), imMessage.getInt("cmd"), content.toString());
			}
		}

		void push(Client to, int serviceType, int cmd, String content) {
			to.push(json("serviceType", serviceType, "cmd", cmd, "content", content));
		}

		/** A server push, numbered -1, -2... */
		void push(String imMessage) {
			send("msg", -pushId.incrementAndGet(), imMessage);
		}

		synchronized void send(String type, long id, String body) {
			if (mute) {
				return;
			}
			try {
				byte[] frame = json("type", type, "id", id, "body", body).getBytes(StandardCharsets.UTF_8);
				out.writeInt(frame.length);
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			if (uid != null) {
				online.remove(uid, this);
			}
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
