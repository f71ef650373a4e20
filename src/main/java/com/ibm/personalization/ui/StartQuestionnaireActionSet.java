/*
 * Workbench window action that opens the personalization questionnaire as a modal window over the
 * active workbench window. On Linux, each selection change disables the action and run returns at
 * once. Elsewhere, run builds the shell on the UI thread, gives it the activator's pages and
 * preference manager, and blocks until the window is closed.
 */
package com.ibm.personalization.ui;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.idz.system.util.SystemUtils;
import com.ibm.personalization.Activator;
import com.ibm.personalization.ui.questionnaire.PersonalizationShell;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class StartQuestionnaireActionSet implements IWorkbenchWindowActionDelegate {
	PersonalizationShell personalizationShell;

	@Override
	public void run(IAction action) {
		
		// The questionnaire is not available on Linux
		if (SystemUtils.isLinux()) {
			return;
		}

		
		// syncExec runs the block on the UI thread and waits for it, so run only returns after
		// openPersonalizationShell's event loop has ended.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				
				// Evaluate extensions once they are loaded
				Activator.getDefault().evaluateExtensions();
				
				// Create the modal shell that shows the generated html
				personalizationShell = new PersonalizationShell(shell, SWT.APPLICATION_MODAL);
				// Pages must be set before init, because init turns them into the JSON handed to
				// the page; the preference manager is only read later, when the page submits.
				personalizationShell.setPages(Activator.getDefault().pages);
				personalizationShell.init();
				personalizationShell.setPreferenceManager(Activator.getDefault().getPreferenceManager());
				personalizationShell.openPersonalizationShell();

				// Logged only after the questionnaire window has been disposed, because the open
				// call above blocks until then.
				Trace.trace(this, "com.ibm.personalization", 1, Messages.StartQuestionnaireActionSet_1);
			}
		});

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

		// The questionnaire is not available on Linux
		if (SystemUtils.isLinux()) {
			action.setEnabled(false);
		}

	}

	@Override
	public void dispose() {
		// Only drops the reference to the last shell this action created.
		personalizationShell = null;
	}

	@Override
	public void init(IWorkbenchWindow window) {
		
	}

}
