package com.sun.portal.netmail.security;

import java.lang.reflect.Method;

/*
 * The static call that asks the browser VM for a privilege:
 * vendor 1 is Netscape's VM, vendor 3 needs no call.
 */
public class SecurityCall {

    int vendor;
    Method method;
    Object[] args;

    /**
     * Only this package builds these. method and args are null for vendor 3.
     */
    SecurityCall(int vendor, Method method, Object[] args)
    {
	this.vendor = vendor;
	this.method = method;
	this.args = args;
    }

    public int getVendor()
    {
	return vendor;
    }

    public Method getMethod()
    {
	return method;
    }

    public Object[] getArgs()
    {
	return args;
    }
}
