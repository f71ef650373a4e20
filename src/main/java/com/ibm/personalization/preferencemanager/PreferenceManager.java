package com.ibm.personalization.preferencemanager;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.Activator;
import com.ibm.personalization.PersonalizationContent;
import com.ibm.personalization.ui.questionnaire.PreferenceSelection;

import java.util.HashMap;

public class PreferenceManager {

	/**
	 * Keyed by page_id, with one content per id; adding content with an existing id replaces the
	 * earlier one.
	 */
	public HashMap<String, PersonalizationContent> pages = new HashMap<String,PersonalizationContent>();

	/**
	 * @param content single personalization question
	 */
	public void addPersonalizationContent(PersonalizationContent content){
		pages.put(content.getPage().page_id, content);
		Trace.trace(this, Activator.TRACE_ID, 1, "Adding PersonalizationContent in PreferenceManager to the collection of pages."); //$NON-NLS-1$
	}

	/**
	 * Executes the selected preferences from the UI
	 * 
	 * @param selectionList collection of selections from the questionnaire
	 */
	public void executePersonalizationContentSelection(PreferenceSelection [] selectionList){
		for(PreferenceSelection selection : selectionList){
			// Each selection name must match a registered page_id, or get returns null and apply
			// throws, which skips the remaining selections.
			pages.get(selection.getName()).apply(selection.getValue());
			Trace.trace(this, Activator.TRACE_ID, 1, "Executing PersonalizationContent in PreferenceManager: " + selection.getName() + ": " + selection.getValue());			 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

}
