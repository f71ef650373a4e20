package com.ibm.personalization;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.personalization.preferencemanager.PreferenceManager;
import com.ibm.personalization.ui.questionnaire.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;

/**
 * The activator class controls the plug-in lifecycle
 */
public class Activator extends AbstractUIPlugin implements BundleActivator {

	private final String SystemZLpexEditorValue = "SystemZLpexEditor";//$NON-NLS-1$
	private final String SYSTEMZ_LPEX_EDITOR = "com.ibm.ftt.lpex.systemz.SystemzLpex";//$NON-NLS-1$
	/**
	 * Instance-scope node of this plug-in; start() only checks which keys exist under it and never
	 * reads their values.
	 */
	private Preferences editorPreference = InstanceScope.INSTANCE.getNode(PLUGIN_ID);

	// The plug-in ID
	protected static final String PLUGIN_ID = "com.ibm.personalization"; //$NON-NLS-1$

	public final static String TRACE_ID = "com.ibm.personalization"; //$NON-NLS-1$

	// The shared instance
	private BundleContext context;
	private static Activator plugin;

	public PreferenceManager preferenceManager;
	
	public ArrayList<Page> pages;

	/**
	 * Valid only between start and stop, because plugin is null before start and after stop.
	 */
	public static BundleContext getContext() {
		return plugin.context;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		this.context = context;
		
		// Must exist before evaluateExtensions runs, since every contribution is also registered
		// with this manager.
		preferenceManager = new PreferenceManager();
		
		// All key names are joined into one string, so any key whose name contains
		// SystemZLpexEditorValue triggers the editor reset on every start.
		String preferenceKeys = Arrays.toString(editorPreference.keys());
		if(preferenceKeys.contains(SystemZLpexEditorValue)){
			setDefaultEditorToSystemZLpex();
		}


		Trace.trace(this, TRACE_ID, 1, "Personalization plugin activated");
	}

	/**
	 * Evaluate Personalization Content extension points. Adds extension point question pages to
	 * a list of content pages. Adds the PersonalizationContent to the PreferenceManager so the
	 * Preferences can be executed.
	 */
	public void evaluateExtensions(){
		// Each call replaces the list, so pages added earlier through addPage are dropped.
		pages = new ArrayList<Page>();

		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(TRACE_ID);
		// A CoreException skips only the element that raised it; the others are still evaluated.
		for (IConfigurationElement e : config) {
			try {
				final Object o = e.createExecutableExtension("class"); //$NON-NLS-1$
				// Contributions whose class does not implement PersonalizationContent are skipped
				// without a trace entry.
				if (o instanceof PersonalizationContent) {
					PersonalizationContent personalizationContent = (PersonalizationContent) o;
					Trace.trace(this, TRACE_ID, 1,
							"Evaluated Page Extension using PersonalizationContent: " + o.getClass().getName()); //$NON-NLS-1$
					// A duplicate page_id keeps both pages in this list, but the manager keeps
					// only the later content.
					pages.add(personalizationContent.getPage());
					preferenceManager.addPersonalizationContent(personalizationContent);
					Trace.trace(this, TRACE_ID, 1, "Evaluated Extension; using extension point found " + o.getClass().getName()); //$NON-NLS-1$
					Trace.trace(this, TRACE_ID, 1, o.getClass().getName() + " previous preference: " + personalizationContent.getInitialPreference()); //$NON-NLS-1$
				}
			} catch (CoreException ex) {
				Trace.trace(this, TRACE_ID, 1, "Core Exception while consuming extension points:"); //$NON-NLS-1$
				Trace.trace(this, TRACE_ID, 1, ex.getMessage());
			}
		}

		// Order pages from lowest to highest "page.index"
		Collections.sort(pages, new Comparator<Page>(){

			@Override
			public int compare(Page o1, Page o2) {
				if(o1.index > o2.index){
					return 1;
				}else if(o1.index < o2.index){
					return -1;
				}
				return 0;
			}

		});

		// Assign every page its position in the sorted list as its index
		for(int i = 0; i < pages.size(); i++){
			// Contributed indexes are overwritten with positions 0 to n-1; for example, indexes
			// 10, 5, 5 become 2, 0, 1.
			pages.get(i).index = i;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(this.context);
		// After stop, getDefault returns null and getContext throws.
		this.context = null;
		plugin = null;
	}

	/**
	 * Adds a question page. A page has a title, question, index, and an 
	 * array of possible PreferenceSelections.
	 * 
	 * @param page a new question and possible choice selections
	 */
	public void addPage(Page page){
		pages.add(page);
	}

	/**
	 * @return the instance of the PreferenceManager
	 */
	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Set default editor selection for COBOL, PL/I, JCL, REXX, copybooks and include files.
	 */
	private void setDefaultEditorToSystemZLpex() {
		// Requires the workbench to exist; PlatformUI.getWorkbench throws IllegalStateException
		// otherwise.
		IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
		
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.cobol.core.CobolLanguage", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.pli.core.PLiLanguage", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.cobol.core.CobolCopybookLanguage", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.pli.core.PLIIncludeLanguage", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.jcl", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
		setDefaultEditorForFileType(editorRegistry,"com.ibm.ftt.language.rexx", SYSTEMZ_LPEX_EDITOR); //$NON-NLS-1$
	}
	
	/**
	 * Update editor registry content-type/editor file spec associations.
	 * 
	 * @param editorRegistry Editor registry
	 * @param languageId Content-type ID (IE: COBOL)
	 * @param defaultLpexId Default editor ID
	 */
	private void setDefaultEditorForFileType(IEditorRegistry editorRegistry, String languageId, String defaultLpexId) {
		IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
		if (contentTypeManager != null) {
			IContentType contentType = contentTypeManager.getContentType(languageId);
			if (contentType != null) {
				for(String spec : contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC)) {
					// An extension spec such as "cbl" becomes the pattern "*.cbl".
					editorRegistry.setDefaultEditor("*." + spec ,defaultLpexId); //$NON-NLS-1$
				}
			}
		}

	}

}
