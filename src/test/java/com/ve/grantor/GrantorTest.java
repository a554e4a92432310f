package com.ve.grantor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GrantorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File perms;

	@Before
	public void setUp() throws Exception {
		perms = tmp.newFolder("perms");
		new File(perms, "mysql").mkdir();
		new File(perms, "mariadb").mkdir();
		new File(perms, ".git").mkdir();
		new File(perms, "readme").createNewFile();
	}

	@After
	public void tearDown() {
		SwingUtilities.getWindowAncestor(GrantorForm.jListType).dispose();
	}

	@Test
	public void startShowsWelcomeAndTypes() {
		Main.main(new String[] {perms.getPath()});
		assertTrue(SwingUtilities.getWindowAncestor(GrantorForm.jListType).isShowing());
		assertEquals("Bienvenue dans Grantor-gui", GrantorForm.jLabelMysqlVersion.getText());
		assertEquals("v 1.0", GrantorForm.jLabelCurrentSelection.getText());
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < GrantorForm.jListType.getModel().getSize(); i++) {
			types.add(GrantorForm.jListType.getModel().getElementAt(i));
		}
		Collections.sort(types);
		assertEquals("[mariadb, mysql]", types.toString());
	}
}
