/*
 * Client side of the ICSService Binder interface. Each download method packs its arguments into a
 * Parcel behind the interface token and sends them in one synchronous transact call. Any exception
 * the remote side wrote back is then thrown locally.
 */
package com.talsatec.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICSServiceProxy implements ICSService {

	private static final String DESCRIPTOR = "com.talsatec.service.ICSService";

	private IBinder mRemote;

	ICSServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void startApkDownload(String url) throws RemoteException {
		// Sends only the URL; withName false keeps fileName out of the parcel.
		transact(ICSServiceStub.TRANSACTION_startApkDownload, url, null, false);
	}

	@Override
	public void startFileDownload(String url, String fileName)
			throws RemoteException {
		transact(ICSServiceStub.TRANSACTION_startFileDownload, url, fileName, true);
	}

	@Override
	public void startPictureDownload(String url, String fileName)
			throws RemoteException {
		transact(ICSServiceStub.TRANSACTION_startPictureDownload, url, fileName, true);
	}

	private void transact(int code, String url, String fileName,
			boolean withName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(url);
			if (withName) {
				_data.writeString(fileName);
			}
			// Flags 0 makes the call block until the remote side replies, rather than one-way.
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			// Both parcels go back to the pool in finally, whether transact succeeds or throws.
			_reply.recycle();
			_data.recycle();
		}
	}
}
