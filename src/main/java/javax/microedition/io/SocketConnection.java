package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A connected TCP socket. Closing it from another thread ends a blocked read there. */
public class SocketConnection {

	private Socket socket;

	SocketConnection(Socket s) {
		socket = s;
	}

	public InputStream openInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void close() throws IOException {
		socket.close();
	}
}
