/*
 * Binder base for the download service: it registers itself under a descriptor and unpacks
 * incoming transactions into calls on the ICSService methods a subclass implements. asInterface
 * gives callers the local object when it lives in the same process and a proxy otherwise.
 */
package com.talsatec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICSServiceStub extends Binder implements ICSService {

	private static final String DESCRIPTOR = "com.talsatec.service.ICSService";

	/**
	 * Each code selects one method in onTransact; whoever sends transactions must use the same
	 * numbering.
	 */
	static final int TRANSACTION_startApkDownload = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_startFileDownload = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_startPictureDownload = (IBinder.FIRST_CALL_TRANSACTION + 2);

	public ICSServiceStub() {
		// Attaching lets queryLocalInterface return this object, so same-process callers skip
		// parceling.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	public static ICSService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof ICSService))) {
			return ((ICSService) iin);
		}
		return new ICSServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_startApkDownload: {
			// Throws unless the caller wrote the same descriptor token first.
			data.enforceInterface(DESCRIPTOR);

			String _url = data.readString();
			this.startApkDownload(_url);
			reply.writeNoException();

			return true;
		}
		case TRANSACTION_startFileDownload: {
			data.enforceInterface(DESCRIPTOR);

			String _url = data.readString();
			// Arguments are read in the order they must be written: url, then fileName.
			String _fileName = data.readString();
			this.startFileDownload(_url, _fileName);
			reply.writeNoException();

			return true;
		}
		case TRANSACTION_startPictureDownload: {
			data.enforceInterface(DESCRIPTOR);

			String _url = data.readString();
			String _fileName = data.readString();
			this.startPictureDownload(_url, _fileName);
			reply.writeNoException();

			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
