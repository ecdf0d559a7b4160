/*
 * Wraps an answer stream so that reads report end of stream as soon as the owning request's state
 * is TERMINATED, even while the underlying stream still has data.
 */
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * The answer of a NetMailRequest: ends once the request is terminated
 */
class ResponseStream extends FilterInputStream
{
    NetMailRequest request;

    ResponseStream(NetMailRequest request, InputStream in)
    {
        super(in);
        this.request = request;
    }

    public int read() throws IOException
    {
        return this.request.state == NetMailRequest.TERMINATED ? -1 : super.read();
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        // The state is checked before every read, so a terminate between reads ends the stream at
        // the next call.
        return this.request.state == NetMailRequest.TERMINATED ? -1 : super.read(b, off, len);
    }
}
