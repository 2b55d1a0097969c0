/*
 * Static helpers for an Eclipse-based wizard engine: reading and writing project session
 * properties, showing the console and Properties views, locating files inside installed bundles,
 * shaping strings (sanitizing, ellipsizing, splitting into lines), copying files and directory
 * trees into the workspace, serializing working sets into a memento, and creating a temp folder.
 * Most methods keep no state and can be called in any order. The shared state is the logger and
 * the SWT colour constants, which are built on the default Display when the class first loads.
 * Methods that touch views, dialogs or the active window expect a running workbench, and several
 * need the UI thread.
 */
package com.st.stellar.wizard.engine.utils;

import com.st.stellar.wizard.engine.IWizardsEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.resources.ProjectExplorer;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.osgi.framework.Bundle;

/**
 * The restriction warning is suppressed because the code catches ResourceException from an
 * internal Eclipse resources package.
 */
@SuppressWarnings("restriction")
public class Utils {
	
	//----------------------------------------------------------------
	public static final String CONSOLE_NAME = "Console";
	/**
	 * Console colours shared by every user of this class; they are allocated on the default
	 * display as soon as Utils is loaded.
	 */
	public static final Color DEFAULT_MESSAGE = new Color(Display.getDefault(), new RGB(0,0,255));
	public static final Color DEFAULT_OUTPUT = new Color(Display.getDefault(), new RGB(0,0,0));
	public static final Color DEFAULT_WARNING = new Color(Display.getDefault(), new RGB(255, 100, 0));
	public static final Color DEFAULT_ERROR = new Color(Display.getDefault(), new RGB(255,0,0));
	public static final Color DEFAULT_PATCH = new Color(Display.getDefault(), new RGB(0,100, 0));
	
	private static final Logger logger = LogManager.getLogger(Utils.class);

	/**
	 * Reads an in-memory session property from the project that owns the resource. The resource
	 * itself is used when it is a project, otherwise its enclosing project. Returns null when that
	 * project is missing or closed, and also when the read throws ResourceException, which is
	 * logged instead of propagated.
	 */
	public static Object getProjectProperty(IResource resource, QualifiedName property) throws CoreException {
		Assert.isNotNull(resource);
		Assert.isNotNull(property);

		Object res = null;
		if(resource instanceof IProject){
			IProject project = (IProject)resource;
			if(project.exists() && project.isOpen()){
				try {
					res = project.getSessionProperty(property);
				} catch (ResourceException e) {
					logger.error(e.getMessage());
				}
			}else{
				res = null;
			}
		}else{
			// Files and folders have no property of their own here, so every resource in a project
			// sees the one value stored on that project.
			IProject parentProject = resource.getProject();
			if(parentProject.exists() && parentProject.isOpen()){
				try {
					res = parentProject.getSessionProperty(property);
				} catch (ResourceException e) {
					logger.error(e.getMessage());
				}
			}else{
				res = null;
			}
		}
		return res;
	}

	/**
	 * Stores a session property on the owning project. A closed or nonexistent project makes this
	 * a silent no-op. For PROJECT_USER_PROPERTY, a non-null value must be a String or the Assert
	 * fails; a null value is always accepted.
	 */
	public static void setProjectProperty(IResource resource, QualifiedName property, Object object) throws CoreException {
		Assert.isNotNull(resource);
		Assert.isNotNull(property);

		if(object != null && property.equals(IWizardsEngine.PROJECT_USER_PROPERTY)){
			Assert.isTrue(object instanceof String);
		}
		IProject project = null;
		if(resource instanceof IProject){
			project = (IProject)resource;
		}else{
			project = resource.getProject();
		}

		if(project.isOpen()){
			project.setSessionProperty(property, object);
		}
	}
	
	/**
	 * Single-character test used by sanitize: a character matching it is kept, and anything else
	 * becomes an underscore.
	 */
	public static String REGEX_SYMBOL_NAME = "[a-zA-Z0-9_]+";
	
	/**
	 * Any non-String argument, including null, yields the empty string. Otherwise each UTF-16 unit
	 * is checked on its own, so "My-Proj 2" becomes "my_proj_2", and a character outside the BMP
	 * becomes two underscores.
	 */
	public static String sanitize(Object object) {
		String dest = new String();
		if (object instanceof String) {
			String string = (String) object;
			for (int i = 0; i < string.length(); i++) {
				String c = string.substring(i, i + 1);
				if (Pattern.matches(REGEX_SYMBOL_NAME, c)) {
					dest = dest.concat(c);
				}else{
					dest = dest.concat("_");
				}
			}
		}
		// The fixed English locale keeps the result independent of locale-specific case rules,
		// such as the Turkish dotted I.
		return dest.toLowerCase(Locale.ENGLISH);
	}
	
	/**
	 * Returns the first registered console with exactly this name and assumes it is a
	 * MessageConsole, since the cast fails otherwise. When none exists, a new one is registered,
	 * so later calls with the same name find that instance.
	 */
	public static MessageConsole findConsole(String name) {
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = plugin.getConsoleManager();
		IConsole[] existing = conMan.getConsoles();
		for (int i = 0; i < existing.length; i++)
			if (name.equals(existing[i].getName()))
				return (MessageConsole) existing[i];
		//no console found, so create a new one
		MessageConsole myConsole = new MessageConsole(name, null);
		conMan.addConsoles(new IConsole[]{myConsole});
		return myConsole;
	}
	
	/**
	 * Brings the console view up with VIEW_VISIBLE, which shows it without taking focus. It does
	 * nothing when there is no active window or page. A failure to reach the workbench is logged
	 * and ends the call.
	 */
	public static void activateConsole(MessageConsole console) {
		IWorkbenchPage page = null;
        try {
			final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null) {
			    page = window.getActivePage();
			}
		} catch (Exception e) {
			logger.error(e);
			return;
		}
		try {
			if (page != null) {
			    // The cast relies on the console view id producing an IConsoleView part.
			    final IConsoleView view = (IConsoleView) page.showView
			    (IConsoleConstants.ID_CONSOLE_VIEW, null, IWorkbenchPage.VIEW_VISIBLE);
			    if (view != null) {
			        view.display(console);
			    }
			}
		} catch (PartInitException e) {
			System.err.println(e.getMessage()); // No stacktrace for activation
		}
	}
	
	
	/**
	 * Same flow as activateConsole, but it always targets the shared CONSOLE_NAME console,
	 * creating it if needed. It uses VIEW_ACTIVATE, so the view also receives focus, and it logs
	 * rather than prints a PartInitException.
	 */
	public static void showConsole() {
		MessageConsole console = findConsole(CONSOLE_NAME);
		IWorkbenchPage page = null;
        try {
			final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null) {
			    page = window.getActivePage();
			}
		} catch (Exception e) {
			logger.error(e);
			return;
		}
		try {
			if (page != null) {
			    final IConsoleView view = (IConsoleView) page.showView
			    (IConsoleConstants.ID_CONSOLE_VIEW, null, IWorkbenchPage.VIEW_ACTIVATE);
			    if (view != null) {
			        view.display(console);
			    }
			}
		} catch (PartInitException e) {
			logger.error(e);
		}
	}
	
	/**
	 * Returns a status so it can serve as a UIJob result. It gives CANCEL when the workbench or
	 * view cannot be reached, and OK otherwise, including when there is no active page and nothing
	 * was shown.
	 */
	private static IStatus showPropView(){ 
		IWorkbenchPage page = null;
        try {
			final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null) {
			    page = window.getActivePage();
			}
		} catch (Exception e) {
			logger.error(e);
			return Status.CANCEL_STATUS;
		}
		try {
			if (page != null) {
				page.showView("org.eclipse.ui.views.PropertySheet", null, IWorkbenchPage.VIEW_VISIBLE);
			}
		} catch (PartInitException e) {
			logger.error(e); 
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}
	
	public static void showPropertyView(){
		showPropertyView(true);
	}
	
	/**
	 * With delayed set, the request is queued as a UIJob and runs later on the UI thread, so
	 * callers on other threads can use it. The direct path must already be on the UI thread, and
	 * its status is discarded.
	 */
	public static void showPropertyView(boolean delayed){
		if(delayed){
			new UIJob("showPropertyView"){
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					return showPropView();
				}
			}.schedule();
		}else{
			showPropView();
		}
	}
	
	//-------------------
	
	public static INavigatorContentService getCNFService(){
		// Prefers the content service of an open Project Explorer and otherwise falls back to a
		// workbench-level service lookup. Returns null when there is no active window.
		INavigatorContentService service = null;
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow != null) {
			IWorkbenchPage page = activeWindow.getActivePage();
			ProjectExplorer explorer = (ProjectExplorer) page
					.findView(ProjectExplorer.VIEW_ID);
			if (explorer != null) {
				service = explorer.getNavigatorContentService();
			}else{
				service = PlatformUI.getWorkbench().getService(INavigatorContentService.class);
			}
		}
		
		return service;
	}
	
	/**
	 * Switches on link-with-editor only when the Project Explorer is open and linking is off. It
	 * needs an active window and page, because the calls are chained without checks.
	 */
	public static void activateLinkWithEditor(){
		ProjectExplorer explorer = (ProjectExplorer)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(ProjectExplorer.VIEW_ID);
		if(explorer!=null && explorer.isLinkingEnabled()==false){
			explorer.setLinkingEnabled(true);
		}
	}
	//--------------------
	

	// copy input stream to a file
	public static void InputStreamToFile(final InputStream inputStream, final String fullname, final String revision ) throws IOException
	{
		
		// The revision is appended with no separator: "out/model.xml" with "_v2" writes
		// "out/model.xml_v2".
		InputStreamToFile(inputStream, fullname + revision);
	}
	
	// copy input stream to a file
	public static void InputStreamToFile(final InputStream inputStream, final String fullname) throws IOException
	{
		
		// Listing the caller's stream as a resource means it is closed here as well. The target
		// file is created or truncated and filled in 1024-byte chunks.
		try (inputStream; OutputStream os = new FileOutputStream(fullname)) {
			byte[] buffer = new byte[1024];
			int bytesRead;
			//read from is to buffer
			while((bytesRead = inputStream.read(buffer)) !=-1){
				os.write(buffer, 0, bytesRead);
			}
			//flush OutputStream to write any buffered data to file
			os.flush();
		}
	}
	
	//search for a file inside Bundle list 
	public static InputStream FindEntry(String filename, ArrayList<String> bundleslist) throws IOException, URISyntaxException
	{
		// Bundles are searched in list order, recursively from each bundle root. The first bundle
		// with a match wins, and only the first URL it reports is used. Every id must name an
		// installed bundle. Returns null when no bundle has the file.
		InputStream inputStream = null;
		Bundle b = null;
		for (String bString : bundleslist) {
			b = Platform.getBundle(bString);
			Enumeration<URL> urlbundlefile = b.findEntries("/", filename, true);	
			if ( urlbundlefile != null)
			{
				// get the file as url
				URL url = urlbundlefile.nextElement();
				// Going through URI keeps only the path part of the bundle URL, which is
				// bundle-relative. openStream with substitution enabled also expands path
				// variables such as $nl$.
				URI uri = url.toURI();
				IPath path =  new Path(uri.getPath());
				// get the file as Input Stream
				inputStream = FileLocator.openStream(b, path, true);
				return inputStream;	
			}
		}
	
		return inputStream;			
	}
	
	//search for a file inside Bundle list 
	public static IFile FindIFileEntry(String filename, ArrayList<String> bundleslist) throws IOException, URISyntaxException
	{
		IFile pluginFile = null;
		Bundle b = null;
		for (String bString : bundleslist) {
			b = Platform.getBundle(bString);
			Enumeration<URL> urlbundlefile = b.findEntries("/", filename, true);	
			if ( urlbundlefile != null)
			{
				// get the file as url
				URL url = urlbundlefile.nextElement();
				// substract The workspace root Location
				IPath location = new Path( FileLocator.getBundleFile(b).getAbsolutePath()+ url.getPath() );
				IPath base = ResourcesPlugin.getWorkspace().getRoot().getLocation();
				location = location.makeRelativeTo(base);
				pluginFile = ResourcesPlugin.getWorkspace().getRoot().getFile(location);

				return pluginFile;
			}
		}
	
		return pluginFile;			
	}
	//Split String by \n : return List of Strings, one line by String
	public static List<String> StringToList(String string) {
		// split drops trailing empty strings, so "a\nb\n\n" gives [a, b] while "" gives one empty
		// element. With Windows line ends, each element keeps its trailing '\r'.
		String[] words = string.split("\n");
		List<String> list = new ArrayList<String>(words.length);
		for (String s : words) {
		    list.add(s);
		}

		return list;
	}
	
	/**
	 * Negated class matching every non-thin character. replaceAll with it leaves only i, I, l, 1,
	 * period, comma and apostrophe for textWidth to count.
	 */
	private static final String NON_THIN = "[^iIl1\\.,']";
	private static int textWidth(String str) {
		// Thin characters count as half width: every character counts 1, then half of the thin
		// count is subtracted, with integer division. For "Hello" there are 5 characters, 2 of
		// them thin, so 5 - 2/2 = 5 - 1 = 4.
		return str.length() - str.replaceAll(NON_THIN, "").length() / 2;
	}
	//return the eclipse bundle containing the file
	public static Bundle FileToStringBundle(String filename, ArrayList<String> bundleslist)
	{
		// Converts the file name into a "component/..." entry path and returns the first listed
		// bundle that has exactly that entry. Ids that resolve to no bundle are skipped. A null
		// list or no match yields null.
		Bundle b = null;
		 String fileentry = FilePluginRootPath(filename);
		if( bundleslist == null)
			return null;
		for (String bString : bundleslist) {
			b = Platform.getBundle(bString);			
			if(b!=null){
				URL urlbundlefile = b.getEntry(fileentry);
				if ( urlbundlefile != null)
				{
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps only the segments from the first "lib" onward, under "component/". For example,
	 * "C:\work\src\lib\cmsis\core.h" becomes "component/lib/cmsis/core.h", while a path without
	 * "lib" keeps just the file name, as in "component/core.h".
	 */
	public static String FilePluginRootPath(String filename)
	{
		String linuxfilename = filename.replace('\\', '/');
		String[] filesteps = linuxfilename.split("/");
		
		String out = "component/";
		
		boolean bLibToPatch=false;
		for(int i=0; i<filesteps.length-1; i++)// all except last one : (roots of the file)
		{
			// The flag is set before the append on the same pass, so the "lib" segment itself is
			// included, and every later directory follows it.
			if(filesteps[i].equals("lib"))
				bLibToPatch = true;
			if(bLibToPatch)
				out+=filesteps[i]+"/";
		}
		// An empty name splits to one empty element, which gives "component/".
		out+= filesteps[filesteps.length-1];// add file name 
		
		return out;

	}
	//return a string from the content of a string list
	public static String  listToString(List<String> stringlist){
		String out ="";
		for(int index = 0; index<stringlist.size(); index++){
			out += stringlist.get(index);
			out += "\n";
		}
		return out;
	}
	
	 /**
	  * Returns the text unchanged when its weighted width fits. Otherwise it cuts at a word
	  * boundary and appends "...". For example, "alpha beta gamma" with max 10 has width 16. The
	  * search starts at the space at index 5, and "alpha beta..." has width 11, which is not below
	  * 10, so the result is "alpha...".
	  */
	 public static String ellipsize(String text, int max) {
		 
		 if (textWidth(text) <= max)
			 return text;
		 
		 // Start by chopping off at the word before max
		 // This is an over-approximation due to thin-characters...
		 int end = text.lastIndexOf(' ', max - 3);
		 
		 // Just one long word. Chop it off.
		 if (end == -1)
			 return text.substring(0, max-3) + "...";
		 
		 // Step forward as long as textWidth allows.
		 int newEnd = end;
		 // Grows the prefix one word at a time while that prefix plus "..." stays strictly
		 // narrower than max. end keeps the last boundary that passed.
		 do {
			 end = newEnd;
			 newEnd = text.indexOf(' ', end + 1);

			 // No more spaces.
			 if (newEnd == -1)
				 newEnd = text.length();

		 } while (textWidth(text.substring(0, newEnd) + "...") < max);

		 return text.substring(0, end) + "...";
	 }
	 
	    /************************************************************
		  * check if UDE perspective available
		  ************************************************************/
	public static boolean isUDEPerspectiveAvailable()
	{
		// Only checks that a bundle with this fixed id can be resolved; the bundle may not be
		// started.
		Bundle bundle = Platform.getBundle("com.pls.ude.eclipse");
		if(bundle !=null)
		{
			return true;
		}
		return false;
	}
	
	/**
	  * Returns the installation directory of the plugin specified by
	  * <code>pluginId</code>.
	  *
	  * @return a string containing the directory
	  */
	public static String getPluginDir(final String pluginId) {
		// Resolves the bundle root to a local file URL, which may mean extracting a packed bundle
		// to a cache. It then URL-decodes the path so escapes such as %20 become characters. Every
		// failure, including an empty result, is raised as a RuntimeException.
		final Bundle bundle = Platform.getBundle(pluginId);
		if (bundle == null) {
			throw new RuntimeException(
					"Could not resolve plugin: "
							+ pluginId
							+ "\r\n"
							+ "Probably the plugin has not been correctly installed.\r\n"
							+ "Running eclipse from shell with -clean option may "
							+ "rectify installation.");
		}
		URL pluginURL = null;
		try {
			pluginURL = FileLocator.resolve(bundle.getEntry("/"));
		} catch (IOException e) {
			throw new RuntimeException(
					"Could not get installation directory of the plugin: "
							+ pluginId);
		}
		
		String pluginInstallDir = null;
		try {
			Path libpath = new Path(FileLocator.toFileURL(pluginURL).getPath());
			pluginInstallDir = URLDecoder.decode(libpath.toOSString(), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(
					"Could not get installation directory of the plugin: "
							+ pluginId);
		}
		
		if (pluginInstallDir.length() == 0) {
			throw new RuntimeException(
					"Could not get installation directory of the plugin: "
							+ pluginId);
		}
		return pluginInstallDir;
	}
	
    /**
     * Looks only at direct members of the project's UDE folder; members() throws CoreException
     * when that folder is missing. It returns the name, not the path, of the first file in member
     * order that has a cfg extension in any case and "stm" (case-sensitive) in its name. When the
     * project name contains "discovery" in any case, the file name must contain it too. Returns
     * null when nothing matches.
     */
    public static String findCFGFile(IProject project) throws CoreException {
    	IFolder udeFolder = project.getFolder("UDE");
    	IResource[] udeFiles = udeFolder.members();
    	if(udeFiles== null){
    		return null;
    	}
    	
  	   for (int i = 0; i < udeFiles.length; i++) {
           String extension = udeFiles[i].getFileExtension();
           if (extension != null && udeFiles[i].getType() == IResource.FILE) { //$NON-NLS-1$
               if (extension.equalsIgnoreCase("cfg")) { //$NON-NLS-1$
                   if(udeFiles[i].getName().contains("stm")){
                	   if(project.getName().toLowerCase(Locale.ENGLISH).contains("discovery")){
                		   if(udeFiles[i].getName().toLowerCase(Locale.ENGLISH).contains("discovery")){
                        	   return udeFiles[i].getName();
                           }
                	   }else{
                		   return udeFiles[i].getName();
                	   }
                   }
               }
           }
       }
  	   
  	   return null;
    }
    
    /**
	 * Allows to open the wizard with a given id and selection
	 * to limit usage in other wizard to this code :
	 *   - wizard base on CDT will require a project selected in the workspace
	 */
    public static void openWizard(String id, IStructuredSelection selection){
    	// An id is looked up among new, then import, then export wizards. An id found in none of
    	// them does nothing.
    	IWizardDescriptor descriptor = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id);
    	if(descriptor==null)
    		descriptor = PlatformUI.getWorkbench().getImportWizardRegistry().findWizard(id);
    	if(descriptor==null)
    		descriptor = PlatformUI.getWorkbench().getExportWizardRegistry().findWizard(id);
		
		try {
			if(descriptor!=null){
				IWorkbenchWizard wizard = descriptor.createWizard();
				wizard.init(PlatformUI.getWorkbench(), selection);
				// Display.getCurrent is only non-null on the UI thread, so this method must be
				// called from there.
				WizardDialog wd = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
				wd.setTitle(wizard.getWindowTitle()); 
				wd.open();
			}
		} catch (CoreException e) {
			logger.error(e);
		}
    }
	
	/**
	 * Tag names for the memento built by saveWorkingSetsState.
	 */
	private static final String TAG_ROOT = "root"; //$NON-NLS-1$
	private static final String TAG_WORKING_SET = "workingSet"; //$NON-NLS-1$
	private static final String TAG_FACTORY_ID = "factoryID"; //$NON-NLS-1$
	
	/**
	 * SafeRunner routes any exception from run here. A failing working set is logged and the loop
	 * goes on with the next one.
	 */
	abstract static class WorkingSetRunnable implements ISafeRunnable{
		@Override
		public void handleException(Throwable exception) {
			logger.error(exception.getMessage());
		}
	}
	
	/**
	 * Each set writes its factory id and state into a scratch memento, which is then copied under
	 * a "workingSet" child of the root. The child is created only after saveState returns, so a
	 * set that throws adds no child.
	 */
	public static XMLMemento saveWorkingSetsState(IWorkingSet[] iWorkingSets) {
		XMLMemento memento= XMLMemento.createWriteRoot(TAG_ROOT);
		for (IWorkingSet set : iWorkingSets) {
			final IPersistableElement persistable= set;
			SafeRunner.run(new WorkingSetRunnable() {
				@Override
				public void run() throws Exception { 
					XMLMemento dummy= XMLMemento.createWriteRoot(TAG_WORKING_SET);
					dummy.putString(TAG_FACTORY_ID, persistable.getFactoryId());
					persistable.saveState(dummy);
					IMemento workingSetMemento= memento.createChild(TAG_WORKING_SET);
					workingSetMemento.putMemento(dummy);
				}
			});
		}		
		return memento;
	}
	 
	
	
	/**
	 * Recursively mirrors a directory tree into a workspace container. Exclusion is a substring
	 * test on names, applied to the root and every entry, so excluding "Debug" also skips
	 * "MyDebugOld". Existing files are deleted and recreated, existing folders are reused, and a
	 * missing or non-directory source copies nothing.
	 */
	public static void copydirExclude(File srcPath, IContainer destFolder, String[] excluded)
	throws IOException,CoreException{
		if(exclude(excluded, srcPath)){
			return;
		}
		File[] files = srcPath.listFiles();
		if (files == null){
			return; 
			// Either dir does not exist or is not a directory
		} else {
			for (File f:files){
				if(! exclude(excluded, f)) {
					if (f.isDirectory()) {
						// Copy directory: first create folder...
						IFolder newFolder = destFolder.getFolder(new Path(f.getName()));
						if (!newFolder.exists())
							newFolder.create(true, true, null);
						// ...then recurse
						copydirExclude( f, newFolder,excluded);
					} else {
						// Copy file
						IFile newFile = destFolder.getFile(new Path(f.getName()));
						if (newFile.exists())
							newFile.delete(true, null);
						newFile.create(new FileInputStream(f), true, null);
					}
				}
			}
		}
	}
	
	/**
	 * An empty array excludes nothing. An empty string in the array excludes every name, because
	 * contains("") is always true.
	 */
	private static boolean exclude(String[] excluded, File srcPath){
		for(String s: excluded){
			if(srcPath.getName().contains(s)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Walks the folder and its whole subtree. Folders stay writable and every other resource is
	 * marked read-only. A CoreException stops the walk and is printed rather than thrown.
	 */
	public static void setReadonly(final IFolder folder) {
		
		try {
			folder.accept(new IResourceVisitor() {

				@Override
				public boolean visit(IResource resource) throws CoreException {
					if (resource instanceof IFolder)
						return true; // recurse
					
	
					ResourceAttributes attrs = resource.getResourceAttributes();
					attrs.setReadOnly(true);
					resource.setResourceAttributes(attrs);
					return true;
				}
				
			
			});
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * @param source 
	 * @return source like source, using "/" characters
	 */
	public static String normalizeSlashes(String source) {
		// Only backslashes are rewritten, and null passes through as null.
		return source != null ? source.replace("\\", "/") : null;
	}
	

	/**
	 * The name is sanitized first, so "My Temp" becomes the folder "my_temp" under java.io.tmpdir.
	 * An existing folder is reused. deleteOnExit removes the folder at JVM exit only if it is
	 * empty by then, as File.delete does for directories.
	 */
	public static File createTempFolder(final String folderName) throws IOException {
		final String destPath = System.getProperty("java.io.tmpdir");
		if (destPath == null) {
			throw new IOException("System property 'java.io.tmpdir' does not specify a tmp dir");
		}
		final File tmpDir = new File(destPath + File.separator + sanitize(folderName));
		if (!tmpDir.exists()) {
			boolean created = tmpDir.mkdirs();
			if (!created) {
				throw new IOException("Unable to create temp dir for Wizards Engine: " + tmpDir);
			}
		}
		tmpDir.deleteOnExit();
		return tmpDir;
	}
	
	/***************************************  
	 * simple copy with buffer file (copy srFile to dtFile)
	 * @throws IOException 
	 ****************************************/
	public static void copyfile(String srFile, String dtFile) throws IOException{
	  // decode to bypass windows%20 problem
	  byte[] buf = new byte[1024]; 
	  // Both paths are URL-decoded, so a "%20" in a path becomes a space before the files are
	  // opened. The destination is created or overwritten.
	  srFile = URLDecoder.decode(srFile, "utf-8");
	  dtFile = URLDecoder.decode(dtFile, "utf-8");
	  InputStream in = new FileInputStream(new File(srFile));
	  OutputStream out;
	  try {
		  out = new FileOutputStream(new File(dtFile));
	  } catch (IOException e) {
		  // When the destination cannot be opened, the already-open source is closed before the
		  // error is rethrown.
		  in.close();
		  throw e;
	  }
	  int len;	  
	  try {
		  while ((len = in.read(buf)) > 0) 
			  out.write(buf, 0, len);
		  
	  } catch (Exception e) {
		  e.printStackTrace();
		  // Any failure during the copy is printed and replaced by a generic IOException. The
		  // finally block still closes both streams.
		  throw new IOException("An exception occurred while copying file");
	  } finally {
		  in.close();
		  out.close();
	  }
	}

	
	
	
	
}
