/*
 * Tests BinderProxy against an in-process Binder that doubles an int. Doubler builds its request
 * with obtainRequestParcel and sends it with transactAndRead. The remote's enforceInterface
 * succeeds, so the request must carry DESCRIPTOR as its token. After both a normal and a failed
 * call, the request is empty, the reply value is read, and an exception written into the reply is
 * rethrown to the caller with its type and message.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest
{
    private static final String DESCRIPTOR = "test.Doubler";

    /** Doubles the number it is sent; a negative one is refused with an exception in the reply. */
    private static final Binder REMOTE = new Binder()
    {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        {
            // A request without the matching interface token makes this throw a SecurityException.
            data.enforceInterface(DESCRIPTOR);
            int value = data.readInt();
            if (value < 0)
            {
                // The exception travels in the reply, and reading the reply on the client side
                // rethrows it as an IllegalArgumentException.
                reply.writeException(new IllegalArgumentException("negative"));
                return true;
            }
            reply.writeNoException();
            reply.writeInt(value * 2);
            return true;
        }
    };

    /**
     * A minimal proxy with a single call, code 1, which sends one int and reads one int back.
     */
    private static class Doubler extends BinderProxy
    {
        /**
         * The request is kept so the test can check it after the call.
         */
        Parcel request;

        Doubler()
        {
            super(REMOTE, DESCRIPTOR);
        }

        int twice(int value) throws RemoteException
        {
            request = obtainRequestParcel();
            request.writeInt(value);
            Parcel reply = transactAndRead(1, request);
            try
            {
                return reply.readInt();
            }
            finally
            {
                // The caller owns the reply and recycles it once the int has been read.
                reply.recycle();
            }
        }
    }

    @Test
    public void sendsTheInterfaceTokenReadsTheReplyAndRecyclesTheRequest() throws RemoteException
    {
        Doubler proxy = new Doubler();
        assertSame(REMOTE, proxy.asBinder());
        assertEquals(42, proxy.twice(21));
        // A data size of 0 shows that the request was released after the transaction.
        assertEquals(0, proxy.request.dataSize());
        try
        {
            proxy.twice(-1);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            // After a failed transaction the request is still emptied.
            assertEquals("negative", e.getMessage());
            assertEquals(0, proxy.request.dataSize());
        }
    }
}
