/*
 * Layout choices a page can carry; VERTICAL is the only value.
 */
package com.ibm.personalization.ui.questionnaire;

public enum PageLayout {
	
	VERTICAL
	
}
