package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base IPC Binder remote proxy implementation.
 */
public class BinderProxy implements IInterface {
	
	private final IBinder remote;
	private final String descriptor;

	protected BinderProxy(IBinder remote, String interfaceDescriptor) {
		this.remote = remote;
		this.descriptor = interfaceDescriptor;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	/**
	 * Retrieve a parcel to be used for the request containing the interface token.
	 * 
	 * @return a Parcel
	 */
	protected final Parcel obtainRequestParcel() {
		// The interface token must come first so the remote side can check the descriptor before
		// reading any arguments.
		Parcel p = Parcel.obtain();
		p.writeInterfaceToken(descriptor);
		return p;
	}

	/**
	 * Send the parcel to the remote object and retrieve a Parcel containing the result. This will
	 * automatically take care of recycling the request and returning the reply after reading the
	 * exception.
	 * 
	 * @param code The request to send to the remote.
	 * @param data the parcel containing the data for the request.
	 * @return a parcel with the response.
	 * @throws RemoteException if the transaction fails.
	 */
	protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

}
