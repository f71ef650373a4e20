package org.example.personalization;

import com.ibm.personalization.PersonalizationContent;
import com.ibm.personalization.ui.questionnaire.Page;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Keeps each answer to its page as a key of the personalization plug-in's instance preferences, with
 * the page_id as the value; the plug-in reads those keys at its next start.
 */
public abstract class ExampleContent implements PersonalizationContent {

	private final Preferences preferences = InstanceScope.INSTANCE.getNode("com.ibm.personalization"); //$NON-NLS-1$
	protected Page page;

	public Page getPage() {
		return page;
	}

	public void apply(String selection) {
		preferences.put(selection, page.page_id);
		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	public String getInitialPreference() {
		try {
			for (String key : preferences.keys()) {
				if (page.page_id.equals(preferences.get(key, null))) {
					return key;
				}
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return null;
	}
}
