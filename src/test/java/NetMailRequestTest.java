/*
 * Runs NetMailRequest against the local NetMailServlet or a fixed-answer HttpServer, and records
 * each controller callback and op completion as text in events. Each test then compares one string
 * for both order and content. The test itself is the controller, and requestor(name) records the
 * name, op id, first argument and first result. The servlet echoes each op's args back as its
 * result, then pushes each message under op id 0, which arrives through asyncResponse.
 */
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sun.portal.netmail.protocol.Controller;
import com.sun.portal.netmail.protocol.Request;
import com.sun.portal.netmail.protocol.Requestor;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Vector;

import org.junit.Test;

public class NetMailRequestTest implements Controller {

	Vector events = new Vector();

	public void responseStarted(Request r, int length) { events.addElement("started"); }
	public void responseFinished(Request r, int state) { events.addElement("finished " + state); }
	public void asyncResponse(int opId, Serializable[] result) { events.addElement("async " + opId + " " + result[0]); }

	Requestor requestor(final String name) {
		return new Requestor() {
			public void opCompleted(Controller c, int opId, Serializable[] args, Serializable[] result) {
				events.addElement(name + " " + opId + " " + args[0] + " " + result[0]);
			}
		};
	}

	/**
	 * Binds port 0 to get a free port, then closes it so a server can take it; until one does,
	 * connecting there fails.
	 */
	static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	static URL servlet(String message) throws Exception {
		int port = freePort();
		NetMailServlet.main(new String[] { String.valueOf(port), message });
		return new URL("http://127.0.0.1:" + port + "/netmail");
	}

	/* A servlet that gives every request the same answer */
	static URL answering(final String type, final byte[] body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Reads the whole request body before answering; the status is 200 in every case, and only
		// the Content-Type and body vary.
		server.createContext("/", x -> {
			x.getRequestBody().readAllBytes();
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/netmail");
	}

	String send(URL url) throws Exception {
		// events is cleared because send is called several times on the same test instance, and
		// join waits for the request to finish delivering.
		events.removeAllElements();
		NetMailRequest r = new NetMailRequest(this, url);
		r.startOp(requestor("a"), 1, "x");
		r.start();
		r.join();
		return events.toString();
	}

	@Test public void answersReachTheirRequestorsInOrder() throws Exception {
		NetMailRequest r = new NetMailRequest(this, servlet("New mail"));
		r.startOp(requestor("a"), 7, "x");
		r.startOp(requestor("b"), 8, new Serializable[] { "y" });
		r.start();
		r.join();
		// Both ops reach their own requestors in the order they were started, each with its
		// argument echoed, then the pushed message arrives as op 0 and the request finishes with
		// state 0.
		assertEquals("[started, a 7 x x, b 8 y y, async 0 New mail, finished 0]", events.toString());
	}

	@Test public void sparseArrayTravelsInAnAnswer() throws Exception {
		C17 k = new C17(6, 1);
		k.setValueAt(2, 3);
		final Vector back = new Vector();
		NetMailRequest r = new NetMailRequest(this, servlet("New mail"));
		r.startOp(new Requestor() {
			public void opCompleted(Controller c, int opId, Serializable[] args, Serializable[] result) {
				back.addElement(result[0]);
			}
		}, 1, k);
		r.start();
		r.join();
		// The C17 has been serialized to the servlet and back, and the copy must keep the same
		// segments and total.
		C17 copy = (C17)back.elementAt(0);
		assertEquals(C17Test.segments(k), C17Test.segments(copy));
		assertEquals(6, copy.getTotal());
	}

	@Test public void terminateStopsTheAnswer() throws Exception {
		final NetMailRequest r = new NetMailRequest(this, servlet("New mail"));
		r.startOp(new Requestor() {
			public void opCompleted(Controller c, int opId, Serializable[] args, Serializable[] result) {
				// Terminating inside the first completion stops the answer: the second op is never
				// delivered and the request finishes with state 2.
				r.terminate();
			}
		}, 1, "x");
		r.startOp(requestor("b"), 2, "y");
		r.start();
		r.join();
		assertEquals("[started, finished 2]", events.toString());
	}

	@Test public void failedAnswers() throws Exception {
		// A closed port gives state 3, the timeout type 6, the error type 3 and an unknown type 5,
		// each without a started event.
		assertEquals("[finished 3]", send(new URL("http://127.0.0.1:" + freePort() + "/netmail")));
		assertEquals("[finished 6]", send(answering("application/x-netmail-timeout", new byte[0])));
		assertEquals("[finished 3]", send(answering("application/x-netmail-error", "broken".getBytes())));
		assertEquals("[finished 5]", send(answering("text/html", "<html></html>".getBytes())));

		// A well-typed answer for op id 2, which was never started, still fires responseStarted,
		// then the request fails with state 3.
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(answer);
		out.writeInt(2);
		out.writeObject(new Serializable[] { "x" });
		out.close();
		assertEquals("[started, finished 3]", send(answering("application/x-netmail-data", answer.toByteArray())));
	}
}
