/*
 * Stand-in for the Microsoft VM's com.ms.security.PermissionID:
 * there is no such VM here.
 */
package com.ms.security;

public class PermissionID {

    public static final PermissionID NETIO = new PermissionID();
}
