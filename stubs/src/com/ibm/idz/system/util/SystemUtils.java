/*
 * Stand-in for the host product's system utilities, which are not available here: it answers from
 * the JVM's os.name.
 */
package com.ibm.idz.system.util;

public class SystemUtils {

	public static boolean isLinux() {
		return System.getProperty("os.name").startsWith("Linux"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
