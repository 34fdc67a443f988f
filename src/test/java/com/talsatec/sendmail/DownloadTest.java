/*
 * Checks the app's download paths against the bytes BackendStandIn serves. Each test first
 * registers CSService's binder with the Robolectric application, so that bindService calls made by
 * the app receive it. Picture downloads go through DownloadPicActivity, while file and apk
 * downloads call ICSService directly. The resume tests write the target file and its "1.tmp" and
 * "2.tmp" part files beforehand, then count the requests made to the file's path to see which
 * parts were fetched again.
 */
package com.talsatec.sendmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsatec.account.AccountTestBase;
import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.service.CSService;
import com.talsatec.service.ICSService;
import com.talsatec.service.ICSServiceStub;
import com.talsatec.standin.BackendStandIn;
import com.talsatec.ui.sendmail.DownloadPicActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** Picture download through CSServiceClient/CSService, and the service's file and apk downloads. */
public class DownloadTest extends AccountTestBase {

	/**
	 * The binder comes from a real onBind call and is registered for the CSService component name,
	 * so an activity's bindService receives this same binder; the test can also return it for
	 * direct calls, as the ICSServiceStub tests do.
	 */
	private static IBinder serviceBinder() {
		CSService service = Robolectric.buildService(CSService.class).create().get();
		IBinder binder = service.onBind(new Intent());
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), CSService.class), binder);
		return binder;
	}

	/**
	 * Fills the extras that DownloadPicActivity reads: the picture URL, an order number from
	 * orderOf, a service id, an address, and in "type" the name the file is saved under. It then
	 * presses the download button.
	 */
	private static DownloadPicActivity downloadPic(String url, String name) {
		Intent i = new Intent(app(), DownloadPicActivity.class);
		i.putExtra("picurl", url);
		i.putExtra("mailorderno", orderOf("G306", null));
		i.putExtra("mailserviceid", "S401");
		i.putExtra("mailnum", "demo@example.com");
		i.putExtra("type", name);
		DownloadPicActivity a = start(DownloadPicActivity.class, i);
		click(a, R.id.mail_downloadpic_btn);
		return a;
	}

	/** Runs main-looper tasks one by one until the download's progress notification is posted. */
	private static Notification awaitProgressNotification() throws InterruptedException {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Polls for up to 15 s, sleeping 5 ms between passes so that download threads can post
		// work. Tasks run one at a time and the manager is checked after each, so the notification
		// is returned as soon as it is posted.
		for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; Thread.sleep(5)) {
			while (!looper.isIdle()) {
				looper.runOneTask();
				if (!shadowOf(nm).getAllNotifications().isEmpty()) return shadowOf(nm).getAllNotifications().get(0);
			}
		}
		throw new AssertionError("no progress notification");
	}

	@Test
	public void downloadPictureWithProgressNotification() throws Exception {
		// Only the registration matters here; the returned binder is not needed.
		serviceBinder();
		DownloadPicActivity a = downloadPic("http://appserver.example/static/img/tax-table.png", "个税筹划表格.png");
		assertEquals(app().getString(R.string.mail_star_download), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Notification n = awaitProgressNotification();
		// The notification's RemoteViews are inflated into a throwaway FrameLayout so that its
		// progress TextView can be read.
		TextView progress = (TextView) n.contentView.apply(app(), new FrameLayout(app())).findViewById(R.id.tvProcess);
		assertEquals("已下载100%", progress.getText().toString());
		awaitToast("图片已下载到您的相册");
		// The saved file takes its name from the "type" extra and sits in AppConfig.storageDir.
		assertArrayEquals(BackendStandIn.served("/static/img/tax-table.png"),
				Files.readAllBytes(new File(AppConfig.storageDir, "个税筹划表格.png").toPath()));
	}

	@Test
	public void failingPictureDownloadIsReported() {
		serviceBinder();
		downloadPic("http://appserver.example:8/static/img/none.png", "none.png");
		awaitToast("下载失败");
	}

	@Test
	public void serviceDownloadsFileInTwoPartsThroughItsBinderProxy() throws Exception {
		IBinder local = serviceBinder();
		// A binder that is not the local one, as another process would see it: asInterface gives the proxy.
		ICSService service = ICSServiceStub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// Each transaction is forwarded to the local binder, so the call still passes
				// through Parcel marshalling.
				return local.transact(code, data, reply, flags);
			}
		});
		service.startFileDownload("http://appserver.example/static/file/tax-guide.pdf", "tax-guide.pdf");
		awaitToast("下载成功");
		byte[] served = BackendStandIn.served("/static/file/tax-guide.pdf");
		assertArrayEquals(served, Files.readAllBytes(new File(AppConfig.storageDir, "tax-guide.pdf").toPath()));
		// The whole download takes exactly three requests for this path.
		assertEquals(3, BackendStandIn.requests().stream().filter(r -> r.endsWith("/static/file/tax-guide.pdf")).count());
	}

	@Test
	public void fileDownloadResumesAPartialPart() throws Exception {
		byte[] served = BackendStandIn.served("/static/file/resume.bin");
		// Generated files are 64*1024+123 = 65659 bytes, so mid = 32829 and part 2 holds bytes
		// 32829 to 33828.
		int mid = served.length / 2;
		File dir = new File(AppConfig.storageDir);
		dir.mkdirs();
		Files.write(new File(dir, "resume.bin").toPath(), Arrays.copyOf(served, mid));
		Files.write(new File(dir, "resume.bin1.tmp").toPath(), Arrays.copyOf(served, mid));
		Files.write(new File(dir, "resume.bin2.tmp").toPath(), Arrays.copyOfRange(served, mid, mid + 1000));
		ICSServiceStub.asInterface(serviceBinder()).startFileDownload("http://appserver.example/static/file/resume.bin", "resume.bin");
		awaitToast("下载成功");
		assertArrayEquals(served, Files.readAllBytes(new File(dir, "resume.bin").toPath()));
		// Part 1 is complete and part 2 has 1000 bytes, so only two requests are expected.
		assertEquals(2, BackendStandIn.requests().stream().filter(r -> r.endsWith("/static/file/resume.bin")).count());
	}

	@Test
	public void fileDownloadResumesWhenOnlyItsSecondPartWasWritten() throws Exception {
		byte[] served = BackendStandIn.served("/static/file/tail.bin");
		int mid = served.length / 2;
		File dir = new File(AppConfig.storageDir);
		dir.mkdirs();
		byte[] tailOnly = served.clone();
		// The first half is zeroed, so the final comparison passes only if part 1 is fetched again
		// and written back into the file.
		Arrays.fill(tailOnly, 0, mid, (byte) 0);
		Files.write(new File(dir, "tail.bin").toPath(), tailOnly);
		Files.write(new File(dir, "tail.bin1.tmp").toPath(), Arrays.copyOf(served, 1000));
		Files.write(new File(dir, "tail.bin2.tmp").toPath(), Arrays.copyOfRange(served, mid, served.length));
		ICSServiceStub.asInterface(serviceBinder()).startFileDownload("http://appserver.example/static/file/tail.bin", "tail.bin");
		awaitToast("下载成功");
		assertArrayEquals(served, Files.readAllBytes(new File(dir, "tail.bin").toPath()));
	}

	@Test
	public void serviceDownloadsAndInstallsTheApk() throws Exception {
		ICSServiceStub.asInterface(serviceBinder()).startApkDownload("http://appserver.example/static/file/app.apk");
		Intent[] install = new Intent[1];
		// The array holds the intent because a lambda cannot assign a local variable; the loop
		// idles until some activity start has been recorded.
		idleUntil(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The install intent's data path must point at the downloaded apk.
		assertArrayEquals(BackendStandIn.served("/static/file/app.apk"), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}
}
