/*
 * Serializes a string array into a JSON object of type featurelist, escaping each entry through
 * PersonalizationUtils.escapeJSON and writing the entries as an items array.
 */
package com.ibm.personalization.ui.questionnaire.content;

import com.ibm.personalization.PersonalizationUtils;

public class Featurelist implements ContentElement {

	public String[] list;
	
	// Constructor
	public Featurelist(){
	}
	
	@Override
	public String toJSON() {
		StringBuilder jsonOutputBuffer = new StringBuilder();
		jsonOutputBuffer.append("{\"type\": \"featurelist\"");
		
			// A null list leaves out the items key, and an empty array gives an empty items array.
			if ( list != null ) {
				jsonOutputBuffer.append(", \"items\":[");
				for(int i = 0; i < list.length; i++) {
					jsonOutputBuffer.append("\""+PersonalizationUtils.escapeJSON(list[i])+"\"");
					// No comma follows the last entry, so {"a","b"} becomes "a","b".
					if ( i < list.length - 1 ) {
						jsonOutputBuffer.append(",");
					}
				}
				jsonOutputBuffer.append("]");
			}
		
		jsonOutputBuffer.append("}");
		return jsonOutputBuffer.toString();
	}

	public String[] getList() {
		return list;
	}

	public void setList(String[] list) {
		this.list = list;
	}

}
