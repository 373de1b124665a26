/*
 * Runs on the background thread that LocalAd's constructor starts. It pre-fetches the picture of
 * every ad that could later be shown, so showFullscreenAd and showExitDialog can find it on disk.
 * An ad is skipped when its package, picture or target is "false", when its app is already
 * installed, or when its file already exists.
 */
package com.fennorix.app.addin.ads;

import com.fennorix.common.net.UrlUtil;
import com.fennorix.app.util.AppUtil;

import org.json.JSONObject;

import java.io.File;

final class AdDownloadTask implements Runnable {
	final LocalAd owner;

	AdDownloadTask(LocalAd owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		JSONObject json = owner.json;
		if (json == null) {
			return;
		}
		try {
			for (int i = 0; i < owner.packageNames.length; i++) {
				String packageName = owner.packageNames[i];
				// Index i names one ad across all three arrays. If picUrls or targetUrls is
				// shorter than packageNames, the outer catch ends the loop.
				if (packageName.equals("false") || owner.picUrls[i].equals("false") || owner.targetUrls[i].equals("false")) {

				} else if (AppUtil.isPackageInstalled(owner.entry, packageName)) {
					// Installed Already.

				} else {
					// Install valid, check is picture exists.

						// Make filename.
						String fileName = UrlUtil.toFileName(owner.picUrls[i]);
						File file = new File(owner.adDir, fileName);
						if (file.exists()) {
							// File exists, skip
							continue;
						}
						// File not exists, make dir first
                        File fileDir = file.getParentFile();
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
						// Download
						String picUrl = owner.picUrls[i];
						try {
							//Preventing 2 times duplicate download.
							if(owner.downloading.add(picUrl)){
								try {
									UrlUtil.download(file, picUrl);
								} finally {
									owner.downloading.remove(picUrl);
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
