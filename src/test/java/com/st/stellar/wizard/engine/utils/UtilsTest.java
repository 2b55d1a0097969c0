/*
 * Exercises the static helpers of Utils inside a running workbench. It covers project properties,
 * name sanitizing and temp folders, consoles and views, the Project Explorer, stream and file
 * copying, bundle entry lookup, text helpers, UDE configuration files, the wizard registries,
 * working set saving and folder tree copying. Each test builds its own workspace projects or
 * temporary files through small helpers. Tests that wait on asynchronous UI work spin the
 * display's event loop in waitUntil until a condition holds or ten seconds pass.
 */
package com.st.stellar.wizard.engine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.st.stellar.wizard.engine.Activator;
import com.st.stellar.wizard.engine.IWizardsEngine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.navigator.resources.ProjectExplorer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

public class UtilsTest {

	private static final String PROPERTY_SHEET = "org.eclipse.ui.views.PropertySheet"; //$NON-NLS-1$

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * create fails when a project of that name already exists, so every test uses its own project
	 * name.
	 */
	private static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		return project;
	}

	private static IFile file(IFolder folder, String name, String text) throws CoreException {
		IFile file = folder.getFile(name);
		// The true flag forces creation even if the local file system is out of sync with the
		// workspace.
		file.create(new ByteArrayInputStream(text.getBytes()), true, null);
		return file;
	}

	private static String read(File file) throws IOException {
		return Files.readString(file.toPath());
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// readAndDispatch runs one pending event or async runnable. When none is waiting,
			// sleep blocks until the display is woken. This must run on the UI thread, because
			// Display.getCurrent is null on other threads.
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().sleep();
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void projectPropertyLivesOnTheOpenProject() throws Exception {
		IProject project = project("properties");
		IFolder folder = project.getFolder("src");
		folder.create(true, true, null);
		IFile file = file(folder, "f.txt", "x");
		// The value is set through a file but read through the project, which shows it is kept on
		// the file's project.
		Utils.setProjectProperty(file, IWizardsEngine.PROJECT_USER_PROPERTY, "user");
		assertEquals("user", Utils.getProjectProperty(project, IWizardsEngine.PROJECT_USER_PROPERTY));
		try {
			// Only String values are accepted; an Integer fails an Eclipse Assert check.
			Utils.setProjectProperty(project, IWizardsEngine.PROJECT_USER_PROPERTY, Integer.valueOf(1));
			fail();
		} catch (AssertionFailedException expected) {
		}
		project.close(null);
		// Once the project is closed, a read gives null.
		assertNull(Utils.getProjectProperty(file, IWizardsEngine.PROJECT_USER_PROPERTY));
		Utils.setProjectProperty(project, IWizardsEngine.PROJECT_USER_PROPERTY, "closed");
		project.open(null);
		// Neither the value set while closed nor the one set before closing remains after the
		// project is reopened.
		assertNull(Utils.getProjectProperty(project, IWizardsEngine.PROJECT_USER_PROPERTY));
	}

	@Test
	public void namesAreSanitized() throws Exception {
		// The name is lower-cased, and its dash and space become underscores: "My-App 2" turns
		// into "my_app_2".
		assertEquals("my_app_2", Utils.sanitize("My-App 2"));
		// Input that is not a String gives the empty string.
		assertEquals("", Utils.sanitize(Integer.valueOf(2)));
		File folder = Utils.createTempFolder("Wizard Temp");
		// The folder is named by the sanitized text and sits directly under java.io.tmpdir.
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "wizard_temp"), folder);
		assertTrue(folder.isDirectory());
	}

	@Test
	public void consoleIsMadeOnceAndShown() {
		MessageConsole console = Utils.findConsole("wizard test");
		// A second lookup by the same name returns the existing console, not a new one.
		assertSame(console, Utils.findConsole("wizard test"));
		Utils.activateConsole(console);
		IConsoleView view = (IConsoleView) page().findView(IConsoleConstants.ID_CONSOLE_VIEW);
		// the view learns of a new console asynchronously
		waitUntil(() -> view.getConsole() == console);
		Utils.showConsole();
		// showConsole brings up the console named CONSOLE_NAME, and the console view becomes the
		// active part.
		waitUntil(() -> view.getConsole() == Utils.findConsole(Utils.CONSOLE_NAME));
		assertSame(view, page().getActivePart());
	}

	@Test
	public void propertyViewOpensAtOnceOrThroughItsJob() {
		// With false, the view is shown at once. The no-argument form goes through a job, so after
		// hiding the view the test waits for it to reappear.
		Utils.showPropertyView(false);
		assertNotNull(page().findView(PROPERTY_SHEET));
		page().hideView(page().findView(PROPERTY_SHEET));
		Utils.showPropertyView();
		waitUntil(() -> page().findView(PROPERTY_SHEET) != null);
	}

	@Test
	public void projectExplorerServiceAndLinking() throws Exception {
		ProjectExplorer explorer = (ProjectExplorer) page().showView(ProjectExplorer.VIEW_ID);
		// Utils returns the navigator content service of the open Project Explorer.
		assertSame(explorer.getNavigatorContentService(), Utils.getCNFService());
		explorer.setLinkingEnabled(false);
		// Linking is switched off first, so this assertion shows that Utils turned it back on.
		Utils.activateLinkWithEditor();
		assertTrue(explorer.isLinkingEnabled());
	}

	@Test
	public void streamsAndFilesAreCopied() throws Exception {
		File out = new File(temp.getRoot(), "out");
		// The third argument is appended to the target path, so "out" with "_2" is written to
		// out_2.
		Utils.InputStreamToFile(new ByteArrayInputStream("rev".getBytes()), out.getPath(), "_2");
		assertEquals("rev", read(new File(out.getPath() + "_2")));
		Utils.InputStreamToFile(new ByteArrayInputStream("plain".getBytes()), out.getPath());
		assertEquals("plain", read(out));
		// The paths are URL-decoded: each %20 becomes a space, and the copy is named "copy of
		// out".
		Utils.copyfile(out.getParent() + "/out", out.getParent() + "/copy%20of%20out");
		assertEquals("plain", read(new File(temp.getRoot(), "copy of out")));
	}

	/** Installs a bundle from the project's folder; it holds one entry, component/lib/x/f.c. */
	private static Bundle installEntryBundle(IProject project) throws Exception {
		File root = project.getLocation().toFile();
		new File(root, "META-INF").mkdir();
		Files.writeString(new File(root, "META-INF/MANIFEST.MF").toPath(), "Manifest-Version: 1.0\n"
				+ "Bundle-ManifestVersion: 2\nBundle-SymbolicName: wizard.test.entries\n");
		new File(root, "component/lib/x").mkdirs();
		Files.writeString(new File(root, "component/lib/x/f.c").toPath(), "int x;");
		// The reference: prefix installs the bundle from the folder in place, so its entries are
		// the project's own files.
		Bundle bundle = Activator.getDefault().getBundle().getBundleContext()
				.installBundle("reference:" + root.toURI());
		bundle.start();
		return bundle;
	}

	@Test
	public void bundleEntriesAndFolders() throws Exception {
		assertEquals("component/lib/x/f.c", Utils.FilePluginRootPath("a\\lib\\x\\f.c"));
		assertEquals("component/f.c", Utils.FilePluginRootPath("a/b/f.c"));
		IProject project = project("entries");
		Bundle entries = installEntryBundle(project);
		try {
			ArrayList<String> ids = new ArrayList<>(List.of("not.installed", IWizardsEngine.BUNDLE_CORE_ID,
					"wizard.test.entries"));
			// Neither the id with no installed bundle nor the engine bundle stops the search; the
			// test bundle, which holds component/lib/x/f.c, is returned.
			assertSame(entries, Utils.FileToStringBundle("a\\lib\\x\\f.c", ids));
			// A null id list gives null.
			assertNull(Utils.FileToStringBundle("a\\lib\\x\\f.c", null));
			ids.remove(0);
			try (InputStream in = Utils.FindEntry("f.c", ids)) {
				assertEquals("int x;", new String(in.readAllBytes()));
			}
			// The bundle was installed from the project folder, so the found entry maps back to
			// the workspace file at the same relative path.
			assertEquals(project.getFile("component/lib/x/f.c"), Utils.FindIFileEntry("f.c", ids));
		} finally {
			// Uninstalling in finally keeps a failed assertion from leaving the bundle installed
			// for later tests.
			entries.uninstall();
		}
		// The engine bundle's folder on disk holds its plugin.xml.
		assertTrue(new File(Utils.getPluginDir(IWizardsEngine.BUNDLE_CORE_ID), "plugin.xml").isFile());
		try {
			// An id with no installed bundle raises a RuntimeException.
			Utils.getPluginDir("not.installed");
			fail();
		} catch (RuntimeException expected) {
		}
		assertFalse(Utils.isUDEPerspectiveAvailable());
	}

	@Test
	public void textHelpers() {
		List<String> lines = List.of("first", "second line");
		// Each line is followed by a newline, the last one included, and StringToList splits the
		// text back into the same list.
		assertEquals("first\nsecond line\n", Utils.listToString(lines));
		assertEquals(lines, Utils.StringToList(Utils.listToString(lines)));
		assertEquals("Hello", Utils.ellipsize("Hello", 10));
		// The result, "..." included, fits within 20 characters and is cut at a word: "The quick
		// brown" is 15 characters plus 3 gives 18, while adding " fox" would give 22.
		assertEquals("The quick brown...", Utils.ellipsize("The quick brown fox jumps over the lazy dog", 20));
		// With no space to cut at, the word itself is cut so the result is exactly 10 characters:
		// "Superca" is 7 characters, plus 3 for "...".
		assertEquals("Superca...", Utils.ellipsize("Supercalifragilistic", 10));
		assertEquals("a/b/c", Utils.normalizeSlashes("a\\b/c"));
	}

	@Test
	public void cfgFileIsFoundInTheUdeFolder() throws Exception {
		IFolder ude = project("board").getFolder("UDE");
		ude.create(true, true, null);
		file(ude, "board.cfg", "");
		file(ude, "stm32.cfg", "");
		// With two .cfg files in UDE, stm32.cfg is chosen over board.cfg.
		assertEquals("stm32.cfg", Utils.findCFGFile(ude.getProject()));

		IFolder discovery = project("stm32_Discovery").getFolder("UDE");
		discovery.create(true, true, null);
		file(discovery, "stm32.cfg", "");
		// In the project named stm32_Discovery, stm32.cfg alone is not accepted, but a file named
		// after the lower-cased project name is.
		assertNull(Utils.findCFGFile(discovery.getProject()));
		file(discovery, "stm32_discovery.cfg", "");
		assertEquals("stm32_discovery.cfg", Utils.findCFGFile(discovery.getProject()));

		try {
			// A project with no UDE folder makes findCFGFile throw a CoreException.
			Utils.findCFGFile(project("no_ude"));
			fail();
		} catch (CoreException expected) {
		}
	}

	/** Opens the wizard, and returns the simple class name of the wizard in the dialog it closes. */
	private static String openedWizard(String id) {
		Display display = Display.getCurrent();
		String[] opened = new String[1];
		// The timer fires while openWizard is blocked in the dialog's modal loop, and it polls
		// every 100 ms. JFace stores each window in its shell's data, so the WizardDialog is found
		// there. Its wizard's class name is recorded and the dialog is closed, which lets
		// openWizard return.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof WizardDialog) {
						WizardDialog dialog = (WizardDialog) shell.getData();
						opened[0] = dialog.getCurrentPage().getWizard().getClass().getSimpleName();
						dialog.close();
						return;
					}
				}
				// No wizard dialog is open yet, so the same check is scheduled again.
				display.timerExec(100, this);
			}
		});
		Utils.openWizard(id, StructuredSelection.EMPTY);
		// This is read after openWizard returns, which happens only after the timer has closed the
		// dialog.
		return opened[0];
	}

	@Test
	public void wizardsOpenFromTheNewImportAndExportRegistries() {
		// The three ids come from the new, import and export wizard registries in turn.
		assertEquals("BasicNewProjectResourceWizard", openedWizard("org.eclipse.ui.wizards.new.project"));
		assertEquals("FileSystemImportWizard", openedWizard("org.eclipse.ui.wizards.import.FileSystem"));
		assertEquals("FileSystemExportWizard", openedWizard("org.eclipse.ui.wizards.export.FileSystem"));
		int shells = Display.getCurrent().getShells().length;
		// An unknown id opens no dialog and returns without blocking, so the shell count is
		// unchanged.
		Utils.openWizard("no.such.wizard", StructuredSelection.EMPTY);
		assertEquals(shells, Display.getCurrent().getShells().length);
	}

	@Test
	public void workingSetsAreSavedUnderTheRoot() throws Exception {
		IWorkingSet set = PlatformUI.getWorkbench().getWorkingSetManager().createWorkingSet("wizards",
				new IAdaptable[] {project("working")});
		// Each set becomes a workingSet child with its factory id, its name and one item per
		// element.
		XMLMemento memento = Utils.saveWorkingSetsState(new IWorkingSet[] {set});
		IMemento[] saved = memento.getChildren("workingSet");
		assertEquals(1, saved.length);
		assertEquals(set.getFactoryId(), saved[0].getString("factoryID"));
		assertEquals("wizards", saved[0].getString("name"));
		assertEquals(1, saved[0].getChildren("item").length);
	}

	@Test
	public void folderTreeIsCopiedWithExclusionsThenMadeReadOnly() throws Exception {
		File source = temp.newFolder("source");
		Files.writeString(new File(source, "a.txt").toPath(), "new");
		Files.writeString(new File(source, "skip.txt").toPath(), "x");
		new File(source, "sub").mkdir();
		Files.writeString(new File(source, "sub/b.txt").toPath(), "b");
		IFolder dest = project("copy").getFolder("dest");
		dest.create(true, true, null);
		IFile old = file(dest, "a.txt", "old");
		// skip.txt is left out by the "skip" entry, the existing a.txt is overwritten with the new
		// content, and the sub folder is copied too.
		Utils.copydirExclude(source, dest, new String[] {"skip"});
		assertEquals("new", read(old.getLocation().toFile()));
		assertFalse(dest.getFile("skip.txt").exists());
		IFile nested = dest.getFolder("sub").getFile("b.txt");
		assertTrue(nested.exists());

		// The files in the tree are made read-only, nested ones included, but the folders are not.
		Utils.setReadonly(dest);
		assertTrue(old.isReadOnly());
		assertTrue(nested.isReadOnly());
		assertFalse(dest.getFolder("sub").isReadOnly());
	}
}
