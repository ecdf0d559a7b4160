package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/*
 * Whoever started an op: gets the op's result.
 */
public interface Requestor {

    /**
     * args are those given to startOp; the call runs on the request's own thread.
     */
    void opCompleted(Controller controller, int opId, Serializable[] args, Serializable[] result);
}
