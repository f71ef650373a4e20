package com.ibm.personalization;

import com.google.gson.JsonPrimitive;
import com.ibm.idz.system.util.SystemUtils;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;

public class PersonalizationUtils {

	/**
	 * Get the plugin directory
	 * 
	 * @return String plugin path
	 */
	public static String getPluginPath(Bundle bundle) {
		// Any failure, including an entry that cannot be mapped to a local file, returns null
		// instead of throwing.
		try {

			URL url = bundle.getEntry("/"); //$NON-NLS-1$
			URL localURL = FileLocator.toFileURL(url);
			String localDir = localURL.getFile();
			if (SystemUtils.isWindows() && localDir.startsWith("/")) { //$NON-NLS-1$
			// The URL without the WINDRIVE: looks
			// like for example: /C:/data
			// We just remove the first '/'
				localDir = localDir.substring(1);
			}
			return localDir;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Escape a text for use between the quotes of a JSON string; null gives the text null.
	 */
	public static String escapeJSON(String text) {
		String json = new JsonPrimitive(String.valueOf(text)).toString();
		return json.substring(1, json.length() - 1);
	}

}
