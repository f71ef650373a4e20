package com.ibm.personalization.tester;

import com.ibm.personalization.StartupActivator;
import com.ibm.personalization.ui.questionnaire.PersonalizationShell;

import java.io.FileWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.Workbench;
import org.osgi.service.prefs.Preferences;

/**
 * Test bundle that plays the user in the IDE the tests start: it looks at what the personalization
 * plug-in did at start, uses the questionnaire through its page and the shell's BrowserFunctions, opens
 * it from the Help menu and by the command, writes what it saw to the file named by
 * -Dpersonalization.tester.out, and closes the workbench.
 */
public class QuestionnaireUser implements IStartup {

	private static final long TIMEOUT = 30000;
	private final Properties seen = new Properties();
	private final Preferences preferences = InstanceScope.INSTANCE.getNode("com.ibm.personalization"); //$NON-NLS-1$
	private Display display;

	public void earlyStartup() {
		String out = System.getProperty("personalization.tester.out"); //$NON-NLS-1$
		if (out != null) {
			new Thread(() -> play(out)).start();
		}
	}

	private void play(String out) {
		try {
			display = PlatformUI.getWorkbench().getDisplay();
			// Once the startup job has run, its questionnaire is open before a later syncExec runs.
			for (Job job : Job.getJobManager().find(Workbench.EARLY_STARTUP_FAMILY)) {
				job.join(TIMEOUT, null);
			}
			for (Job job : Job.getJobManager().find(null)) {
				if (job.getClass().getName().startsWith(StartupActivator.class.getName())) {
					job.join(TIMEOUT, null);
				}
			}
			seen.put("editor.cbl", PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor("a.cbl").getId()); //$NON-NLS-1$ //$NON-NLS-2$
			seen.put("editor.jcl", PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor("a.jcl").getId()); //$NON-NLS-1$ //$NON-NLS-2$
			Browser browser = questionnaire("startup"); //$NON-NLS-1$
			if (browser != null) {
				seen.put("pages", ui(() -> browser.evaluate("return GetPagesFunction()"))); //$NON-NLS-1$ //$NON-NLS-2$
				seen.put("steps", ui(() -> browser.evaluate("return document.getElementById('steps').innerText.trim()"))); //$NON-NLS-1$ //$NON-NLS-2$
				seen.put("drag", drag(browser)); //$NON-NLS-1$
				ui(() -> browser.execute("isScolling = function() { return true; }")); //$NON-NLS-1$
				seen.put("drag.scrolling", drag(browser)); //$NON-NLS-1$
				ui(() -> browser.execute("document.querySelector('input[value=SystemZLpexEditor]').click();" //$NON-NLS-1$
						+ "document.querySelector('input[value=ShowTips]').click()")); //$NON-NLS-1$
				leave(browser, "SubmitFunction()"); //$NON-NLS-1$
				seen.put("prefs.submitted", preferences()); //$NON-NLS-1$
			}
			display.asyncExec(() -> {
				Menu help = Arrays.stream(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().getMenuBar().getItems())
						.filter(item -> item.getText().contains("Help")).findFirst().get().getMenu(); //$NON-NLS-1$
				help.notifyListeners(SWT.Show, new Event());
				for (MenuItem item : help.getItems()) {
					if (item.getText().startsWith("Personalization Questionnaire")) { //$NON-NLS-1$
						item.notifyListeners(SWT.Selection, new Event());
					}
				}
			});
			exit(questionnaire("action")); //$NON-NLS-1$
			display.asyncExec(() -> {
				try {
					PlatformUI.getWorkbench().getService(IHandlerService.class)
							.executeCommand("com.ibm.personalization.startQuestionnaire", null); //$NON-NLS-1$
				} catch (Exception e) {
					seen.put("error", e.toString()); //$NON-NLS-1$
				}
			});
			exit(questionnaire("command")); //$NON-NLS-1$
			seen.put("prefs", preferences()); //$NON-NLS-1$
		} catch (Throwable e) {
			seen.put("error", e.toString()); //$NON-NLS-1$
		}
		try (Writer writer = new FileWriter(out)) {
			seen.store(writer, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		display.asyncExec(() -> PlatformUI.getWorkbench().close());
	}

	/** The open questionnaire's browser once its page has loaded, or null if none is open. */
	private Browser questionnaire(String openedBy) {
		Browser browser = ui(() -> {
			for (Shell shell : display.getShells()) {
				if (shell instanceof PersonalizationShell && !shell.isDisposed()) {
					return (Browser) shell.getChildren()[0];
				}
			}
			return null;
		});
		seen.put(openedBy + ".opened", String.valueOf(browser != null)); //$NON-NLS-1$
		if (browser != null) {
			await(() -> Boolean.TRUE.equals(ui(() -> browser.evaluate("return document.querySelectorAll('#steps li').length > 0")))); //$NON-NLS-1$
		}
		return browser;
	}

	/** Picks another option, then leaves without applying it. */
	private void exit(Browser browser) {
		if (browser != null) {
			ui(() -> browser.execute("document.querySelector('input[value=PlainEditor]').click()")); //$NON-NLS-1$
			leave(browser, "ExitFunction()"); //$NON-NLS-1$
		}
	}

	private void leave(Browser browser, String function) {
		Shell shell = ui(browser::getShell);
		display.asyncExec(() -> browser.execute(function));
		await(() -> ui(shell::isDisposed));
	}

	/** Presses the mouse on the page at (10,10), moves it to (15,12), and returns how far the shell moved. */
	private String drag(Browser browser) {
		return ui(() -> {
			Point start = browser.getShell().getLocation();
			Event press = new Event();
			press.x = press.y = 10;
			press.button = 1;
			browser.notifyListeners(SWT.MouseDown, press);
			Event move = new Event();
			move.x = 15;
			move.y = 12;
			browser.notifyListeners(SWT.MouseMove, move);
			browser.notifyListeners(SWT.MouseUp, new Event());
			Point end = browser.getShell().getLocation();
			return (end.x - start.x) + "," + (end.y - start.y); //$NON-NLS-1$
		});
	}

	private String preferences() throws Exception {
		StringBuilder keys = new StringBuilder();
		String[] names = preferences.keys();
		Arrays.sort(names);
		for (String key : names) {
			keys.append(key).append('=').append(preferences.get(key, null)).append(' ');
		}
		return keys.toString().trim();
	}

	private <T> T ui(Supplier<T> supplier) {
		Object[] result = new Object[1];
		display.syncExec(() -> result[0] = supplier.get());
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	private void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("Timed out"); //$NON-NLS-1$
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
