/*
 * Stand-in for the licence server, which cannot be had. It always refuses: the IP list it sends
 * is not validly signed, it answers "false" to any request and never "true". It makes and holds
 * no key.
 *
 * Run: java stubs/licence/LicenceServer.java PORT
 */

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LicenceServer {

	static final long PING_MS = 2000;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27015;
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Licence server stand-in (always refuses) on " + server.getLocalSocketAddress());
			while (true) {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client));
				t.setDaemon(true);
				t.start();
			}
		}
	}

	/**
	 * Sends the unsigned list, then answers lines and pings until the client goes away.
	 */
	static void serve(Socket client) {
		String who = String.valueOf(client.getRemoteSocketAddress());
		System.out.println("Client connected: " + who);
		try (client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8));
			send(out, b64("refused"));
			send(out, b64("no-signature"));

			Thread pinger = new Thread(() -> {
				try {
					while (!client.isClosed()) {
						Thread.sleep(PING_MS);
						send(out, "ping");
					}
				} catch (Exception e) {
					// client gone
				}
			});
			pinger.setDaemon(true);
			pinger.start();

			String line;
			while ((line = in.readLine()) != null) {
				if (line.equals("dead")) {
					break;
				}
				if (!line.equals("pong")) {
					send(out, "false");
				}
			}
		} catch (IOException e) {
			// client gone
		}
		System.out.println("Client disconnected: " + who);
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static void send(BufferedWriter out, String line) throws IOException {
		synchronized (out) {
			out.write(line + "\n");
			out.flush();
		}
	}
}
