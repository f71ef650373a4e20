package org.example.personalization;

import com.ibm.personalization.ui.questionnaire.InfoPopup;
import com.ibm.personalization.ui.questionnaire.Page;
import com.ibm.personalization.ui.questionnaire.RadioButton;
import com.ibm.personalization.ui.questionnaire.content.Featurelist;

/**
 * The second page: which editor opens COBOL, PL/I, JCL and REXX files. The value SystemZLpexEditor
 * makes the personalization plug-in set the LPEX editor as their default at its next start.
 */
public class EditorContent extends ExampleContent {

	public EditorContent() {
		page = new Page(20, "Default editor"); //$NON-NLS-1$
		page.setPageID("editor"); //$NON-NLS-1$

		RadioButton lpex = new RadioButton();
		lpex.setPreference("SystemZLpexEditor"); //$NON-NLS-1$
		lpex.setTitle("System z LPEX Editor"); //$NON-NLS-1$
		Featurelist languages = new Featurelist();
		languages.setList(new String[] { "COBOL and copybooks", "PL/I and include files", "JCL", "REXX" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		InfoPopup info = new InfoPopup();
		info.setTitle("Files it opens"); //$NON-NLS-1$
		info.setContentElement(languages);
		lpex.setInfoPopup(info);
		page.addContent(lpex);

		RadioButton plain = new RadioButton();
		plain.setPreference("PlainEditor"); //$NON-NLS-1$
		plain.setTitle("Plain text editor"); //$NON-NLS-1$
		plain.setChecked(true);
		page.addContent(plain);
	}
}
