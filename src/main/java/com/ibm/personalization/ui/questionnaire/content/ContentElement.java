package com.ibm.personalization.ui.questionnaire.content;

/**
 * Interface for an element which is displayed in a questionnaire.
 * 
 *
 */
public interface ContentElement {
	/**
	 * Each implementation returns one JSON object that begins with a "type" field naming the
	 * element kind.
	 */
	public String toJSON();
}
