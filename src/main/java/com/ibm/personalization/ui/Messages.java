/*
 * Holds this package's localized strings, which NLS fills from the named resource bundle when the
 * class is first loaded.
 */
package com.ibm.personalization.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.personalization.ui.messages"; //$NON-NLS-1$
	public static String StartQuestionnaireActionSet_0;
	public static String StartQuestionnaireActionSet_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
