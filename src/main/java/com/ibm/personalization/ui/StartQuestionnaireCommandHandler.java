/*
 * Command handler that opens the same modal personalization questionnaire as the action set, with
 * the same steps; on Linux, execute returns null without opening anything.
 */
package com.ibm.personalization.ui;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.idz.system.util.SystemUtils;
import com.ibm.personalization.Activator;
import com.ibm.personalization.ui.questionnaire.PersonalizationShell;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class StartQuestionnaireCommandHandler extends AbstractHandler {

	PersonalizationShell personalizationShell;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// The questionnaire is not available on Linux
		if (SystemUtils.isLinux()) {
			return null;
		}

		
		// Blocks on the UI thread until the questionnaire shell is disposed, so execute returns
		// only after the user has finished.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				
				// Evaluate extensions once they are loaded
				Activator.getDefault().evaluateExtensions();
				
				// Create the modal shell that shows the generated html
				personalizationShell = new PersonalizationShell(shell, SWT.APPLICATION_MODAL);
				personalizationShell.setPages(Activator.getDefault().pages);
				// init needs the pages already set, since it turns them into the JSON the browser
				// page asks for.
				personalizationShell.init();
				personalizationShell.setPreferenceManager(Activator.getDefault().getPreferenceManager());
				personalizationShell.openPersonalizationShell();

				// Reuses the action set's message key for this trace entry.
				Trace.trace(this, "com.ibm.personalization", 1, Messages.StartQuestionnaireActionSet_1);
			}
		});
		// The handler yields no result value in any case.
		return null;

	}

}
