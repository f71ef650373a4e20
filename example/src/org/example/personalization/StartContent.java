/*
 * Builds the questionnaire's first page: an introduction, a feature list, an image from this
 * bundle's images folder, and a "ShowTips" checkbox with an info popup and a nested text. The
 * answers are stored and looked up by the inherited apply and getInitialPreference, keyed against
 * this page's id. The 10 is the page's index; the IDE test expects this page listed before
 * "Default editor", which uses 20.
 */
package org.example.personalization;

import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.ui.questionnaire.Checkbox;
import com.ibm.personalization.ui.questionnaire.InfoPopup;
import com.ibm.personalization.ui.questionnaire.Page;
import com.ibm.personalization.ui.questionnaire.content.Featurelist;
import com.ibm.personalization.ui.questionnaire.content.ImageElement;
import com.ibm.personalization.ui.questionnaire.content.Textbox;

import org.osgi.framework.FrameworkUtil;

/**
 * The first page: an introduction, a feature list, an image and one checkbox.
 */
public class StartContent extends ExampleContent {

	public StartContent() {
		page = new Page(10, "Get started"); //$NON-NLS-1$
		// ExampleContent.apply stores "start" as the value of each chosen key, so after a submit
		// the IDE test expects ShowTips=start.
		page.setPageID("start"); //$NON-NLS-1$

		Textbox intro = new Textbox();
		intro.setText("A few questions set the workbench up the way you work."); //$NON-NLS-1$
		page.addContent(intro);

		Featurelist features = new Featurelist();
		features.setList(new String[] { "Pages contributed by other plug-ins", "Answers applied when you submit" }); //$NON-NLS-1$ //$NON-NLS-2$
		page.addContent(features);

		// The source is "images/blank.png" appended to what PersonalizationUtils.getPluginPath
		// returns for the bundle that loaded this class.
		ImageElement image = new ImageElement("Workbench", //$NON-NLS-1$
				PersonalizationUtils.getPluginPath(FrameworkUtil.getBundle(getClass())) + "images/blank.png"); //$NON-NLS-1$
		image.setCaption("Your workbench"); //$NON-NLS-1$
		image.setAlt("A blank workbench"); //$NON-NLS-1$
		page.addContent(image);

		Checkbox tips = new Checkbox();
		tips.setPreference("ShowTips"); //$NON-NLS-1$
		tips.setTitle("Show tips at start"); //$NON-NLS-1$
		// The line break stays in the caption; PageJsonTest checks that a description's newline
		// survives toJSON.
		tips.setDescription("One tip each time\nthe workbench starts"); //$NON-NLS-1$
		Textbox tipsInfo = new Textbox();
		tipsInfo.setText("Tips can be turned off again in the preferences."); //$NON-NLS-1$
		InfoPopup info = new InfoPopup();
		info.setTitle("Tips"); //$NON-NLS-1$
		info.setContentElement(tipsInfo);
		tips.setInfoPopup(info);
		// The popup's text shows only in the popup, but this element is nested in the checkbox
		// itself and written to its own "content" array.
		Textbox tipsDetail = new Textbox();
		tipsDetail.setText("The first tip explains the questionnaire."); //$NON-NLS-1$
		tips.setContentElement(tipsDetail);
		page.addContent(tips);
	}
}
