import com.sun.portal.netmail.protocol.Requestor;

import java.io.Serializable;

/*
 * An op of a C15 that waits for its answer
 */
class C04
{
    int b;
    Requestor c;
    Serializable[] d;

    C04(C15 request, Requestor requestor, int opId, Serializable[] args)
    {
        this.b = opId;
        this.c = requestor;
        this.d = args;
    }
}
