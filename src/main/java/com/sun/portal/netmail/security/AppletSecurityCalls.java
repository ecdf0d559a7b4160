package com.sun.portal.netmail.security;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * The privilege calls of the browser VMs, made by reflection
 * so that the applet loads in any VM.
 */
public class AppletSecurityCalls {

    /*
     * Permission 2: connect to the network
     */
    public static SecurityCall askPermission(int permission) throws Exception
    {
	// Loaded by name, so this class loads in VMs without Netscape's classes.
	if (System.getProperty("java.vendor").toUpperCase().startsWith("NETSCAPE")) {
	    Method method = Class.forName("netscape.security.PrivilegeManager").getMethod("enablePrivilege", new Class[] { String.class });
	    return new SecurityCall(1, method, new Object[] { "UniversalConnect" });
	}
	// Vendor 3 tells callers to invoke nothing.
	return new SecurityCall(3, null, null);
    }

    public static boolean isForbiddenTargetException(Exception ex)
    {
	Throwable t = ex;
	// A reflective invoke wraps what the method threw, so the cause is checked.
	if (ex instanceof InvocationTargetException) {
	    t = ((InvocationTargetException)ex).getTargetException();
	}
	// Compared by name because the class may not exist in this VM.
	return t.getClass().getName().equals("netscape.security.ForbiddenTargetException");
    }
}
