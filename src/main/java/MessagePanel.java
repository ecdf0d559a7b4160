import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

// Message of a dialog, one line a row

class MessagePanel extends Panel {

	/**
	 * One Label per wrapped line of at most 50 columns, stacked in a single column. Empty lines
	 * vanish, because StringTokenizer skips consecutive delimiters.
	 */
	MessagePanel(String s) 
	{
		setLayout(new GridLayout(0,1));
		StringTokenizer lines = new StringTokenizer(new WordWrap(s,50).toString(), "\n");
		while (lines.hasMoreTokens()) {
			add(new Label(lines.nextToken()));
		}
	} // MessagePanel()
} // class MessagePanel
