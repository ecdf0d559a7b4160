/*
 * Tests C17 as a run-length list of C01 segments, which segments() prints as [start+count=value].
 * The tests check how single writes and fills split and merge runs, and how totals, sums and
 * positions follow from the runs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class C17Test {

	static String segments(C17 k) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < k.size(); i++) {
			C01 seg = (C01)k.elementAt(i);
			s.append("[" + seg.c + "+" + seg.a + "=" + seg.b + "]");
		}
		return s.toString();
	}

	@Test public void keepsRunsOfEqualValues() {
		C17 k = new C17(6, 1);
		// Writing 3 at position 2 of six 1s splits the single run into three segments.
		k.setValueAt(2, 3);
		k.fill(4, 1, 2, 2);
		assertEquals("[0+2=1][2+1=3][3+1=1][4+2=2]", segments(k));
		assertEquals(3, k.valueAt(2));
		// The sum is 2*1 + 3 + 1 + 2*2 = 10.
		assertEquals(10, k.sumOfValues());
		assertEquals(5, k.lastPositionOf(2));
		assertEquals(4, k.startOfValue(2));
		k.setAll(4);
		assertEquals("[0+6=4]", segments(k));
		assertEquals(6, k.getTotal());
	}

	@Test public void splitsAndMergesSegments() {
		C17 k = new C17(5, 0);
		k.setValueAt(2, 1);
		assertEquals("[0+2=0][2+1=1][3+2=0]", segments(k));
		k.setValueAt(1, 1);
		k.setValueAt(3, 1);
		assertEquals("[0+1=0][1+3=1][4+1=0]", segments(k));
		// Writing 0 and then 1 again in the middle of a run must split it and merge it back to the
		// same three segments.
		k.setValueAt(2, 0);
		k.setValueAt(2, 1);
		assertEquals("[0+1=0][1+3=1][4+1=0]", segments(k));
		k.setValueAt(0, 1);
		k.setValueAt(4, 1);
		assertEquals("[0+5=1]", segments(k));
	}

	@Test public void fillOverMergedSegments() {
		C17 k = new C17(8, 0);
		k.setValueAt(5, 1);
		k.setValueAt(2, 7);
		k.setValueAt(4, 7);
		k.fill(3, 1, 2, 7);
		assertEquals("[0+2=0][2+3=7][5+1=1][6+2=0]", segments(k));
	}

	@Test public void countsAndPositionsFollowTheValues() {
		C17 k = new C17(3, 10);
		k.setLength(5, 20);
		assertEquals("[0+3=10][3+2=20]", segments(k));
		assertEquals(30, k.cumulativeCount(2));
		assertEquals(50, k.cumulativeCount(3));
		// The sums before positions 3 and 4 are 30 and 50, the first ones above 29 and 49, and 70
		// is the whole sum and gives the length 5.
		assertEquals(3, k.positionOf(29));
		assertEquals(4, k.positionOf(49));
		assertEquals(5, k.positionOf(70));
		// Shrinking to 2 drops the 20s, and length 0 leaves no segments.
		k.setLength(2, 0);
		assertEquals("[0+2=10]", segments(k));
		k.setLength(0, 0);
		assertEquals(0, k.size());
	}

	@Test public void positionPassesLeadingZeroValues() {
		C17 k = new C17(3, 0);
		k.setLength(5, 4);
		// The sums before positions 0 to 4 are 0, 0, 0, 0, 4, so the first sum above 0 is at
		// position 4.
		assertEquals(4, k.positionOf(0));
	}
}
