/*
 * Drives the whole applet through AppletHost against a local servlet, and reads the first label of
 * each open dialog's message panel.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Label;

import org.junit.Test;

public class NetMailTest {

	static String[] waitForDialogs(int n) throws Exception {
		// Polls every 100 ms, for about ten seconds at most, until n dialogs are open; openDialogs
		// may still be null before the first show.
		for (int i = 0; i < 100 && (MessageDialog.openDialogs == null || MessageDialog.openDialogs.size() < n); i++) {
			Thread.sleep(100);
		}
		String[] texts = new String[MessageDialog.openDialogs.size()];
		for (int i = 0; i < texts.length; i++) {
			MessagePanel message = (MessagePanel)((MessageDialog)MessageDialog.openDialogs.elementAt(i)).getComponent(0);
			texts[i] = ((Label)message.getComponent(0)).getText();
		}
		return texts;
	}

	static void close() {
		Frame[] frames = Frame.getFrames();
		// Takes the last Frame from Frame.getFrames as the host just started, stops its applet so
		// every dialog closes, then disposes the window.
		AppletHost host = (AppletHost)frames[frames.length - 1];
		host.applet.stop();
		host.dispose();
	}

	@Test public void showsTheAnswerAndPushedMail() throws Exception {
		String servlet = NetMailRequestTest.servlet("New mail").toString();
		AppletHost.main(new String[] { "servlet=" + servlet, "op=5", "arg=INBOX" });
		String[] texts = waitForDialogs(2);
		// The op's arg "INBOX" comes back echoed first, then the pushed message.
		assertEquals("INBOX", texts[0]);
		assertEquals("New mail", texts[1]);
		close();
		assertEquals(0, MessageDialog.openDialogs.size());
	}

	@Test public void showsWhyTheRequestFailed() throws Exception {
		AppletHost.main(new String[] { "servlet=http://127.0.0.1:" + NetMailRequestTest.freePort() + "/netmail", "op=5", "arg=INBOX" });
		// Connecting to a closed port ends in a failed state, shown with that state's text.
		assertEquals("The NetMail server cannot be reached or answered", waitForDialogs(1)[0]);
		close();
	}
}
