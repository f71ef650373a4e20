/*
 * Holds localized texts in static fields that NLS fills at class load, matching each field name to
 * a key in the messages bundle.
 */
package com.ibm.personalization;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.personalization.messages"; //$NON-NLS-1$
	public static String SetupPreferencePage_0;
	public static String SetupPreferencePage_1;
	public static String SetupPreferencePage_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Callers read the static fields directly, so no instance is needed.
	 */
	private Messages() {
	}
}
