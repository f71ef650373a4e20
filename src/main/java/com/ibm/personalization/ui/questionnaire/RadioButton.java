/*
 * Radio button option of the questionnaire. It serializes like Checkbox, but with type radio. Its
 * ids come from a separate counter, so a radio button and a checkbox can carry the same id.
 */
package com.ibm.personalization.ui.questionnaire;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.ui.questionnaire.content.ContentElement;

public class RadioButton extends PreferenceOption implements ContentElement {
	
	/**
	 * Shared by all RadioButton instances; each constructor takes the current value, so the first
	 * radio button gets id 0.
	 */
	private static int instanceCounter = 0;
	private int id = 0;
	private String title;
	private String description;
	private InfoPopup infoPopup;
	private ContentElement content;
	private boolean checked = false;
	
	public RadioButton() {
	
		this.id = instanceCounter;
		instanceCounter++;
	
	}
	
	public String getTitle() {
		
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		
	}

	public InfoPopup getInfoPopup() {
		return infoPopup;
	}

	public void setInfoPopup(InfoPopup infoPopup) {
		this.infoPopup = infoPopup;
	}

	public ContentElement getContentElement() {
		return content;
	}

	public void setContentElement(ContentElement contentElement) {
		this.content = contentElement;
		
	}

	public String toJSON() {
		String description_fixed = this.description;
		if (description_fixed != null)
			description_fixed = PersonalizationUtils.escapeJSON(description_fixed);

		// Same fields as Checkbox's JSON, with type radio; label, caption, info and content are
		// added only when set.
		String jsonOutput = "{\"id\": " + id + ", " + "\"type\": \"radio\", \"value\": " + "\"" + PersonalizationUtils.escapeJSON(this.preferenceKey) + "\"" + ", \"checked\":" + this.checked; 
		if (this.title != null) jsonOutput += ", \"label\":\"" + PersonalizationUtils.escapeJSON(this.title) + "\""; 
		if (description_fixed != null) jsonOutput += ", \"caption\":\"" + description_fixed + "\"";
		if (infoPopup != null) jsonOutput += ", \"info\":" + this.infoPopup.toJSON();
		// The content element goes out as a one-element array, as in Checkbox.
		if (content != null) jsonOutput += ", \"content\": [" + this.content.toJSON() + "]";
		jsonOutput += "}";
		Trace.trace(this, "com.ibm.personalization", 1, "Checkbox JSON generated: " + jsonOutput);
		return jsonOutput;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	
	
	
}
