import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * The answer of a C15: ends once the request is terminated
 */
class C37 extends FilterInputStream
{
    C15 request;

    C37(C15 request, InputStream in)
    {
        super(in);
        this.request = request;
    }

    public int read() throws IOException
    {
        return this.request.state == C15.TERMINATED ? -1 : super.read();
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        return this.request.state == C15.TERMINATED ? -1 : super.read(b, off, len);
    }
}
