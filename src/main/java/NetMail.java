/*
 * Runs one op against the NetMail servlet when the applet starts, and shows every answer in a
 * message dialog. start() builds a NetMailRequest to the URL in the "servlet" parameter, resolved
 * against the code base. It queues the "op" parameter, parsed as an int, with the "arg" string,
 * and starts the request. The applet is both the request's controller and the op's requestor, so
 * the op's result and any pushed answers both end in showValues. stop() terminates the request and
 * closes every open dialog. Texts come from NetMail.properties, which is loaded once into a shared
 * static table.
 */
import com.sun.portal.netmail.protocol.Controller;
import com.sun.portal.netmail.protocol.Request;
import com.sun.portal.netmail.protocol.Requestor;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Properties;

// The NetMail applet: sends the page's op to the NetMail servlet and shows the answers

public class NetMail extends Applet implements Controller, Requestor {

	static Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
	static Properties strings;

	NetMailRequest request;

	static String getString(String key) 
	{
		// The table is created on first use and never reloaded, so if loading fails it keeps
		// whatever was read and later lookups of missing keys return null.
		if (strings == null) {
			strings = new Properties();
			try (InputStream in = NetMail.class.getResourceAsStream("NetMail.properties")) {
				strings.load(in);
			}
			catch(IOException ex) {
				ex.printStackTrace();
			}
		}
		return strings.getProperty(key);
	} // getString

	static void addGridBag(Container container, Component component, Insets insets, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, double weightx, double weighty) 
	{
		GridBagConstraints c = new GridBagConstraints();
		// A null insets keeps the GridBagConstraints default of no inset.
		if (insets != null) {
			c.insets = insets;
		}
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.fill = fill;
		c.anchor = anchor;
		c.weightx = weightx;
		c.weighty = weighty;
		container.add(component, c);
	} // addGridBag

	public void start() 
	{
		try {
			request = new NetMailRequest(this, new URL(getCodeBase(), getParameter("servlet")));
			// The op parameter must be a decimal int, and the single arg string becomes the op's
			// argument.
			request.startOp(this, Integer.parseInt(getParameter("op")), getParameter("arg"));
			request.start();
		}
		catch(IOException ex) {
			ex.printStackTrace();
		}
	} // start

	public void stop() 
	{
		// request is null when start() failed before building it.
		if (request != null) {
			request.terminate();
		}
		MessageDialog.closeAll();
	} // stop

	/*
	 * The Frame that holds the applet owns its dialogs
	 */
	Frame frame() 
	{
		Container c = getParent();
		// Precondition: some ancestor of the applet is a Frame, otherwise c becomes null and
		// getParent throws.
		while (!(c instanceof Frame)) {
			c = c.getParent();
		}
		return (Frame)c;
	} // frame

	void showValues(Serializable[] values) 
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			// Each value becomes one line through its toString, or "null" for a null entry; for
			// example {"INBOX"} gives "INBOX\n".
			s.append(values[i]).append('\n');
		}
		MessageDialog.show(frame(), s.toString());
	} // showValues

	public void opCompleted(Controller controller, int opId, Serializable[] args, Serializable[] result) 
	{
		showValues(result);
	} // opCompleted

	public void asyncResponse(int opId, Serializable[] result) 
	{
		showValues(result);
	} // asyncResponse

	public void responseStarted(Request r, int contentLength) 
	{
		// The status line is the text for key "length", a space, then the byte count.
		showStatus(getString("length") + " " + contentLength);
	} // responseStarted

	public void responseFinished(Request r, int state) 
	{
		/*
		 * FAILED, NOTALLOWED, BADRESPONSE and TIMEOUT
		 */
		if (state >= NetMailRequest.FAILED) {
			// Every state at or above FAILED is shown with the text whose key is "state" plus the
			// number, so state 3 looks up "state3".
			MessageDialog.show(frame(), getString("state" + state));
		}
	} // responseFinished
} // class NetMail
