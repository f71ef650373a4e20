/*
 * Base for questionnaire options that hold a preference key and render themselves as JSON.
 */
package com.ibm.personalization.ui.questionnaire;

public abstract class PreferenceOption {

	String preferenceKey;
	
	public String getPreferenceKey() {
		return preferenceKey;
	}

	/**
	 * Despite the name, this stores the preference key, which subclasses write as their JSON value
	 * field.
	 */
	public void setPreference(String preferenceKey) {
		this.preferenceKey = preferenceKey;
	}

	public abstract String toJSON();
	
}
