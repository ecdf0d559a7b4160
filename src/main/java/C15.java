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

public class C15 extends Thread implements Request 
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
    int state = 0;
    public static boolean local = false;
    URLConnection connection;

    public C15(Controller controller) 
    {
        this.controller = controller;
        this.state = 1;
    }

    public C15(Controller controller, URL servlet) 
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

        this.startOp(requestor, opId, new Serializable[]{arg});
    }
 
    protected void openConnection() 
    {
        if (this.state == 0 && this.output == null) {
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
                        SecurityCall call = AppletSecurityCalls.askPermission(2);
                        if (3 != call.getVendor()) 
			{
                            try 
			    {
                                Method method = call.getMethod();
                                method.invoke((Object)null, call.getArgs());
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
                        this.state = 4;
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
                if (System.getProperty("java.vendor").toUpperCase().startsWith("APPLE")) 
		{
                    String cookie = ((Applet)this.controller).getParameter("cookiename") + "=" + ((Applet)this.controller).getParameter("iPSsessionID");
                    this.connection.setRequestProperty("Cookie", cookie);
                }

                this.connection.setDoOutput(true);
                this.connection.setDoInput(true);
                this.connection.setAllowUserInteraction(false);
                this.connection.setUseCaches(false);
                this.connection.setRequestProperty("Content-type", "application/x-netmail-data");
                this.output = new ObjectOutputStream(this.connection.getOutputStream());
            } 
	    catch (Exception ex) 
	    {
                ex.printStackTrace();
                this.state = 3;
            }
        }
    }
 
    public void startOp(Requestor requestor, int opId, Serializable[] args) 
    {
        if (this.state == 0) 
	{
            this.openConnection();
            if (this.output == null) 
	    {
                return;
            }

            try 
	    {
                C04 op = new C04(this, requestor, opId, args);
                this.pending.addElement(op);
                this.output.writeInt(opId);
                this.output.writeObject(args);
            } 
	    catch (IOException ex) 
	    {
                ex.printStackTrace();
                this.state = 3;
            }
        }
    }
 
    public void run() 
    {
        if (this.state == 0 && this.output != null) 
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
                            method.invoke((Object)null, call.getArgs());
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
                    this.state = 4;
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
                this.output.close();
                InputStream in = this.getInputStream();
                if (this.state == 2) 
		{
                    this.controller.responseFinished(this, this.state);
                    this.output = null;
                    return;
                }

                String contentType = this.getContentType();
                if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-data")) 
		{
                    int length = this.getContentLength();
                    this.controller.responseStarted(this, length);
                    this.input = new ObjectInputStream(new C37(this, in));

                    try 
		    {
                        for(int i = 0; i < this.pending.size(); ++i) 
			{
                            if (this.state == 2) 
			    {
                                this.controller.responseFinished(this, this.state);
                                this.output = null;
                                return;
                            }

                            C04 op = (C04)this.pending.elementAt(i);
                            int opId = this.input.readInt();
                            if (opId != op.b) 
			    {
                                throw new IOException("opId mismatch: " + opId + " != " + op.b);
                            }

                            Serializable[] result = (Serializable[])this.input.readObject();
                            op.c.opCompleted(this.controller, opId, op.d, result);
                        }

                        while(this.state != 2) 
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
                    if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-timeout")) 
		    {
                        this.state = 6;
                    } 
		    else if (contentType != null && contentType.toLowerCase().startsWith("application/x-netmail-error")) 
		    {
                        this.state = 3;

                        while((ch = in.read()) != -1) 
			{
                            System.out.print((char)ch);
                        }
                    } 
		    else 
		    {
                        this.state = 5;
                    }
                }
                in.close();
            } 
	    catch (ClassNotFoundException ex) 
	    {
                System.out.println("Request: " + ex);
                this.state = 3;
            } 
	    catch (IOException ex) 
	    {
                if (this.state != 2) 
		{
                    System.out.println("Request: " + ex);
                    this.state = 3;
                }
            } 
	    catch (Throwable t) 
	    {
                this.controller.responseFinished(this, this.state);
                this.output = null;
                throw t;
            }
        }

        this.controller.responseFinished(this, this.state);
        this.output = null;
    }
 
    public void terminate() 
    {
        this.state = 2;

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
