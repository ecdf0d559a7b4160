/*
 * Shows a non-modal dialog with a message and an OK button, and keeps every dialog opened through
 * show in a shared static list. show builds the dialog and places it 75 by 50 pixels past the last
 * listed dialog, or past the given window or frame when the list is empty. It then shows the
 * dialog and records it along with its owner. OK or closing the window leads to actionPerformed,
 * which unlists, hides and disposes the dialog, while closeAll hides and disposes every listed
 * dialog and empties the list.
 */
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.NoSuchElementException;
import java.util.Vector;

// Message dialog with an OK button

class MessageDialog extends Dialog implements ActionListener, WindowListener {

	Button okButton;
	
    public void actionPerformed(ActionEvent e)
	{
		// Removing it first means later show calls no longer cascade from a dialog that is going
		// away.
		openDialogs.removeElement(this);
		setVisible(false);
		
		if (owner instanceof Window) {
			((Window)owner).toFront();
		}
		else { 
			((Frame)owner).toFront();
			}

		dispose();
	} // actionPerformed	

    public void windowOpened(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
    public void windowClosed(WindowEvent e) { }
    public void windowIconified(java.awt.event.WindowEvent e) { }	
    public void windowDeiconified(java.awt.event.WindowEvent e) { }		

    public void windowClosing(WindowEvent e)
	{
		// Closing from the title bar takes the same path as OK; the null event is never read.
		actionPerformed(null);
	} // windowClosing		

	Container owner;
	
    /**
     * Null until the first show creates it under the class lock.
     */
    static Vector openDialogs;
    
	
	static void closeAll() 
	{
		if (openDialogs != null) {
			for(int x=openDialogs.size()-1; x>=0; x--) { 		
				((MessageDialog)openDialogs.elementAt(x)).setVisible(false);
				((MessageDialog)openDialogs.elementAt(x)).dispose();				
			}
			openDialogs.removeAllElements();
		}
	} // closeAll
	
    MessageDialog(Frame f, String s) 
	{		
		// Non-modal, so setVisible in show returns at once.
		super (f,false);
		
		/*
		 * NetMail dialog
		 */
		setTitle(NetMail.getString("wd.s1")); 
		setFont(NetMail.dialogFont);
		setLayout(new GridBagLayout());
		addWindowListener(this);

		/*
		 * Content
		 */
		int row = 0;
		NetMail.addGridBag(this, new MessagePanel(s), new Insets(5,2,4,2), 0,row++,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,1.0,1.0);		

		/*
		 * 'OK' row
		 */
		okButton = new Button(NetMail.getString("ok"));
		Container p = new Panel();
		p.setLayout( new FlowLayout(FlowLayout.CENTER) );
		p.add(okButton);			
		okButton.addActionListener(this);
		
		NetMail.addGridBag(this, p, null, 0,row++,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,1.0);		
		
		/*
		 * Default focus to OK
		 */
		okButton.requestFocus();

		
		/* 
		 * Resize
		 */
		pack();
		Dimension d = getSize();
		// The packed width is raised to at least 250, e.g. a packed 180x120 becomes 250x120.
		if (d.width < 250) {			
			d.width = 250;
		} 
 		setSize(d);		
				
	} // MessageDialog()
	static void show ( Frame f , String s) 
	{	
		show(f,s,null);	
	} // show
	
	static void show ( Frame f , String s, Window w ) 
	{		
		synchronized(MessageDialog.class) 
		{
			if (openDialogs == null) {
				openDialogs = new Vector();
			}
			
			MessageDialog d = new MessageDialog(f,s);
			Point p = f.getLocation();
			
			if (w != null) {
				p = w.getLocation();
			} 
			
			/*
			 * Cascade window starting at last launched dialog
			 */
			try {
				// lastElement throws NoSuchElementException on an empty list, which leaves p at
				// the owner's location.
				MessageDialog last = ((MessageDialog)openDialogs.lastElement());
				p = last.getLocation();
			}
			catch(NoSuchElementException ex) {}

			/*
			 * Small shift from starting location
			 */
			p.x += 75;
			p.y += 50;
			
			d.setLocation(p);
			d.setVisible(true);
			
			// Listed after it is shown, so it becomes the cascade anchor for the next call.
			openDialogs.addElement(d);
			
			if (w != null) {
				d.owner = w;
			}
			else {
				d.owner = f;
			}
		}
	} // show
} // class MessageDialog
