package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own watch server (the TCP/JSON server of the child watch service), which
 * can't be had: a plain in-memory server on 127.0.0.1 that answers every command the app sends.
 *
 * Framing as the app speaks it: the client writes one JSON object {"cmd":"00002","data":[{...}]}
 * and keeps its side open, so the request ends where that object's braces close; the reply is one
 * ASCII JSON object {"ret":0,"msg":"..","flag":0|1,"data":[...]}, written at once, then the
 * connection is closed. ret 1 with a short msg is a refusal (unknown user, watch, zone, wrong code).
 *
 * State starts as the one account "demo" / "123456" with no watches. Codes of 20001 (register) and
 * 20002 (reset) are printed to stdout as an SMS gateway would send them ("SMS to <number>: ...");
 * lastCode(number) gives the last one to tests. What the app sends to a watch (00016, 00017, 00020,
 * 00021, 00022) is printed ("to watch <imei>: ...") and kept for commands(imei).
 *
 * What the watches report comes in on the same port as {"cmd":"report","data":[...]} with one
 * element per report (omitted optional keys: numbers 0, status/alarm "0", other text "", times now):
 *   {"type":"location","imei":S,"lo":D,"la":D, optional "gpstime":"yyyy-MM-dd HH:mm:ss",
 *    "location_type":0 GPS|1 LBS,"speed","direction","bat","signal","step":I,"status","alarm","address":S}
 *   {"type":"sos","imei":S,"lo":D,"la":D, optional "time":S,"litle":S,"msg":S,"geo":S}
 *   {"type":"steps","imei":S,"step":S|I, optional "date":"yyyy-MM-dd","mileage","calorie",
 *    "city","pm25","temperature","temp" ("<low> ~ <high>" and the sign U+2103),"wind","weather","airquality":S}
 *   {"type":"online","imei":S,"online":1|0}
 * A watch must have been added with 00003 first: a report naming an unknown IMEI (or lacking a key
 * it needs) is refused whole with ret 1 and nothing of it is kept; else the reply is ret 0, "kept N".
 * A steps report's weather is kept for its city and date: 00025 answers the steps of the date and
 * the weather of the city the app sends (or, when it sends "", of the city reported that day).
 *
 * Start (after mvn compile): mvn -q org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 *   -Dexec.mainClass=server.WatchServer -Dexec.classpathScope=compile -Dexec.args="9800 2.0 <link>"
 * (arguments port, version, link; port 9800 by default, 0 = any free port; version and link are
 * what 00030 answers). Tests: new WatchServer(0, "1.0", "http://..."), start(), getPort(), stop().
 */
public class WatchServer {
	private final int port;
	private final WatchService service;
	private ServerSocket serverSocket;
	private Thread acceptThread;
	private volatile int pieceSize;

	public WatchServer(int port, String version, String link) {
		Float.parseFloat(version); // the app reads ver with Float.parseFloat
		this.port = port;
		this.service = new WatchService(version, link);
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		final ServerSocket listening = serverSocket;
		acceptThread = new Thread(() -> {
			while (!listening.isClosed()) {
				try {
					final Socket socket = listening.accept();
					Thread connection = new Thread(() -> serve(socket), "watch-server-connection");
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "watch-server");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** Stops listening; returns once the port is free (connections being answered finish by themselves). */
	public synchronized void stop() {
		try {
			if (serverSocket != null)
				serverSocket.close();
			if (acceptThread != null)
				acceptThread.join(5000);
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	public synchronized int getPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : port;
	}

	/** Writes each reply in pieces of this many bytes, 100 ms apart, as a slow network brings it (0: whole). */
	public void splitReplies(int size) {
		pieceSize = size;
	}

	/** The last SMS code made for this number by 20001 or 20002, or null. */
	public String lastCode(String number) {
		return service.lastCode(number);
	}

	/** What the app asked this watch to do, oldest first. */
	public List<String> commands(String imei) {
		return service.commands(imei);
	}

	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(30000);
			String reply = answer(readObject(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
			int piece = pieceSize > 0 ? pieceSize : bytes.length;
			for (int i = 0; i < bytes.length; i += piece) {
				if (i > 0)
					Thread.sleep(100);
				out.write(bytes, i, Math.min(piece, bytes.length - i));
				out.flush();
			}
			socket.shutdownOutput();
		} catch (IOException | InterruptedException e) {
			// the client went away or sent nothing whole in time
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Reads until one whole JSON object has come (its outer braces closed), or until EOF. */
	private static byte[] readObject(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int depth = 0, n;
		boolean inString = false, escaped = false;
		while ((n = in.read(chunk)) != -1) {
			for (int i = 0; i < n; i++) {
				byte b = chunk[i];
				text.write(b);
				if (inString) {
					if (escaped)
						escaped = false;
					else if (b == '\\')
						escaped = true;
					else if (b == '"')
						inString = false;
				} else if (b == '"') {
					inString = true;
				} else if (b == '{') {
					depth++;
				} else if (b == '}' && --depth <= 0) {
					return text.toByteArray();
				}
			}
		}
		return text.toByteArray();
	}

	private String answer(byte[] request) {
		JSONObject reply;
		try {
			JSONObject json = new JSONObject(new String(request, StandardCharsets.UTF_8));
			reply = service.handle(json);
		} catch (JSONException e) {
			reply = WatchService.fail("bad request");
		}
		return ascii(reply.toString());
	}

	private static String ascii(String json) {
		StringBuilder b = new StringBuilder(json.length());
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c < 0x80)
				b.append(c);
			else
				b.append(String.format("\\u%04x", (int) c));
		}
		return b.toString();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9800;
		String version = args.length > 1 ? args[1] : "0";
		String link = args.length > 2 ? args[2] : "";
		WatchServer server = new WatchServer(port, version, link);
		server.start();
		System.out.println("watch server stand-in on 127.0.0.1:" + server.getPort() + " (version " + version
				+ ", link " + link + ")");
		server.acceptThread.join();
	}
}
