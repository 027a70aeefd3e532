package selvinia.SELVINIAConst;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;

import org.apache.commons.codec.binary.Base64;

/**
 * Client side of the network licence: talks to the licence server and checks what it signs.
 */
public class OUNPPMAuthenticationClient {

	/**
	 * True while a licence server is connected; KeepAlive clears it when the connection ends.
	 */
	public static boolean ServerFound = false;

	public static final String HOST_PROPERTY = "selvinia.licence.host";
	public static final String PORT_PROPERTY = "selvinia.licence.port";
	public static final int DEFAULT_PORT = 27015;
	public static final int CONNECT_TIMEOUT_MS = 2000;

	/**
	 * The licence server's public key belongs inside the program, put there by its maker. It cannot
	 * be had here and none is made, so there is no key to give: null, and every signature check fails.
	 * No file, system property or setting supplies one.
	 */
	public static PublicKey getServerPublicKey() {
		return null;
	}

	/**
	 * Checks a SHA256withRSA signature, both arguments Base64. False for a missing key, missing
	 * text or any failure.
	 */
	public static boolean verifySignatureAuthenticityWithPublicKey(String b64data, String b64signature, PublicKey key) {
		if (key == null || b64data == null || b64signature == null || b64data.isEmpty() || b64signature.isEmpty()) {
			return false;
		}
		try {
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(key);
			sig.update(Base64.decodeBase64(b64data));
			return sig.verify(Base64.decodeBase64(b64signature));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Connects to the licence server, validates the signed IP list it sends and keeps answering
	 * its pings on a daemon thread. Without a server the offline certificate must be valid, or
	 * decodeAndValidate ends the program.
	 */
	public static void startAuthentication() {
		String host = System.getProperty(HOST_PROPERTY, "localhost");
		int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
		Socket socket = new Socket();
		BufferedReader in = null;
		BufferedWriter out = null;
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
			ServerFound = true;
		} catch (Exception e) {
			System.out.println("Licence server not reachable at " + host + ":" + port + ".");
			ServerFound = false;
			try {
				socket.close();
			} catch (Exception ee) {
			}
		}

		if (!ServerFound) {
			OUNPPMIPAuthentication.setIPListDataBase64(null);
			OUNPPMIPAuthentication.setIPListSignatureBase64(null);
			OUNPPMIPAuthentication.decodeAndValidate(null, null);
			return;
		}

		String data = null;
		String signature = null;
		try {
			data = in.readLine();
			signature = in.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		OUNPPMIPAuthentication.setIPListDataBase64(data);
		OUNPPMIPAuthentication.setIPListSignatureBase64(signature);
		OUNPPMIPAuthentication.decodeAndValidate(in, out);

		final BufferedReader fin = in;
		final BufferedWriter fout = out;
		Thread keepAlive = new Thread(() -> {
			OUNPPMIPAuthentication.KeepAlive(fin, fout);
			try {
				socket.close();
			} catch (Exception e) {
			}
			if (!ServerFound) {
				OUNPPMIPAuthentication.makeNewPopup().start();
			}
		}, "licence-keepalive");
		keepAlive.setDaemon(true);
		keepAlive.start();
	}
}
