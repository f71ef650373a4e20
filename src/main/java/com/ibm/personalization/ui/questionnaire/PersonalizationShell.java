/*
 * Modal SWT window that hosts the questionnaire web page in a browser and connects it to Java.
 * init turns the pages into JSON, loads index.html from the plugin's web directory, and registers
 * browser functions the script calls to fetch pages and labels, submit its selections or exit.
 * openPersonalizationShell then runs its own event loop until the shell is disposed. Submitted
 * selections are decoded with Gson and passed to the preference manager before the window closes.
 * Pages must be set before init, and the preference manager before the page submits.
 */
package com.ibm.personalization.ui.questionnaire;

import com.google.gson.Gson;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.Activator;
import com.ibm.personalization.PersonalizationUtils;
import com.ibm.personalization.preferencemanager.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PersonalizationShell extends Shell {

	/**
	 * setPages replaces this with the caller's list; init reads it only once.
	 */
	private ArrayList<Page> pages = new ArrayList<Page>();
	protected Browser browser;
	private PreferenceManager preferenceManager;
	/**
	 * Pointer position, in browser coordinates, where a window drag began; null while no drag is
	 * active.
	 */
	private Point shellMoveStart;
	
	/**
	 * Built in both constructors; keys are the Messages field names and values are the localized
	 * text.
	 */
	private HashMap<String, String> questionnaireStrings;
	/**
	 * Create the shell.
	 */
	public PersonalizationShell() {
		super();
		checkSubclass();
		createQuestionnaireStrings();
	}
	

	
	/**
	 * Create the shell.
	 * @param parent
	 * @param style
	 */
	public PersonalizationShell(Shell parent, int style) {
		super(parent, style);
		Trace.trace(this, "com.ibm.personalization", 1, "Personalization Shell Constructed");
		checkSubclass();
		createQuestionnaireStrings();
	}

	/**
	 * Empty override lifts SWT's check against subclassing Shell; without it, the constructors
	 * would throw.
	 */
	@Override
	public void checkSubclass() {
	}
	
	// Store the strings locally, they can be later referenced by keys coming from the js layer.
	private void createQuestionnaireStrings() {
		questionnaireStrings = new HashMap<String, String>();
		questionnaireStrings.put("Next_1", Messages.Next_1);
		questionnaireStrings.put("Previous_2", Messages.Previous_2);
		questionnaireStrings.put("Would_you_like_to_save_your_changes_3", Messages.Would_you_like_to_save_your_changes_3);
		questionnaireStrings.put("Yes_4", Messages.Yes_4);
		questionnaireStrings.put("No_5", Messages.No_5);
		questionnaireStrings.put("Cancel_6", Messages.Cancel_6);
		questionnaireStrings.put("Personalization_steps_7", Messages.Personalization_steps_7);
		questionnaireStrings.put("Submit_8", Messages.Submit_8);
		questionnaireStrings.put("Personalization_Summary_9", Messages.Personalization_Summary_9);
		questionnaireStrings.put("Review_Selected_Preferences_10", Messages.Review_Selected_Preferences_10);
		
		
	}


	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}

	public void setPreferenceManager(PreferenceManager preferenceManager) {
		this.preferenceManager = preferenceManager;
	}

	/**
	 * Must be called before init; later changes do not reach the JSON already given to the
	 * browser.
	 */
	public void setPages(ArrayList<Page> pages) {
	
		this.pages = pages;
	}

	public final void openPersonalizationShell() {
		
		Trace.trace(this, "com.ibm.personalization", 1, "Personalization Open Modal");
		// init has closed the shell when the page could not be shown.
		if (isDisposed()) return;
		
		// Matches the 900 by 700 browser size set in init.
		setSize(900, 700);
		

		// Open the dialog
		open();

		Display display = getDisplay();
		// Nested event loop: the call keeps dispatching events but only returns once the shell is
		// disposed, for example by the Submit or Exit functions.
		while (!isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	
	}



	public void init() {
		Trace.trace(this, "com.ibm.personalization", 1, "Personalization Initialize");
		
		
		StringBuffer allPagesBuffer = new StringBuffer();
		allPagesBuffer.append('[');
		
		for (int i = 0; i < pages.size(); i++) {
			
			String pageContent = pages.get(i).toJSON();
			// Removes every CR, LF and tab, including any inside string values, so the joined
			// array has no raw line breaks.
			pageContent = pageContent.replaceAll("\\r\\n|\\r|\\n|\\t", "");
			allPagesBuffer.append(pageContent);

			// Adds commas only between elements: pages A and B give [A,B], one page gives [A], and
			// no pages give [].
			if (pages.size() > 1 && i < pages.size()-1) allPagesBuffer.append(",");
			
		}
		
		allPagesBuffer.append(']');
		
		String allPagesJSON = allPagesBuffer.toString();
		
		Trace.trace(this, "com.ibm.personalization", 1, "Personalization Generated JSON pages: " + allPagesJSON);
		
		String pluginBaseDir = null;
		File file = null;
		String filePath = null;
		
		try {
			
			// Get the plugin's installation dir
			pluginBaseDir = PersonalizationUtils.getPluginPath(Activator.getDefault().getBundle());
			Trace.trace(this, "com.ibm.personalization", 1, "The pluginDir is: " + pluginBaseDir);
			
			// pluginBaseDir is concatenated with no separator in between, so it has to end with
			// one.
			filePath = pluginBaseDir + "web/questionnaire/dist" + File.separator + "index.html";
			file = new File(filePath);
			if (file.exists()) {
				Trace.trace(this, "com.ibm.personalization", 1, "Set Personalization shell to show html: " + file.getAbsolutePath());
				
				// Create the browser
				browser = new Browser(this, SWT.NONE);
				browser.setUrl(file.getAbsolutePath());
				browser.setSize(900, 700);
				browser.setJavascriptEnabled(true);
				
				// Monitor the mouse to move the window
				browser.addMouseMoveListener(new MouseMoveListener() {
					@Override
					public void mouseMove(MouseEvent event) {

						// Moves the window only during a drag, that is, between a mouse down that
						// set shellMoveStart and the next mouse up.
						if (getShell().shellMoveStart != null) {
							
							
							PersonalizationShell shell = getShell();
							
							// The new shell location will be at the proper location
							Point location = shell.getLocation();
							// Shifts the window by the pointer's offset from the drag start; a
							// start of (100,50) and an event at (110,45) move it 10 right and 5
							// up. The start point stays fixed, because the browser moves with the
							// shell and event coordinates stay relative to it.
							location.x += (event.x - shell.shellMoveStart.x);
							location.y += (event.y - shell.shellMoveStart.y);
							shell.setLocation(location);
									
						}
						
					}
				});
				browser.addMouseListener(new MouseListener() {
					
					@Override
					public void mouseUp(MouseEvent event) {
						// Any button release ends the drag.
						getShell().shellMoveStart = null;
					}
					
					@Override
					public void mouseDown(MouseEvent event) {
						PersonalizationShell shell = getShell();
						
						// Ensure the user is not using the scrollbar (skip shell move)
						Boolean browserScrolling = (Boolean)browser.evaluate("return isScolling()");
						if (!browserScrolling) {
							shell.shellMoveStart = new Point(event.x, event.y);
						} 
						
					}
					
					@Override
					public void mouseDoubleClick(MouseEvent event) {
						
						
					}
				});
				
				
				// Add a function to monitor the JS submit button running SubmitFunction()
				new SubmitFunction(browser, "SubmitFunction", this);
				
				// Add a function to monitor the JS exit button running function ExitFunction()
				new ExitFunction(browser, "ExitFunction", this);
				
				// Js can ask for pages listed in variable GetPagesFunction
				new GetPagesFunction(browser, "GetPagesFunction", allPagesJSON);
				
				// Each of these BrowserFunction objects registers itself with the browser on
				// construction under the given name, so the script can call it by that name
				// without Java keeping a reference.
				new ProvideQuestionnaireStrings(browser, "ProvideQuestionnaireStrings", this.questionnaireStrings);
				
			} else {
				Trace.trace(this, "com.ibm.personalization", 1, "Personalization html file not found: " + file.getAbsolutePath());
				// close disposes the shell, so openPersonalizationShell returns at once instead of
				// showing an empty window.
				this.close();
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the plugin path lookup, also closes the shell after printing
			// the stack trace.
			this.close();
		}
		
		
		
	}
	
	@Override
	public PersonalizationShell getShell() {
		// Returns this with the narrower type, so the anonymous listeners can reach shellMoveStart
		// without a cast.
		return this;
		
	}
	

	

	/**
	 * Script-callable function that ignores its arguments and returns the pages JSON fixed when
	 * init ran.
	 */
	static class GetPagesFunction extends BrowserFunction {

		String json;

		public GetPagesFunction(Browser browser, String s, String json) {
			super(browser, s);
			this.json = json;
		}

		@Override
		public Object function(Object[] arguments) {
			return json;
		}


	}
	


	
	static class SubmitFunction extends BrowserFunction {

		PersonalizationShell shell;
		public SubmitFunction(Browser browser, String s, PersonalizationShell shell) {
			super(browser, s);
			this.shell = shell;
		}

		@Override
		public Object function(Object[] arguments) {
			// WebKitGTK runs no other script until this call returns, so evaluate() is answered
			// only after it has returned.
			shell.getDisplay().asyncExec(new Runnable() {
				public void run() {
					Browser browser = shell.browser;
					// The result is converted with toString and parsed as a JSON array of
					// PreferenceSelection objects.
					Object selected_options = browser.evaluate("return getSelectedOptions()");
					Trace.trace(this, "com.ibm.personalization", 1, "Personalization Shell getSelectedOptions from Browser: " + selected_options.toString());
		
			
					// Convert the option array to our object model to pass to the preference manager
					Gson gson = new Gson();
					PreferenceSelection [] selectionList = null;

					// A parse failure or an exception from the preference manager is only traced;
					// the window still closes below.
					try {
					selectionList = gson.fromJson(selected_options.toString(), PreferenceSelection[].class);
					shell.preferenceManager.executePersonalizationContentSelection(selectionList);
					} catch (Exception ex) {
						Trace.trace(this, "com.ibm.personalization", 1, "Personalization Shell SubmitFunction Exception: " + ex.getMessage());
					}
			
			
			
					// Close the personalization shell
					Object logs = browser.evaluate("return getBrowserLogs()");
					Trace.trace(this, "com.ibm.personalization", 1, "Browser logs: " + logs.toString());
		
					// Closing disposes the shell, which ends the event loop in
					// openPersonalizationShell.
					shell.close();
				}
			});

			// Returns to the script at once, before the deferred work runs.
			return null;
		}



	}
	
		
	static class ExitFunction extends BrowserFunction {

		PersonalizationShell shell;
		ExitFunction(Browser browser, String s, PersonalizationShell shell) {
			super(browser, s);
			this.shell = shell;
		}

		@Override
		public Object function(Object[] arguments) {
			// WebKitGTK runs no other script until this call returns, so evaluate() is answered
			// only after it has returned.
			shell.getDisplay().asyncExec(new Runnable() {
				public void run() {
					Browser browser = shell.browser;
			
					// Close the personalization shell
					Object logs = browser.evaluate("return getBrowserLogs()");
					Trace.trace(this, "com.ibm.personalization", 1, "Browser logs: " + logs.toString());
		
					// Disposes the shell, which ends the open call's event loop without passing
					// anything to the preference manager.
					shell.close();
			
					Trace.trace(this, "com.ibm.personalization", 1, "Personalization Shell: ExitFunction");
				}
			});
			// Returns to the script immediately; the close happens in the deferred runnable.
			return null;
		}


	}
	
	static class ProvideQuestionnaireStrings extends BrowserFunction {

		HashMap<String, String> strings;
		
		ProvideQuestionnaireStrings(Browser browser, String s, HashMap<String, String> strings) {
			super(browser, s);
			this.strings = strings;
		}

		@Override
		public Object function(Object[] arguments) {
			// Serializes the label map into JSON object text on each call, keyed by the Messages
			// field names.
			return new Gson().toJson(this.strings);
			
		}


	}



}
