package javax.microedition.io;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import javax.wireless.messaging.MessageConnection;

/** Opens the game's connections: TCP sockets, HTTP requests and the messaging stand-in. */
public class Connector {

	public static final int READ_WRITE = 3;

	/** Connects a TCP socket to host (a bare name or address) and port. */
	public static SocketConnection open(String host, int port) throws IOException {
		return new SocketConnection(new Socket(host, port));
	}

	/**
	 * Prepares an HTTP request to url; nothing is sent yet. With timeouts set, connecting and
	 * waiting for the reply each give up with an IOException after 30 seconds.
	 */
	public static HttpConnection open(String url, int mode, boolean timeouts)
			throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (timeouts) {
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
		}
		return new HttpConnection(c);
	}

	/**
	 * The messaging form: text first, then an "sms://" address; opening it sends the text. The
	 * device's messaging stand-in refuses every message, so this always throws. See MessageConnection.
	 */
	public static MessageConnection open(String text, String address) throws IOException {
		throw new IOException("短信发送失败");
	}
}
