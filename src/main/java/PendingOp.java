import com.sun.portal.netmail.protocol.Requestor;

import java.io.Serializable;

/*
 * An op of a NetMailRequest that waits for its answer
 */
class PendingOp
{
    int opId;
    Requestor requestor;
    Serializable[] args;

    /**
     * request is not stored; the op keeps only what run needs to match and deliver its answer.
     */
    PendingOp(NetMailRequest request, Requestor requestor, int opId, Serializable[] args)
    {
        this.opId = opId;
        this.requestor = requestor;
        this.args = args;
    }
}
