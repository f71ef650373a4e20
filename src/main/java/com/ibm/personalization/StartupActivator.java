package com.ibm.personalization;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.idz.system.util.SystemUtils;
import com.ibm.personalization.ui.questionnaire.PersonalizationShell;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class StartupActivator implements IStartup {
	PersonalizationShell personalizationShell;
	public static final String DISABLE = "disablePersonalizationQuestionnaire";//$NON-NLS-1$
	public static final String QUESTIONNAIRE_STARTED = "PersonalizationQuestionnaireStarted";//$NON-NLS-1$

	private Preferences instanceScopePreferences = InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID);

	/**
	 * Every return before the job is scheduled leaves the questionnaire unopened for this start.
	 */
	public void earlyStartup() {
		// The questionnaire is not shown on Linux.
		if(SystemUtils.isLinux()) return;
		
		// Turn the questionnaire off via System property
		String disableQuestionnaireSystemProperty = System.getProperty(DISABLE);
		// Only the value "true", in any letter case, disables the questionnaire; the flag stored
		// here is not flushed.
		if(disableQuestionnaireSystemProperty != null && disableQuestionnaireSystemProperty.equalsIgnoreCase("true")){ //$NON-NLS-1$
			//set preference to never start it again
			instanceScopePreferences.put(QUESTIONNAIRE_STARTED, "true");//$NON-NLS-1$
			return;
		}

		// The questionnaire will not be shown if any project is found. 
		IProject[] projs = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		// Any project other than the two listed marks the questionnaire as started, so it never
		// opens for this workspace afterwards.
		for (IProject proj : projs) {
			// Ignore this special Projects. They are always there, and not interesting.
			if(proj.getName().equals("RemoteConfigurationFiles") || proj.getName().equals("RemoteSystemsTempFiles"))
				continue;
			instanceScopePreferences.put(QUESTIONNAIRE_STARTED, "true");//$NON-NLS-1$
			return;
		}

		// the following job runs as early as it can
		if(instanceScopePreferences.get(QUESTIONNAIRE_STARTED, "false").equals("false")){ //$NON-NLS-1$//$NON-NLS-2$
			Job j = new Job(""){//$NON-NLS-1$
				@Override
				protected IStatus run(final IProgressMonitor monitor) {
					// A one-element array lets the Runnable hand its result back; syncExec blocks
					// until it has run, so the value is set before the next read.
					final boolean[] workbenchAvailable = new boolean[1];
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							if (PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
								workbenchAvailable[0] = true;
							}
						}});

					if(workbenchAvailable[0]){
						// Open the shell on the UI thread
						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {									
								// Checked again because asyncExec runs later, and the window may
								// be gone by then.
								IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
								if(workbenchWindow != null){
									Shell shell = workbenchWindow.getShell();
									// overlay the shell with questionnaire
									Activator.getDefault().evaluateExtensions();	
									personalizationShell = new PersonalizationShell(shell, SWT.APPLICATION_MODAL);
									personalizationShell.setPages(Activator.getDefault().pages);
									personalizationShell.init();
									// Not shown, so not marked as started either.
									if (personalizationShell.isDisposed()) return;
									personalizationShell.setPreferenceManager(Activator.getDefault().getPreferenceManager());
									personalizationShell.setText(com.ibm.personalization.ui.Messages.StartQuestionnaireActionSet_0);
									personalizationShell.openPersonalizationShell();
									// set flag to allow questionnaire to start only once
									instanceScopePreferences.put(QUESTIONNAIRE_STARTED, "true");//$NON-NLS-1$
									try {
										instanceScopePreferences.flush();
									} catch (BackingStoreException e) {
										e.printStackTrace();
									}
									Trace.trace(this, Activator.TRACE_ID, 1, "Activating Personalization Shell at startup");//$NON-NLS-1$
								}
							}});
					} else {
						// This causes the job to only poll on every 1/2 second to get the workbenchAvailable
						schedule(500);
					}
					return Status.OK_STATUS;
				}};
				j.schedule();
		}	
	}
}
