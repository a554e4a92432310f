/*
 * Drives the grantor window end to end over a temporary permissions folder. setUp builds a small
 * tree, then starts the app through Main.main with that folder as its argument. Each test sets
 * values in GrantorForm's static lists, whose selection listeners refill the next list and the
 * checkboxes. It then clicks a group's Enregistrer button and reads the file back. Lists must be
 * selected from type downward, since each selection fills the model the next one is picked from.
 */
package com.ve.grantor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GrantorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File perms, bob, shop;

	@Before
	public void setUp() throws Exception {
		perms = tmp.newFolder("perms");
		// The startup test expects only mariadb and mysql as types, so the hidden folder and the
		// plain file here must be left out of the type list.
		new File(perms, "mariadb").mkdir();
		new File(perms, ".git").mkdir();
		new File(perms, "readme").createNewFile();
		bob = new File(perms, "mysql/bob");
		shop = new File(bob, "shop");
		shop.mkdirs();
		// eve gets no global_perms file, so saving for eve falls back to
		// Const.GLOBAL_PERMS_CONTENT.
		new File(bob.getParentFile(), "eve").mkdir();
		write(new File(bob, "mysql_version"), "5.7\n");
		// Reload_priv is not one of the five privileges; the save test checks that this line
		// survives untouched.
		write(new File(bob, "global_perms"), "Select_priv: Y\nInsert_priv: N\nUpdate_priv: N\nDelete_priv: N\nDrop_priv: N\nReload_priv: Y\n");
		// Insert_priv and Drop_priv are absent: savePerms only rewrites existing lines, so the
		// saved file must still lack them.
		write(new File(shop, "perms"), "Select_priv: N\nUpdate_priv: Y\nDelete_priv: N\nExecute_priv: Y\n");
		// A table file holds the checked privileges as one comma-separated list.
		write(new File(shop, "users"), "Select,Insert");
		Main.main(new String[] {perms.getPath()});
	}

	@After
	public void tearDown() {
		// The window is found through one of its static lists, since setUp keeps no reference to
		// it.
		SwingUtilities.getWindowAncestor(GrantorForm.jListType).dispose();
	}

	private static void write(File file, String content) throws Exception {
		Files.write(file.toPath(), content.getBytes("utf-8"));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "utf-8");
	}

	private static List<String> names(JList<String> list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			names.add(list.getModel().getElementAt(i));
		}
		// Sorting keeps assertions independent of directory listing order.
		Collections.sort(names);
		return names;
	}

	private static void select(String... names) {
		JList<?>[] lists = {GrantorForm.jListType, GrantorForm.jListUser, GrantorForm.jListDatabase, GrantorForm.jListTable};
		for (int i = 0; i < names.length; i++) {
			// Each selection fires its listener at once, which fills the next list before the next
			// name is looked up in it.
			lists[i].setSelectedValue(names[i], false);
		}
	}

	/** Cliquer le bouton Enregistrer du groupe de cette case */
	private static void save(JCheckBox box) {
		// group puts the checkboxes and their button in the same panel, so the box's parent holds
		// the right button.
		for (Component c : box.getParent().getComponents()) {
			if (c instanceof JButton) {
				((JButton) c).doClick();
			}
		}
	}

	@Test
	public void startShowsWelcomeAndTypes() {
		assertTrue(SwingUtilities.getWindowAncestor(GrantorForm.jListType).isShowing());
		assertEquals("Bienvenue dans Grantor-gui", GrantorForm.jLabelMysqlVersion.getText());
		assertEquals("v 1.0", GrantorForm.jLabelCurrentSelection.getText());
		assertEquals("[mariadb, mysql]", names(GrantorForm.jListType).toString());
	}

	@Test
	public void userGlobalPermsAreShownAndSaved() throws Exception {
		select("mysql", "bob");
		assertEquals("MySQL 5.7", GrantorForm.jLabelMysqlVersion.getText());
		assertEquals("mysql / bob", GrantorForm.jLabelCurrentSelection.getText());
		assertTrue(GrantorForm.jcheckGlobalPermSelect.isSelected());
		assertFalse(GrantorForm.jcheckGlobalPermInsert.isSelected());
		// Select goes from Y to N and Drop from N to Y; the other lines keep their values.
		GrantorForm.jcheckGlobalPermSelect.doClick();
		GrantorForm.jcheckGlobalPermDrop.doClick();
		save(GrantorForm.jcheckGlobalPermSelect);
		assertEquals("Select_priv: N\nInsert_priv: N\nUpdate_priv: N\nDelete_priv: N\nDrop_priv: Y\nReload_priv: Y",
				read(new File(bob, "global_perms")));
	}

	@Test
	public void databasePermsAreShownAndSaved() throws Exception {
		select("mysql", "bob", "shop");
		assertTrue(GrantorForm.jcheckDbPermUpdate.isSelected());
		assertFalse(GrantorForm.jcheckDbPermSelect.isSelected());
		GrantorForm.jcheckDbPermDelete.doClick();
		save(GrantorForm.jcheckDbPermDelete);
		assertEquals("Select_priv: N\nUpdate_priv: Y\nDelete_priv: Y\nExecute_priv: Y", read(new File(shop, "perms")));
	}

	@Test
	public void tablePrivsAreShownAndSaved() throws Exception {
		select("mysql", "bob", "shop");
		assertEquals("[users]", names(GrantorForm.jListTable).toString());
		select("mysql", "bob", "shop", "users");
		assertEquals("mysql / bob / shop / users", GrantorForm.jLabelCurrentSelection.getText());
		assertTrue(GrantorForm.jcheckTablePrivInsert.isSelected());
		assertFalse(GrantorForm.jcheckTablePrivUpdate.isSelected());
		// Insert starts checked from "Select,Insert" and is cleared, Drop is added; save joins
		// checked boxes in PRIVS order, giving "Select,Drop".
		GrantorForm.jcheckTablePrivInsert.doClick();
		GrantorForm.jcheckTablePrivDrop.doClick();
		save(GrantorForm.jcheckTablePrivDrop);
		assertEquals("Select,Drop", read(new File(shop, "users")));
	}

	@Test
	public void userWithoutGlobalPermsGetsDefaultContentWritten() throws Exception {
		select("mysql", "eve");
		GrantorForm.jcheckGlobalPermSelect.doClick();
		save(GrantorForm.jcheckGlobalPermSelect);
		// Only the Select line of the default content differs from the defaults.
		assertEquals(String.join("\n", Const.GLOBAL_PERMS_CONTENT).replace("Select_priv: N", "Select_priv: Y"),
				read(new File(bob.getParentFile(), "eve/global_perms")));
	}

	@Test
	public void selectingAnotherUserEmptiesTheListsAfterIt() {
		select("mysql", "bob", "shop", "users");
		// Changing user replaces the database model, whose cleared selection empties the table
		// list and resets both checkbox groups.
		select("mysql", "eve");
		assertTrue(names(GrantorForm.jListDatabase).isEmpty());
		assertTrue(names(GrantorForm.jListTable).isEmpty());
		assertFalse(GrantorForm.jcheckDbPermUpdate.isSelected());
		assertFalse(GrantorForm.jcheckTablePrivSelect.isSelected());
	}

	@Test
	public void saveWithNothingSelectedWritesNothing() {
		// With only a type selected, selected(1), selected(2) and selected(3) are null, so every
		// save returns early.
		select("mysql");
		save(GrantorForm.jcheckGlobalPermSelect);
		save(GrantorForm.jcheckDbPermSelect);
		save(GrantorForm.jcheckTablePrivSelect);
		// These relative paths resolve against the working directory, where a save from a null
		// folder would otherwise land.
		assertFalse(new File(Const.GLOBAL_PERMS_FILE).exists());
		assertFalse(new File(Const.DATABASE_PERMS_FILE).exists());
	}

	@Test
	public void writeInFileFailsWithoutItsFolder() {
		// The folder "none" does not exist, so the write is expected to report failure.
		assertFalse(Main.writeInFile(new File(perms, "none/file").getPath(), "x"));
	}
}
