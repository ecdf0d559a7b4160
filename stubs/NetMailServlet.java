/*
 * Stand-in for the portal's NetMail servlet, which is not to be had here.
 * java -cp target/classes NetMailServlet PORT [message...] serves on 127.0.0.1:PORT:
 * it answers each op of a request with the op's own args, in order, then pushes
 * each message as an answer with op id 0.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;

public class NetMailServlet implements HttpHandler {

    String[] messages;

    NetMailServlet(String[] messages)
    {
	this.messages = messages;
    }

    public void handle(HttpExchange exchange) throws IOException
    {
	ByteArrayOutputStream answer = new ByteArrayOutputStream();
	String type = "application/x-netmail-data";
	try {
	    ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
	    ObjectOutputStream out = new ObjectOutputStream(answer);
	    while (true) {
		int opId;
		try {
		    opId = in.readInt();
		}
		catch (EOFException end) {
		    break;
		}
		out.writeInt(opId);
		out.writeObject(in.readObject());
	    }
	    for (int i = 0; i < messages.length; i++) {
		out.writeInt(0);
		out.writeObject(new Serializable[] { messages[i] });
	    }
	    out.close();
	}
	catch (Exception ex) {
	    type = "application/x-netmail-error";
	    answer.reset();
	    answer.write(ex.toString().getBytes());
	}
	exchange.getResponseHeaders().set("Content-Type", type);
	exchange.sendResponseHeaders(200, answer.size());
	exchange.getResponseBody().write(answer.toByteArray());
	exchange.close();
    }

    public static void main(String[] args) throws IOException
    {
	String[] messages = new String[args.length - 1];
	System.arraycopy(args, 1, messages, 0, messages.length);
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
	server.createContext("/", new NetMailServlet(messages));
	server.start();
    }
}
