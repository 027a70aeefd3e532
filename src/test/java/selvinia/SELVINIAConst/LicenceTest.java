/*
 * Tests the licence code without any server. The cases cover the offline certificate when no key
 * files exist, RSA signature verification with a key pair made in the test, the ping/pong
 * keep-alive loop over string streams, and the IP check on an empty list. The licence classes keep
 * their state in static flags, so reset() puts those flags back after each test, and no test
 * depends on what an earlier one changed.
 */
package selvinia.SELVINIAConst;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.*;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Checks the licence code against in-memory streams and a key pair made here and never stored.
 */
public class LicenceTest {

	@AfterEach
	void reset() {
		OUNPPMIPAuthentication.keepalive = true;
		OUNPPMIPAuthentication.clientSocketExited = false;
		OUNPPMAuthenticationClient.ServerFound = false;
	}

	@Test
	void noOfflineCertificateWithoutKeyFiles() {
		// Holds only when the working directory has no certificate file; with no server public key
		// either, the offline check fails.
		assertFalse(new File(OUNPPMIPAuthentication.offlineCertificateFile).exists());
		assertNull(OUNPPMAuthenticationClient.getServerPublicKey());
		assertFalse(OUNPPMIPAuthentication.isOfflineCertificateValid());
	}

	@Test
	void signatureCheckIsReal() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		byte[] data = "10\\.0\\.0\\.\\d+".getBytes(StandardCharsets.UTF_8);
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(pair.getPrivate());
		s.update(data);
		String sig = Base64.encodeBase64String(s.sign());
		String b64 = Base64.encodeBase64String(data);
		// The signature verifies against the data it was made over.
		assertTrue(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(b64, sig, pair.getPublic()));
		String other = Base64.encodeBase64String("other".getBytes(StandardCharsets.UTF_8));
		// The same signature over different data is rejected, so the result depends on the data
		// and is not constant.
		assertFalse(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(other, sig, pair.getPublic()));
	}

	private static String keepAlive(String input) {
		StringWriter w = new StringWriter();
		// Feeds KeepAlive from a string and returns everything it wrote, once the loop has ended.
		OUNPPMIPAuthentication.KeepAlive(new BufferedReader(new StringReader(input)), new BufferedWriter(w));
		return w.toString();
	}

	@Test
	void keepAliveAnswersPings() {
		OUNPPMAuthenticationClient.ServerFound = true;
		// Each "ping" is answered with "pong" and any other line gets no reply.
		assertEquals("pong\npong\n", keepAlive("ping\nhello\nping\n"));
		assertFalse(OUNPPMAuthenticationClient.ServerFound, "end of stream must clear ServerFound");
		OUNPPMAuthenticationClient.ServerFound = true;
		// With keepalive off, KeepAlive writes "dead" once and answers none of the pings.
		OUNPPMIPAuthentication.keepalive = false;
		assertEquals("dead\n", keepAlive("ping\nping\n"));
		assertTrue(OUNPPMAuthenticationClient.ServerFound, "dead ends the loop without a stream fault");
	}

	/** An empty list accepts no line; a non-empty one would look up the public address outside. */
	@Test
	void unmatchedIPListSaysNoConnection() {
		StringWriter w = new StringWriter();
		// With an empty list and empty input, the method writes "No Connection" and returns false.
		assertFalse(OUNPPMIPAuthentication.isValidIPAddress("",
				new BufferedReader(new StringReader("")), new BufferedWriter(w)));
		assertEquals("No Connection\n", w.toString());
	}
}
