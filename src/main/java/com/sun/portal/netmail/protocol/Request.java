package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/*
 * A request to the NetMail servlet, carrying one or more ops.
 */
public interface Request {

    /**
     * NetMailRequest wraps arg into a one-element array.
     */
    void startOp(Requestor requestor, int opId, Serializable arg);

    void startOp(Requestor requestor, int opId, Serializable[] args);

    void terminate();
}
