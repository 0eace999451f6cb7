/*
 * Streams an HTTP response straight to a file on the request thread and reports to overridable
 * hooks. sendResponseMessage checks the length and chooses SD card or internal storage by free
 * space. It writes to a path ending in z and renames the file when done, posting prepare,
 * progress, cancel, error or success messages along the way. handleMessage maps those codes to the
 * on* hooks that DownloadTask overrides. cancelDownload clears a volatile flag that the copy loop
 * checks after each read.
 */
package cn.solvenor.android.download;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.games.KeyValuePair;
import cn.solvenor.android.games.StoragePaths;
import cn.solvenor.android.util.FileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadResponseHandler extends AsyncHttpResponseHandler {

	private static final int MSG_PREPARE = 91;
	private static final int MSG_PROGRESS = 92;
	private static final int MSG_ERROR = 93;
	private static final int MSG_CANCEL = 94;
	private static final int MSG_SUCCESS = 95;

	private static final int FLAG_LOCATION_NONE = 0;
	private static final int FLAG_LOCATION_SDCARD = 1;
	private static final int FLAG_LOCATION_INNER = 2;

	/**
	 * 是否继续下载
	 */
	private volatile boolean running;
	private MediaItem info;

	public DownloadResponseHandler(MediaItem info) {
		this.running = true;
		this.info = info;
	}

	private void sendProgress(Integer progress) {
		sendMessage(super.obtainMessage(MSG_PROGRESS, progress));
	}

	private void sendError(String error) {
		sendMessage(super.obtainMessage(MSG_ERROR, error));
	}

	private void sendSuccess(String path) {
		sendMessage(super.obtainMessage(MSG_SUCCESS, path));
	}

	private void sendCancel() {
		sendMessage(super.obtainMessage(MSG_CANCEL, null));
	}

	/**
	 * Start and finish messages are suppressed, so the library's start and finish callbacks never
	 * fire; MSG_PREPARE takes the start role once a save path exists.
	 */
	@Override
	protected void sendStartMessage() {
	}

	/**
	 * 开始下载
	 */
	public void onDownloadPrepare() {
	}

	/**
	 * 失败回调
	 */
	public void onDownloadFailed() {
	}

	/**
	 * 取消下载
	 */
	public void onDownloadCancelled() {
	}

	/**
	 * 下载完成
	 * 
	 * @param path
	 */
	public void onDownloadComplete(String path) {
	}

	/**
	 * 进度条更新
	 * 
	 * @param percent
	 */
	public void onDownloadProgress(Integer percent) {
	}

	/**
	 * Every request failure becomes MSG_ERROR with a fixed text; the throwable and the body are
	 * dropped.
	 */
	@Override
	protected void sendFailureMessage(Throwable e, String responseBody) {
		sendError("download failed");
	}

	@Override
	protected void handleMessage(Message message) {
		switch (message.what) {
		case MSG_ERROR:
			onDownloadFailed();
			break;
		case MSG_PROGRESS:
			onDownloadProgress((Integer) message.obj);
			break;
		case MSG_CANCEL:
			onDownloadCancelled();
			break;
		case MSG_SUCCESS:
			onDownloadComplete((String) message.obj);
			break;
		case MSG_PREPARE:
			onDownloadPrepare();
			break;
		default:
			super.handleMessage(message);
			break;
		}
	}

	@Override
	public void sendFinishMessage() {
		// no implementation
	}

	@Override
	public void sendResponseMessage(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		String savepath = null;
		try {
			// total file length
			long totalLength = entity.getContentLength();
			InputStream sourceInput = entity.getContent();
			// With no Content-Length (-1) or a length of zero, available() gives only the bytes
			// readable right now, not the full size.
			if(totalLength <= 0) {
				totalLength = sourceInput.available();
			}
			// Bodies under 10240 bytes are treated as unusable and reported as an error.
			if(totalLength < 10240L) {
				sendError("unavailable response content with content length : " + totalLength);
				sourceInput.close();
			} else {
				MediaItem game = this.info;
				// determine the savepath
				StringBuilder gameDir = null;
				KeyValuePair pathPair = null;
				long sdCacheAvailable = 0;
				
				if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
					// 获取SDCard存储空间信息
					File sdcardDir = Environment.getExternalStorageDirectory();
					StatFs sf = new StatFs(sdcardDir.getPath());
					long blockSize = sf.getBlockSize();
					sf.getBlockCount();
					long availCount = sf.getAvailableBlocks();
					// Free bytes are available blocks times block size; 1000 blocks of 4096 give
					// 4096000. The value stays 0 when no card is mounted.
					sdCacheAvailable = availCount * blockSize;  // sdcard available cache
				}
				
				// 获取内部存储空间信息
				File romDir = Environment.getDataDirectory();
				StatFs sf = new StatFs(romDir.getPath());
				long blockSize = sf.getBlockSize();
				sf.getBlockCount();
				long availCount = sf.getAvailableBlocks();
				long innerAvailable = availCount * blockSize; // internal available cache
				
				int location = FLAG_LOCATION_NONE;
				// Internal storage is chosen only when the card measured 0 free bytes; otherwise
				// the file must be smaller than the card's free space, or no location is chosen.
				if(sdCacheAvailable == 0 && innerAvailable > totalLength) {
					// 无SD卡 要存储至内部存储空间
					gameDir = new StringBuilder(StoragePaths.getFilesDirectoryPath());
					location = FLAG_LOCATION_INNER;
				} else if(totalLength < sdCacheAvailable) {
					// SD卡存储空间可满足
					gameDir = StoragePaths.getGameDirectory();
					location = FLAG_LOCATION_SDCARD;
				}
				if(gameDir != null) {
					gameDir.append(StoragePaths.buildApkFileName(game));
					String savepath0 = gameDir.toString();
					if(savepath0 != null) {
						File file = new File(savepath0);
						File dir = file.getParentFile();
						if(!dir.exists()) {
							dir.mkdirs();
						}
					}
					pathPair = new KeyValuePair(location, gameDir.toString());
				} else {
					SolvenorApp.postEvent("当前存储空间不足，请释放部分空间");
				}

				// No location means too little space, which is reported as a cancel rather than an
				// error.
				if (pathPair == null || pathPair.value == null) {
					// 存储空间不足
					sendCancel();
					sourceInput.close();
				} else {
					sendMessage(obtainMessage(MSG_PREPARE, null));
					File gamePath = new File(pathPair.value);
					// A file of exactly the expected size is taken as already downloaded and
					// reported without reading the body.
					if (gamePath.exists() && totalLength == gamePath.length()) {
						// 文件已存在
						sendSuccess(pathPair.value);
						sourceInput.close();
					} else {
						// Data goes to a temporary name ending in z, so an interrupted copy never
						// sits at the final path; CacheCleaner removes stale files of this kind.
						savepath = pathPair.value + "z";
						BufferedInputStream b_i_s = new BufferedInputStream(sourceInput, 8192);
						byte[] buffer = new byte[8192]; // 缓冲字节
						FileOutputStream outputStream;
						if (pathPair.key == FLAG_LOCATION_SDCARD) {
							outputStream = new FileOutputStream(savepath);
						} else {
							// Internal saves go through openFileOutput under the apk name plus z;
							// MODE_WORLD_READABLE lets other apps read the file.
							String tempFile = StoragePaths.buildApkFileName(this.info).toString() + "z";
							outputStream = SolvenorApp.getInstance().openFileOutput(
									tempFile, Context.MODE_WORLD_READABLE);
						}
						BufferedOutputStream b_o_s = new BufferedOutputStream(outputStream);
						int read = -1;
						long count = 0;
						int curr = 0, cp = 0;
						sendProgress(0);
						while ((read = b_i_s.read(buffer)) != -1) {
							// A cleared flag stops the copy at the next buffer: a cancel is
							// posted, the partial file is deleted and no success follows.
							if (!running) {
								sendCancel();
								try {
									b_o_s.close();
									FileUtils.deleteFile(savepath);
									System.currentTimeMillis();
									b_i_s.close();
								} catch (Exception ignored) {
								}
								return;
							}
							b_o_s.write(buffer, 0, read);
							count += read;
							// Progress is sent only when the whole percent changes; with 20480
							// bytes in total, 8192 read gives 40 and 16384 read gives 80.
							cp = (int) (count * 100 / totalLength);
							if (cp != curr) { 
								sendProgress(curr = cp);
							}
						}
						sendProgress(100);
						b_o_s.flush();
						b_i_s.close();
						b_o_s.close();
						// move the temporary file to its final path
						String path = pathPair.value;
						// Renaming moves the finished temporary file to the final path that
						// sendSuccess reports.
						File mFile = new File(savepath);
						if (mFile.exists()) {
							mFile.renameTo(new File(path));
						}
						sendSuccess(pathPair.value);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including storage or stream errors, ends as an error and removes the
			// temporary file if one was started.
			sendError(e.getMessage());
			FileUtils.deleteFile(savepath);
		}
	}

	public final void cancelDownload() {
		// The flag is read by the copy loop on the request thread, so it takes effect only after
		// the read in progress returns.
		this.running = false;
		SolvenorApp.showToastText("取消下载【" + info.name + "】");
	}

}
