/*
 * Validates a plugin file using an info file whose text holds a version number and a signature
 * separated by "#####". verify reads and splits the info file, asks the signature checker to match
 * the signature against the plugin file, and on success stores the signature and version for the
 * getters. matchesFiles compares another pair of files with the reference pair held here. The
 * getters return null or zero until verify has succeeded.
 */
package app.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ad.util.AdLog;
import app.signature.SignatureChecker;

import java.io.File;

public class PluginVerifier {
	public final File pluginFile;
	public final File infoFile;

	/**
	 * Set only by a successful verify; fileContent is set whenever the info file is read.
	 */
	public String signature;
	public int version;
	public String fileContent;

	public PluginVerifier(File pluginFile, File infoFile) {
		this.pluginFile = pluginFile;
		this.infoFile = infoFile;
	}

	public String getFileContent() {
		return fileContent;
	}

	/**
	 * Checks if the given files match the reference files
	 * 
	 * @return whether or not both files match
	 */
	public boolean matchesFiles(File plugin, File info, Context context) {
		// Each side passes if the file equals its reference or verifyFile accepts it; the flag is
		// true for the plugin and false for the info file.
		return (plugin.equals(pluginFile) || AliPayQueryCallback.verifyFile(pluginFile, plugin, context, true))
				&& (info.equals(infoFile) || AliPayQueryCallback.verifyFile(infoFile, info, context, false));
	}

	/**
	 * Checks if the files are valid
	 * 
	 * @return whether or not the files are valid
	 */
	public boolean verify(Context context, boolean setReadOnly) {
		try {
			if (this.infoFile.exists() && this.pluginFile.exists()) {
				fileContent = AliPayQueryCallback.readFile(infoFile);
				if (TextUtils.isEmpty(fileContent))
					return false;

				// "12#####abc" splits into "12" and "abc"; no separator, or more than one, gives a
				// length other than 2 and fails.
				final String[] split = fileContent.split("#####");
				if (split.length != 2)
					return false;

				final String sig = split[1];
				final String str = split[0];

				int versioncode = 0;
				// A non-numeric version leaves versioncode at 0 rather than failing verification.
				try {
					versioncode = Integer.parseInt(str);
				} catch (Throwable e) {
				}

				// Verify the signature
				if (SignatureChecker.checker.check(sig, pluginFile)) {
					signature = sig;
					version = versioncode;
					// On Android 14 and later, with a matching target SDK and setReadOnly set, the
					// result becomes setReadOnly's outcome when the file is writable or
					// executable, else whether it is readable.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE 
							&& context!=null
							&& context.getApplicationInfo()!=null
							&& context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
							&& setReadOnly) {
						return this.pluginFile.canWrite() || this.pluginFile.canExecute() ? pluginFile.setReadOnly() : this.pluginFile.canRead();
					}
					return true;
				}
			}
		} catch (Throwable e) {
			// Any exception while reading or checking ends in a false result.
			AdLog.logDebug("Exception while checking plugin");
		}

		return false;
	}

	public String getSignature() {
		return signature;
	}

	public int getVersion() {
		return version;
	}
}
