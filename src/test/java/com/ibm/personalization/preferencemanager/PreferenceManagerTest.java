/*
 * Checks how PreferenceManager hands parsed selections to the contents added to it, matching each
 * selection's name against a page id. The recording Content below only collects the values passed
 * to apply.
 */
package com.ibm.personalization.preferencemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ibm.personalization.PersonalizationContent;
import com.ibm.personalization.ui.questionnaire.Page;
import com.ibm.personalization.ui.questionnaire.PreferenceSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PreferenceManagerTest {

	@Test
	public void selectionsReachTheLatestContentOfTheirPageInOrder() {
		PreferenceManager manager = new PreferenceManager();
		// "replaced" and "a" share the page id "a". Only the later one, a, receives that page's
		// selections, in their original order: "1", then "3".
		Content replaced = new Content("a"), a = new Content("a"), b = new Content("b");
		manager.addPersonalizationContent(replaced);
		manager.addPersonalizationContent(a);
		manager.addPersonalizationContent(b);

		manager.executePersonalizationContentSelection(selections("[{'name':'a','value':'1'},{'name':'b','value':'2'},{'name':'a','value':'3'}]"));
		assertEquals(Arrays.asList("1", "3"), a.applied);
		assertEquals(Arrays.asList("2"), b.applied);
		assertTrue(replaced.applied.isEmpty());
	}

	@Test
	public void aSelectionNamingNoPageThrowsAndTheRestAreNotApplied() {
		PreferenceManager manager = new PreferenceManager();
		Content a = new Content("a");
		manager.addPersonalizationContent(a);

		// The name "x" matches no page, and the call ends in a NullPointerException. "1" was
		// applied before it and stays applied, while "3" after it never is.
		assertThrows(NullPointerException.class, () -> manager.executePersonalizationContentSelection(
				selections("[{'name':'a','value':'1'},{'name':'x','value':'2'},{'name':'a','value':'3'}]")));
		assertEquals(Arrays.asList("1"), a.applied);
	}

	/** Parsed the way PersonalizationShell.SubmitFunction parses the page's getSelectedOptions(). */
	private static PreferenceSelection[] selections(String json) {
		return new Gson().fromJson(json, PreferenceSelection[].class);
	}

	private static class Content implements PersonalizationContent {
		/**
		 * A page with index 0 and no title; only its id is set, through the constructor.
		 */
		final Page page = new Page(0);
		final List<String> applied = new ArrayList<>();

		Content(String pageId) {
			page.setPageID(pageId);
		}

		public Page getPage() {
			return page;
		}

		public void apply(String selection) {
			applied.add(selection);
		}

		public String getInitialPreference() {
			return null;
		}
	}
}
