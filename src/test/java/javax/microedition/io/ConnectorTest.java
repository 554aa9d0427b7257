/*
 * Tests the J2ME Connector layer against real servers on loopback: a raw socket whose thread sends
 * two bytes back reversed, and an HTTP server whose handler answers a POST with its method, one
 * header and the body bytes. Each server binds port 0 so the system picks a free port, which the
 * client reads back; each is closed in finally, and the timeouts end a test that hangs.
 */
package javax.microedition.io;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The game's two connections, each against a server on loopback. */
public class ConnectorTest {

    @Test(timeout = 10000)
    public void socketCarriesBytesBothWays() throws Exception {
        // Backlog 1 is enough, as only one client ever connects.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Reads exactly two bytes and writes them back swapped, so the client's {1, 2} returns as
        // {2, 1}; its errors are ignored, and the client's read or the timeout shows the failure.
        Thread echo = new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    byte[] b = new byte[2];
                    new DataInputStream(s.getInputStream()).readFully(b);
                    s.getOutputStream().write(new byte[] {b[1], b[0]});
                    s.close();
                } catch (Exception e) {
                }
            }
        };
        echo.start();
        byte[] back = new byte[2];
        try {
            SocketConnection conn = Connector.open("127.0.0.1", server.getLocalPort());
            OutputStream out = conn.openOutputStream();
            out.write(new byte[] {1, 2});
            out.flush();
            // readFully blocks until both bytes have come back from the thread.
            new DataInputStream(conn.openInputStream()).readFully(back);
            conn.close();
        } finally {
            server.close();
        }
        assertEquals(2, back[0]);
        assertEquals(1, back[1]);
    }

    @Test(timeout = 10000)
    public void httpPostSendsPropertiesAndBodyAndReadsTheReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                // The two body bytes are joined as decimal numbers, so the body {4, 2} turns into
                // the text "42".
                int a = in.read(), b = in.read();
                String seen = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Online-Host")
                        + " " + a + b;
                byte[] reply = seen.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            }
        });
        server.start();
        try {
            HttpConnection conn = (HttpConnection) Connector.open(
                    "http://127.0.0.1:" + server.getAddress().getPort(), Connector.READ_WRITE, true);
            // The handler echoes this header back, which proves that request properties reach the
            // server.
            conn.setRequestProperty("X-Online-Host", "host.example:5911");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Length", "2");
            conn.openOutputStream().write(new byte[] {4, 2});
            assertEquals(HttpConnection.HTTP_OK, conn.getResponseCode());
            assertEquals("application/octet-stream", conn.getHeaderField("Content-Type"));
            byte[] buf = new byte[64];
            InputStream in = conn.openInputStream();
            int n = 0, r;
            while ((r = in.read(buf, n, buf.length - n)) > 0) n += r;
            in.close();
            conn.close();
            assertEquals("POST host.example:5911 42", new String(buf, 0, n, "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
