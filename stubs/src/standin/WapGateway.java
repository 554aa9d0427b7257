/*
 * Part of the STAND-IN servers (StandInServer), not a real WAP gateway: the CMWAP gateway that the
 * client's base/utils/HttpPoster posts to (its url, the setting wap.gateway; the tests and the
 * start command point it at 127.0.0.1:5910). It reads the server the client names in X-Online-Host
 * and passes the request on when that is the stand-in's own account server (a name of this
 * machine, its HTTP port); any other host gets 502. Each request passed on is kept as
 * "wap HOST" among the received messages. It listens on 127.0.0.1 only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

class WapGateway implements HttpHandler
{
	StandInServer server;
	HttpServer http;

	WapGateway(StandInServer server, InetAddress loopback, int port) throws IOException
	{
		this.server = server;
		http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		http.createContext("/", this);
		http.start();
	}

	public void handle(HttpExchange ex) throws IOException
	{
		String host = ex.getRequestHeaders().getFirst("X-Online-Host");
		boolean ours = false;
		if (host != null && host.indexOf(':') > 0)
		{
			try
			{
				ours = Integer.parseInt(host.substring(host.indexOf(':') + 1)) == server.getHttpPort()
						&& InetAddress.getByName(host.substring(0, host.indexOf(':'))).isLoopbackAddress();
			} catch (Exception e)
			{
			}
		}
		if (!ours)
		{
			ex.sendResponseHeaders(502, -1);
			ex.close();
			return;
		}
		synchronized (server)
		{
			server.received.addElement("wap " + host);
		}
		server.handle(ex);
	}
}
