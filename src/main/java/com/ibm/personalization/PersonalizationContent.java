package com.ibm.personalization;

import com.ibm.personalization.ui.questionnaire.Page;

/**
 * Any personalization contribution should implement this interface to provide a question 
 * to stored into Preferences.
 */
public interface PersonalizationContent {

	/**
	 * @return the page question and possible PreferenceSelections
	 */
	public Page getPage();

	/**
	 * @param selection value for a question that was answered by the user
	 */
	public void apply(String selection);

	/**
	 * @return the apply() value that was previously set from a user, needed initially
	 * for evaluation purposes.
	 */
	public String getInitialPreference();

}
