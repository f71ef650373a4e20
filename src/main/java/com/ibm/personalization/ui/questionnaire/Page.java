/*
 * One questionnaire page: an index, an optional title and name, a layout, and an ordered list of
 * content elements. toJSON renders it as a JSON object whose contents array holds each element's
 * own JSON in list order. PersonalizationShell joins the pages' objects into a single array for
 * the browser.
 */
package com.ibm.personalization.ui.questionnaire;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.ui.questionnaire.content.ContentElement;

import java.util.ArrayList;

public class Page {

	public String page_id;
	public int index;
	private String title;
	/**
	 * Starts empty; getContent returns this same list and setContent replaces it, so changes made
	 * through either show up in later toJSON calls.
	 */
	private ArrayList<ContentElement> content = new ArrayList<ContentElement>();
	/**
	 * Stored only; toJSON does not write the layout.
	 */
	PageLayout layout;
	
		
	public Page(int index) {
		this.index = index;
		Trace.trace(this, "com.ibm.personalization", 1, "Page Created with index: " + index);
	
	}
	
	public Page(int index, String title) {
		this.index = index;
		this.title = title;
	}
	
	public void addContent(ContentElement c) {
		content.add(c);
	}

	public String toJSON() {
		StringBuilder jsonOutputBuffer = new StringBuilder();
		jsonOutputBuffer.append("{");
		jsonOutputBuffer.append("\"index\": " + this.index);
		if (this.title != null) jsonOutputBuffer.append(", \"title\": \"" + PersonalizationUtils.escapeJSON(this.title) + "\"");
		// page_id is written under the key name.
		if (this.page_id != null) jsonOutputBuffer.append(", \"name\": \"" + PersonalizationUtils.escapeJSON(this.page_id) + "\"");
		// An empty list leaves out the contents key instead of writing an empty array. With
		// elements A and B, the output gains , "contents": [A,B].
		if (content.size() > 0) {
			jsonOutputBuffer.append(", \"contents\": [");
			for (int i = 0; i < content.size(); i++) {
				ContentElement element = content.get(i);
				jsonOutputBuffer.append(element.toJSON());
				if (i < content.size() - 1) jsonOutputBuffer.append(",");
			}
			jsonOutputBuffer.append("]");

		}

		jsonOutputBuffer.append("}");

		Trace.trace(this, "com.ibm.personalization", 1, "Page JSON generated: " + jsonOutputBuffer.toString());

		return jsonOutputBuffer.toString();

	}

	public void setTitle(String title) {
		this.title = title;

	}

	public String getTitle() {
		return this.title;
	}

	public void setLayout(PageLayout layout) {
		this.layout = layout;
	}

	public PageLayout getLayout() {
		return this.layout;
	}

	public final int getIndex() {
		return this.index;
	}

	public void setPageID(String page_id) {
		this.page_id = page_id;

	}

	public String getPageID () {
		return this.page_id;
	}

	public ArrayList<ContentElement> getContent() {
		return content;
	}

	public void setContent(ArrayList<ContentElement> content) {
		this.content = content;
		Trace.trace(this, "com.ibm.personalization", 1, "Page set content ");
	}

}
