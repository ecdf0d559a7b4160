package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/*
 * Controller of requests to the NetMail servlet: told when an answer
 * starts and finishes, and given the answers that no op asked for.
 */
public interface Controller {

    void responseStarted(Request request, int contentLength);

    /**
     * NetMailRequest calls this once per run, with one of its state codes.
     */
    void responseFinished(Request request, int state);

    /**
     * opId belongs to a pushed answer and matches no started op.
     */
    void asyncResponse(int opId, Serializable[] result);
}
