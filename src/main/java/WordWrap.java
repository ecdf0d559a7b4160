/*
 * Holds text with carriage returns removed and wraps it in place to a column width by turning
 * spaces into newlines. It records each changed position so unwrap can restore the spaces, and
 * wrap undoes any earlier wrap first.
 */
import java.util.Enumeration;
import java.util.Vector;

class WordWrap {

    StringBuffer text;
    Vector breaks = null;

    public void wrap(int columns) {
	
        int col = 0;	
        int lastWS = -1;	
		
	/*
	 * If already wrapped then unwrap first
	 */	
	if (breaks != null) {
	    unwrap();	
	} 
		
	/*
	 * New wrap
	 */
        breaks = new Vector();		
        for (int i = 0, l = text.length(); i < l; ++i) 
	{
            char c = text.charAt(i);	
            if (c == ' ') {
                lastWS = i;
	    }

            // Past the column limit, the last space seen becomes a newline and scanning resumes
            // just after it; a space at the text's end or before an existing newline is left
            // alone.
            if (col > columns && lastWS > 0) 
	    {
                if (lastWS+1 == l || text.charAt(lastWS+1) == '\n') 
		{
                    col = 0;
                    lastWS = -1;	
                    ++i;
                } 
		else 
		{
                    text.setCharAt(lastWS, '\n');
                    col = 0;	
                    i = lastWS;
		
                    breaks.addElement(new Integer(i));
                    lastWS = -1;	
                }
            }

            if (c == '\n') {
                col = 0;	
                lastWS = -1;	
            }
		
            ++col;
   	} // for	
    } // wrap() 
 
   public void unwrap()
   {
	if (breaks == null) {
	    return;
	}
	
	Enumeration e = breaks.elements();
	while( e.hasMoreElements() ) {
	    Integer I = (Integer)e.nextElement();
	    text.setCharAt(I.intValue(), ' ');	
	}
	
	/*
 	 * reset
	 */
	breaks = null;
	
    } // unwrap()  
    
    public int length() {
	return text.length(); 
    } 
    
    WordWrap(String t, int col) {
	
		
	int len = t.length();	
		
	/*
	 * Filter out \r characters
	 */		
	text = new StringBuffer(len);	
	for (int i = 0 ; i  < len; ++i){
	    char c = t.charAt(i);
	    if ( c != '\r' ) {
		text.append(c);
	    } 
	}
		
	wrap(col);
    } 	   

    public String toString() {
	return text.toString(); 	
    } 	
	
} // class WordWrap
