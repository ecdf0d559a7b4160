/*
 * Sends a batch of operations to a server URL as serialized objects over one connection, then
 * reads their replies on its own thread and reports them to the Controller. Each startOp opens the
 * connection lazily, queues a PendingOp and writes the op id and argument array. run must follow
 * the last startOp: it closes the output, reads one reply per pending op in order, then hands
 * further replies to asyncResponse. state holds the outcome shared by all methods and is passed to
 * responseFinished, and terminate may be called from another thread to stop reading.
 */
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;
import com.sun.portal.netmail.protocol.Controller;
import com.sun.portal.netmail.protocol.Request;
import com.sun.portal.netmail.protocol.Requestor;
import com.sun.portal.netmail.security.AppletSecurityCalls;
import com.sun.portal.netmail.security.SecurityCall;

import java.applet.Applet;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class NetMailRequest extends Thread implements Request 
{  
    ObjectInputStream input;
    ObjectOutputStream output = null;
    public static final int NOOP = 1;
    public static final int SUCCESS = 0;
    public static final int TERMINATED = 2;
    public static final int FAILED = 3;
    public static final int NOTALLOWED = 4;
    public static final int BADRESPONSE = 5;
    public static final int TIMEOUT = 6;
    Vector pending = new Vector();
    Controller controller;
    protected URL servlet;
    /**
     * Only SUCCESS lets startOp and run do work; the other codes record why a request stopped.
     */
    int state = SUCCESS;
    /**
     * Static, so it applies to every request; when true, a permission is requested before opening
     * and again before reading.
     */
    public static boolean local = false;
    URLConnection connection;

    /**
     * With no URL the state is NOOP, so startOp does nothing and run only reports NOOP.
     */
    public NetMailRequest(Controller controller) 
    {
        this.controller = controller;
        this.state = NOOP;
    }

    /**
     * state keeps its SUCCESS default, which startOp needs before it will open a connection.
     */
    public NetMailRequest(Controller controller, URL servlet) 
    {
        this.controller = controller;
        this.servlet = servlet;
    }
 
    protected InputStream getInputStream() throws IOException 
    {
        return this.connection.getInputStream();
    }
 
    protected String getContentType() 
    {
        return this.connection.getContentType();
    }
 
    protected int getContentLength() 
    {
        return this.connection.getContentLength();
    }
 
    public void startOp(Requestor requestor, int opId, Serializable arg) 
    {

        // Wraps the single argument in a one-element array, so the server always receives an
        // array.
        this.startOp(requestor, opId, new Serializable[]{arg});
    }
 
    protected void openConnection() 
    {
        // Only the first call in SUCCESS state opens the connection; later calls reuse output, and
        // any other state makes this a no-op.
        if (this.state == SUCCESS && this.output == null) {
            if (local) 
	    {
                if(System.getProperty("java.vendor").toUpperCase().startsWith("MICROSOFT")) 
		{
                    try 
		    {
                        PolicyEngine.assertPermission(PermissionID.NETIO);
                    } 
		    catch (Throwable t) 
		    {
                        t.printStackTrace();
                    }
                } 
		else 
		{
                    try 
		    {
                        // The returned call is invoked reflectively as a static method; a failure
                        // the helper classes as forbidden becomes SecurityException, which sets
                        // NOTALLOWED and returns before connecting, while other failures are
                        // printed and the connection is still attempted.
                        SecurityCall call = AppletSecurityCalls.askPermission(2);
                        if (3 != call.getVendor()) 
			{
                            try 
			    {
                                Method method = call.getMethod();
                                method.invoke(null, call.getArgs());
                            } 
			    catch (Exception ex) 
			    {
                                if (AppletSecurityCalls.isForbiddenTargetException(ex)) 
				{
                                    throw new SecurityException(ex.toString());
                                }

                                throw ex;
                            }
                        }
                    } 
		    catch (SecurityException denied) 
		    {
                        this.state = NOTALLOWED;
                        return;
                    } 
		    catch (Exception ex) 
		    {
                        ex.printStackTrace();
                    }
                }
            }

            try 
	    {
                this.connection = this.servlet.openConnection();
                // When the JVM vendor string matches this prefix, the session cookie is built from
                // two applet parameters, so the controller must be an Applet here.
                if (System.getProperty("java.vendor").toUpperCase().startsWith("APPLE")) 
		{
                    String cookie = ((Applet)this.controller).getParameter("cookiename") + "=" + ((Applet)this.controller).getParameter("iPSsessionID");
                    this.connection.setRequestProperty("Cookie", cookie);
                }

                // Output must be enabled before getOutputStream is called; caching is off so a
                // cached reply is never reused.
                this.connection.setDoOutput(true);
                this.connection.setDoInput(true);
                this.connection.setAllowUserInteraction(false);
                this.connection.setUseCaches(false);
                this.connection.setRequestProperty("Content-type", "application/x-netmail-data");
                // The ObjectOutputStream constructor writes the stream header at once; if anything
                // above throws, output stays null and startOp returns without queuing.
                this.output = new ObjectOutputStream(this.connection.getOutputStream());
            } 
	    catch (Exception ex) 
	    {
                ex.printStackTrace();
                this.state = FAILED;
            }
        }
    }
 
    public void startOp(Requestor requestor, int opId, Serializable[] args) 
    {
        if (this.state == SUCCESS) 
	{
            this.openConnection();
            if (this.output == null) 
	    {
                return;
            }

            try 
	    {
                // Queued before writing, so run expects replies in the same order as the writes.
                PendingOp op = new PendingOp(this, requestor, opId, args);
                this.pending.addElement(op);
                this.output.writeInt(opId);
                this.output.writeObject(args);
            } 
	    catch (IOException ex) 
	    {
                ex.printStackTrace();
                this.state = FAILED;
            }
        }
    }
 
    public void run() 
    {
        // Works only for a batch whose connection opened and has not failed; otherwise it just
        // reports the current state below.
        if (this.state == SUCCESS && this.output != null) 
	{
            if (local) 
	    {
                try 
		{
                    SecurityCall call = AppletSecurityCalls.askPermission(2);
                    if (3 != call.getVendor()) 
		    {
                        try 
			{
                            Method method = call.getMethod();
                            method.invoke(null, call.getArgs());
                        } 
			catch (Exception ex) 
			{
                            if (AppletSecurityCalls.isForbiddenTargetException(ex)) 
			    {
                                throw new SecurityException(ex.toString());
                            }

                            throw ex;
                        }
                    }
                } 
		catch (SecurityException denied) 
		{
                    // A denial here reports NOTALLOWED and clears output before returning.
                    this.state = NOTALLOWED;
                    this.controller.responseFinished(this, this.state);
                    this.output = null;
                    return;
                } 
		catch (Exception ex) 
		{
                    ex.printStackTrace();
                }
            }

            try 
	    {
                // Closing the output ends the request body; getInputStream then waits for the
                // server's response.
                this.output.close();
                InputStream in = this.getInputStream();
                // terminate may have run while waiting for the response, so this is checked before
                // reading.
                if (this.state == TERMINATED) 
		{
                    this.controller.responseFinished(this, this.state);
                    this.output = null;
                    return;
                }

                String contentType = this.getContentType();
                // Only this content type carries serialized replies; the raw stream is wrapped in
                // ResponseStream with this request before deserializing.
                if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-data")) 
		{
                    int length = this.getContentLength();
                    // length comes from the response header and is -1 when the server sends none.
                    this.controller.responseStarted(this, length);
                    this.input = new ObjectInputStream(new ResponseStream(this, in));

                    try 
		    {
                        // Reply i must answer pending op i: an id mismatch throws IOException,
                        // which skips the inner EOF handler and sets FAILED below.
                        for(int i = 0; i < this.pending.size(); ++i) 
			{
                            if (this.state == TERMINATED) 
			    {
                                this.controller.responseFinished(this, this.state);
                                this.output = null;
                                return;
                            }

                            PendingOp op = (PendingOp)this.pending.elementAt(i);
                            int opId = this.input.readInt();
                            if (opId != op.opId) 
			    {
                                throw new IOException("opId mismatch: " + opId + " != " + op.opId);
                            }

                            Serializable[] result = (Serializable[])this.input.readObject();
                            op.requestor.opCompleted(this.controller, opId, op.args, result);
                        }

                        // After the queued ops are answered, extra replies go to asyncResponse
                        // until TERMINATED is set or the stream ends; EOFException is the normal
                        // exit and leaves state unchanged.
                        while(this.state != TERMINATED) 
			{
                            int opId = this.input.readInt();
                            Serializable[] result = (Serializable[])this.input.readObject();
                            this.controller.asyncResponse(opId, result);
                        }
                    } 
		    catch (EOFException eof) 
		    {
                        // end of the response stream
                    }
                } 
		else 
		{
                    int ch;
                    // A timeout type gives TIMEOUT, an error type gives FAILED and prints the body
                    // to standard output, and any other or missing type gives BADRESPONSE.
                    if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-timeout")) 
		    {
                        this.state = TIMEOUT;
                    } 
		    else if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-error")) 
		    {
                        this.state = FAILED;

                        while((ch = in.read()) != -1) 
			{
                            System.out.print((char)ch);
                        }
                    } 
		    else 
		    {
                        this.state = BADRESPONSE;
                    }
                }
                in.close();
            } 
	    catch (ClassNotFoundException ex) 
	    {
                System.out.println("Request: " + ex);
                this.state = FAILED;
            } 
	    catch (IOException ex) 
	    {
                // A read that fails because terminate closed the streams keeps TERMINATED instead
                // of FAILED.
                if (this.state != TERMINATED) 
		{
                    System.out.println("Request: " + ex);
                    this.state = FAILED;
                }
            } 
	    catch (Throwable t) 
	    {
                // Any other throwable still reports the current state and clears output before
                // propagating.
                this.controller.responseFinished(this, this.state);
                this.output = null;
                throw t;
            }
        }

        // Each early return above also calls responseFinished and clears output, so each run
        // reports to the controller once.
        this.controller.responseFinished(this, this.state);
        this.output = null;
    }
 
    public void terminate() 
    {
        // Set before closing so run sees TERMINATED at its next check; errors from closing are
        // ignored.
        this.state = TERMINATED;

        try 
	{
            if (this.output != null) 
	    {
                this.output.close();
            }

            if (this.input != null) 
	    {
                this.input.close();
            }
        } 
	catch (IOException ignored) 
	{
            ;
        }

    }
}
