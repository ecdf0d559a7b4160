/*
 * Checks the shared list of open MessageDialogs: each show adds one, placed in a cascade from the
 * owner frame. Pressing OK disposes that dialog and drops it from the list, and closeAll empties
 * the list.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class MessageDialogTest {

	@Test public void cascadesClosesAndClosesAll() {
		Frame f = new Frame();
		f.setLocation(100, 100);
		MessageDialog.show(f, "first");
		MessageDialog.show(f, "second");
		MessageDialog.show(f, "third");
		MessageDialog first = (MessageDialog)MessageDialog.openDialogs.elementAt(0);
		MessageDialog second = (MessageDialog)MessageDialog.openDialogs.elementAt(1);
		assertEquals("NetMail", first.getTitle());
		assertEquals("OK", first.okButton.getLabel());
		// With the owner at (100,100), the first dialog sits at (175,150) and each later one steps
		// 75 across and 50 down.
		assertEquals(new Point(175, 150), first.getLocation());
		assertEquals(new Point(250, 200), second.getLocation());

		second.okButton.dispatchEvent(new ActionEvent(second.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
		assertEquals(2, MessageDialog.openDialogs.size());
		assertEquals(false, second.isDisplayable());

		MessageDialog.closeAll();
		assertEquals(0, MessageDialog.openDialogs.size());
		assertEquals(false, first.isVisible());
		f.dispose();
	}
}
