package com.ibm.personalization.ui.questionnaire;

/**
 * One option chosen in the questionnaire; Gson fills it from the page's getSelectedOptions(), where
 * name is the page_id and value the option's preference key.
 */
public class PreferenceSelection {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
