/*
 * Checkbox option of the questionnaire, tied to a preference key through PreferenceOption and
 * written as a JSON object for the browser page. toJSON always writes id, type, value and checked,
 * then adds label, caption, info and a one-element content array only when each is set. The info
 * popup and the nested content element write their own JSON, which is embedded as is.
 */
package com.ibm.personalization.ui.questionnaire;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.ui.questionnaire.content.ContentElement;

public class Checkbox extends PreferenceOption implements ContentElement  {

	/**
	 * Static counter shared by all Checkbox instances; each constructor takes its current value as
	 * the id, so the first checkbox gets 0 and the next 1.
	 */
	private static int instanceCounter = 0;
	private int id = 0;
	private String title;
	private String description;
	private InfoPopup infoPopup;
	private ContentElement content;
	private boolean checked = false;
	
	public Checkbox() {
	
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
		Trace.trace(this, "com.ibm.personalization", 1, "Checkox InfoPopup set");
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ContentElement getContentElement() {
		return content;
	}

	public void setContentElement(ContentElement contentElement) {
		this.content = contentElement;
	}

	public String toJSON() {
		// Line feeds become the two characters \n, so caption breaks survive when
		// PersonalizationShell.init strips raw newlines; quotes and backslashes are escaped too.
		String description_fixed = this.description;
		if (description_fixed != null)
			description_fixed = PersonalizationUtils.escapeJSON(description_fixed);

		// preferenceKey is escaped and quoted, while checked goes out as a bare JSON boolean. With
		// id 3, key k, unchecked and no title, the text so far reads {"id": 3, "type": "checkbox",
		// "value": "k", "checked":false.
		String jsonOutput = "{\"id\": " + id + ", " + "\"type\": \"checkbox\", \"value\": " + "\"" + PersonalizationUtils.escapeJSON(this.preferenceKey) + "\"" + ", \"checked\":" + this.checked; 
		if (this.title != null) jsonOutput += ", \"label\":\"" + PersonalizationUtils.escapeJSON(this.title) + "\""; 
		if (description_fixed != null) jsonOutput += ", \"caption\":\"" + description_fixed + "\"";
		// InfoPopup.toJSON yields a whole object, so it is added without quotes.
		if (infoPopup != null) jsonOutput += ", \"info\":" + this.infoPopup.toJSON();
		// The single content element is wrapped in an array, matching the shape of a page's
		// contents list.
		if (content != null) jsonOutput += ", \"content\": [" + this.content.toJSON() + "]";
		jsonOutput += "}";
		Trace.trace(this, "com.ibm.personalization", 1, "Checkbox JSON generated: " + jsonOutput);
		return jsonOutput;
	}
}
