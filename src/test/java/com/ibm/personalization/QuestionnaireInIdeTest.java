/*
 * Runs the assembled IDE as a separate process through start.sh, each time on a new workspace
 * under target, and reads back the properties file the tester bundle writes. Most tests share two
 * starts on one workspace with the Mac options, so the second start shows what the first one
 * stored. startupBranches makes its own starts. A start fails at once if the file holds an "error"
 * key.
 */
package com.ibm.personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the assembled IDE with start.sh, the way a user does, with the example contribution and the
 * tester bundle (com.ibm.personalization.tester.QuestionnaireUser), which writes down what it saw.
 */
public class QuestionnaireInIdeTest {

	private static final String LPEX = "com.ibm.ftt.lpex.systemz.SystemzLpex";
	/**
	 * With these options the JVM reports Mac OS X while OSGi stays on linux; startupBranches
	 * expects a start without them to open the questionnaire neither at start, nor from the menu,
	 * nor by the command.
	 */
	private static final String[] MAC = { "-Dos.name=Mac OS X", "-Dosgi.os=linux" };
	/** Two starts of one new workspace, as on a Mac. */
	private static Properties first, second;

	@BeforeClass
	public static void startTwice() throws Exception {
		Path workspace = newWorkspace();
		// Both starts share the workspace, so the preferences submitted during the first are
		// already there when the second begins.
		first = start(workspace, MAC);
		second = start(workspace, MAC);
	}

	@Test
	public void startupQuestionnaireOpensOnceAndSubmitAppliesTheChoices() {
		assertEquals("true", first.getProperty("startup.opened"));
		assertEquals("Get started\nDefault editor\nPersonalization Summary", first.getProperty("steps"));
		assertTrue(first.getProperty("pages").matches("\\[\\{\"index\": 0, \"title\": \"Get started\".*\\{\"index\": 1, \"title\": \"Default editor\".*"));
		// The tester sorts the keys. Each chosen option is stored with its page id as the value:
		// ShowTips from "start", SystemZLpexEditor from "editor".
		assertEquals("PersonalizationQuestionnaireStarted=true ShowTips=start SystemZLpexEditor=editor", first.getProperty("prefs.submitted"));
		assertEquals("false", second.getProperty("startup.opened"));
	}

	@Test
	public void menuActionAndCommandOpenItAndLeavingAppliesNothing() {
		assertEquals("true", first.getProperty("action.opened"));
		assertEquals("true", first.getProperty("command.opened"));
		// The action and command runs pick PlainEditor and then exit, so the preferences must
		// still equal those taken right after the submit.
		assertEquals(first.getProperty("prefs.submitted"), first.getProperty("prefs"));
	}

	@Test
	public void storedEditorChoiceMakesLpexTheDefaultAtTheNextStart() {
		// The LPEX choice takes effect only at the next start, so during the first start .cbl
		// files still open in another editor.
		assertFalse(LPEX.equals(first.getProperty("editor.cbl")));
		assertEquals(LPEX, second.getProperty("editor.cbl"));
		assertEquals(LPEX, second.getProperty("editor.jcl"));
	}

	@Test
	public void draggingTheContentMovesTheShellUnlessOnTheScrollbar() {
		// The tester presses at (10,10) and moves to (15,12), so a move of 5,2 means the shell
		// followed the mouse one to one. With isScolling forced to true, the shell stays where it
		// was.
		assertEquals("5,2", first.getProperty("drag"));
		assertEquals("0,0", first.getProperty("drag.scrolling"));
	}

	@Test
	public void startupBranches() throws Exception {
		List<String> disable = new ArrayList<>(Arrays.asList(MAC));
		disable.add("-DdisablePersonalizationQuestionnaire=true");
		Properties disabled = start(newWorkspace(), disable.toArray(new String[0]));
		assertEquals("false", disabled.getProperty("startup.opened"));
		// Even when the disabling option stops the questionnaire from opening, the
		// PersonalizationQuestionnaireStarted key is still written.
		assertTrue(disabled.getProperty("prefs").contains("PersonalizationQuestionnaireStarted=true"));

		Properties linux = start(newWorkspace());
		assertEquals("false", linux.getProperty("startup.opened"));
		assertEquals("false", linux.getProperty("action.opened"));
		assertEquals("false", linux.getProperty("command.opened"));
	}

	private static Path newWorkspace() throws Exception {
		Files.createDirectories(Paths.get("target"));
		return Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "workspace");
	}

	private static Properties start(Path workspace, String... options) throws Exception {
		File seen = File.createTempFile("seen", ".properties", workspace.toFile());
		// The tester reads the output path from this system property. The process log goes to the
		// same name with .log in place of .properties.
		List<String> command = new ArrayList<>(Arrays.asList("./start.sh", workspace.toString(), "-Dpersonalization.tester.out=" + seen));
		command.addAll(Arrays.asList(options));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File(seen.getPath().replace(".properties", ".log")));
		builder.environment().put("EXTRA_BUNDLES", new File("target/tester/com.ibm.personalization.tester_1.0.0").getAbsolutePath());
		Process ide = builder.start();
		// After 180 seconds the IDE is killed, and the file is read anyway; keys the tester never
		// wrote then come back as null and fail the assertions.
		if (!ide.waitFor(180, TimeUnit.SECONDS)) {
			ide.destroyForcibly();
		}
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(seen.toPath())) {
			properties.load(reader);
		}
		assertNull(properties.getProperty("error"));
		return properties;
	}
}
