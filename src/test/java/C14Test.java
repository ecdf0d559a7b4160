import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class C14Test {

	@Test public void cascadesClosesAndClosesAll() {
		Frame f = new Frame();
		f.setLocation(100, 100);
		C14.show(f, "first");
		C14.show(f, "second");
		C14.show(f, "third");
		C14 first = (C14)C14.openDialogs.elementAt(0);
		C14 second = (C14)C14.openDialogs.elementAt(1);
		assertEquals("NetMail", first.getTitle());
		assertEquals("OK", first.okButton.getLabel());
		assertEquals(new Point(175, 150), first.getLocation());
		assertEquals(new Point(250, 200), second.getLocation());

		second.okButton.dispatchEvent(new ActionEvent(second.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
		assertEquals(2, C14.openDialogs.size());
		assertEquals(false, second.isDisplayable());

		C14.closeAll();
		assertEquals(0, C14.openDialogs.size());
		assertEquals(false, first.isVisible());
		f.dispose();
	}
}
