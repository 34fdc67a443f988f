/*
 * Remote interface of the download service; each method starts a download of the given URL, the
 * last two into the named file.
 */
package com.talsatec.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICSService extends IInterface {

	public void startApkDownload(String url) throws RemoteException;

	public void startFileDownload(String url, String fileName)
			throws RemoteException;

	public void startPictureDownload(String url, String fileName)
			throws RemoteException;

}
