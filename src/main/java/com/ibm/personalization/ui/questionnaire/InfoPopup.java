/*
 * Titled popup whose content is one element, written as a JSON object with a title and a
 * one-element content array; checkboxes and radio buttons embed it as their info field.
 */
package com.ibm.personalization.ui.questionnaire;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.ui.questionnaire.content.ContentElement;

public class InfoPopup {
	String title;
	ContentElement contentElement;
	
	public void setTitle(String title) {
		
		this.title = title;
		
	}

	public String toJSON() {
		// Both the title and the content element must be set first; if contentElement is null,
		// this call throws a NullPointerException.
		String jsonOutput = " { \"title\": \"" + PersonalizationUtils.escapeJSON(title) + "\", \"content\": [" + this.contentElement.toJSON() + "]} ";
				Trace.trace(this, "com.ibm.personalization", 1, "InfoPopup JSON generated: " + jsonOutput);
				return jsonOutput;
				

	}

	public ContentElement getContentElement() {
		return contentElement;
	}

	public void setContentElement(ContentElement contentElement) {
		this.contentElement = contentElement;
	}
	
	
}
