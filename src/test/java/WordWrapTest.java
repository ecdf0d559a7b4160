/*
 * Checks where WordWrap breaks lines for a given width, that carriage returns are dropped, and
 * that unwrap removes only the breaks it inserted.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordWrapTest {

	@Test public void wrapsAtTheLastSpacePastTheWidth() {
		WordWrap w = new WordWrap("one two three four", 8);
		assertEquals("one two\nthree\nfour", w.toString());
		// The breaks replace spaces, so the length stays 18, the same as the input.
		assertEquals(18, w.length());
		assertEquals("a-long-word ", new WordWrap("a-long-word ", 8).toString());
	}

	@Test public void newlineResetsTheColumnAndCarriageReturnsAreDropped() {
		WordWrap w = new WordWrap("one two\r\nthree four five", 10);
		assertEquals("one two\nthree four\nfive", w.toString());
		w.unwrap();
		assertEquals("one two\nthree four five", w.toString());
	}
}
