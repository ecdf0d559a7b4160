/*
 * Stand-in for the Microsoft VM's com.ms.security.PolicyEngine:
 * there is no such VM here, so no permission is asserted.
 */
package com.ms.security;

public class PolicyEngine {

    public static void assertPermission(PermissionID id)
    {
    }
}
