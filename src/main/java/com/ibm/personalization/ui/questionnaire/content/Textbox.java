/*
 * Wraps one text string as a JSON object of type textbox, escaping it through
 * PersonalizationUtils.escapeJSON.
 */
package com.ibm.personalization.ui.questionnaire.content;

import com.ibm.personalization.PersonalizationUtils;

public class Textbox implements ContentElement {

	// Member
	protected String text;
	
	public Textbox(){
	}
	
	@Override
	public String toJSON() {
		String jsonOutput = "{\"type\": \"textbox\"";
		
			// A null text leaves out the text key and yields only {"type": "textbox"}.
			if ( text != null ) {
				jsonOutput += ", \"text\":\""+ PersonalizationUtils.escapeJSON(this.text) +"\"";
			}
		
		jsonOutput += "}";
		return jsonOutput;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	

}
