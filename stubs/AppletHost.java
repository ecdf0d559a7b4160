/*
 * Stand-in for the browser's Java plug-in, which no longer runs on this JDK.
 * java -cp target/classes AppletHost name=value ... shows a NetMail in a Frame,
 * with the name=value pairs as the page's parameters and the current folder as
 * its code and document base; closing the window stops the applet and exits.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletHost extends Frame implements AppletStub, AppletContext {

    Hashtable parameters = new Hashtable();
    URL base;
    NetMail applet = new NetMail();

    AppletHost(String[] args) throws MalformedURLException
    {
	super("NetMail");
	for (int i = 0; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	base = new File(System.getProperty("user.dir")).toURI().toURL();
	applet.setStub(this);
	add(applet);
	setSize(400, 300);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e)
	    {
		applet.stop();
		applet.destroy();
		System.exit(0);
	    }
	});
    }

    public static void main(String[] args) throws MalformedURLException
    {
	AppletHost host = new AppletHost(args);
	host.setVisible(true);
	host.applet.init();
	host.applet.start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return (String)parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public void showStatus(String status) { System.out.println(status); }
    public AudioClip getAudioClip(URL url) { return null; }
    /**
     * Images and audio clips come back null here, unlike a browser's plug-in, which returns
     * objects that load from the URL.
     */
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return null; }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return null; }
}
