package com.ve.grantor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Fenêtre principale : les listes du dossier des permissions et les droits en cases à cocher
 * Ses composants sont statiques, Main les remplit directement
 */
public class GrantorForm extends JFrame {

	private static final String[] PRIVS = {"Select", "Insert", "Update", "Delete", "Drop"};

	public static JLabel jLabelMysqlVersion, jLabelCurrentSelection;
	public static JList<String> jListType, jListUser, jListDatabase, jListTable;
	public static JCheckBox jcheckGlobalPermSelect, jcheckGlobalPermInsert, jcheckGlobalPermUpdate, jcheckGlobalPermDelete, jcheckGlobalPermDrop;
	public static JCheckBox jcheckDbPermSelect, jcheckDbPermInsert, jcheckDbPermUpdate, jcheckDbPermDelete, jcheckDbPermDrop;
	public static JCheckBox jcheckTablePrivSelect, jcheckTablePrivInsert, jcheckTablePrivUpdate, jcheckTablePrivDelete, jcheckTablePrivDrop;

	public GrantorForm() {
		super(Const.GRANTOR_NAME);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel labels = new JPanel(new GridLayout(0, 1));
		labels.add(jLabelMysqlVersion = new JLabel());
		labels.add(jLabelCurrentSelection = new JLabel());

		// Une colonne par niveau du dossier : type, puis utilisateur, base et table
		JPanel lists = new JPanel(new GridLayout(1, 4));
		lists.add(titled(new JScrollPane(jListType = new JList<String>()), "Types"));
		lists.add(titled(new JScrollPane(jListUser = new JList<String>()), "Utilisateurs"));
		lists.add(titled(new JScrollPane(jListDatabase = new JList<String>()), "Bases"));
		lists.add(titled(new JScrollPane(jListTable = new JList<String>()), "Tables"));
		// Changer de modèle vide la sélection de la liste suivante, dont l'écouteur vide à son tour la suite
		onSelect(jListType, () -> fill(jListUser, selected(0), false));
		onSelect(jListUser, () -> {
			File user = selected(1);
			if (user != null) {
				jLabelMysqlVersion.setText(String.format("MySQL %s", Main.readFromFile(new File(user, Const.MYSQL_VERSION_FILE).getPath())));
			}
			Main.GlobalPermCheckboxMaj(user == null ? "" : permsContent(new File(user, Const.GLOBAL_PERMS_FILE), Const.GLOBAL_PERMS_CONTENT));
			fill(jListDatabase, user, false);
		});
		onSelect(jListDatabase, () -> {
			File database = selected(2);
			Main.DatabasePermCheckboxMaj(database == null ? "" : permsContent(new File(database, Const.DATABASE_PERMS_FILE), Const.DATABASE_PERMS_CONTENT));
			fill(jListTable, database, true);
		});
		onSelect(jListTable, () -> {
			File table = selected(3);
			Main.TablePrivCheckboxMaj(table == null ? "" : Main.readFromFile(table.getPath()));
		});

		JPanel groups = new JPanel(new GridLayout(1, 3));
		JCheckBox[] global = group(groups, "Droits globaux",
				boxes -> savePerms(selected(1), Const.GLOBAL_PERMS_FILE, Const.GLOBAL_PERMS_CONTENT, boxes));
		jcheckGlobalPermSelect = global[0];
		jcheckGlobalPermInsert = global[1];
		jcheckGlobalPermUpdate = global[2];
		jcheckGlobalPermDelete = global[3];
		jcheckGlobalPermDrop = global[4];
		JCheckBox[] database = group(groups, "Droits sur la base",
				boxes -> savePerms(selected(2), Const.DATABASE_PERMS_FILE, Const.DATABASE_PERMS_CONTENT, boxes));
		jcheckDbPermSelect = database[0];
		jcheckDbPermInsert = database[1];
		jcheckDbPermUpdate = database[2];
		jcheckDbPermDelete = database[3];
		jcheckDbPermDrop = database[4];
		JCheckBox[] table = group(groups, "Privilèges sur la table", boxes -> {
			File file = selected(3);
			if (file != null) {
				StringJoiner privs = new StringJoiner(",");
				for (int i = 0; i < PRIVS.length; i++) {
					if (boxes[i].isSelected()) {
						privs.add(PRIVS[i]);
					}
				}
				save(file, privs.toString());
			}
		});
		jcheckTablePrivSelect = table[0];
		jcheckTablePrivInsert = table[1];
		jcheckTablePrivUpdate = table[2];
		jcheckTablePrivDelete = table[3];
		jcheckTablePrivDrop = table[4];

		add(labels, BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
		add(groups, BorderLayout.SOUTH);
		setSize(720, 480);
	}

	private static <T extends JComponent> T titled(T component, String title) {
		component.setBorder(BorderFactory.createTitledBorder(title));
		return component;
	}

	/**
	 * Ajouter un groupe de cases, une par privilège de PRIVS dans cet ordre, et son bouton Enregistrer
	 */
	private static JCheckBox[] group(JPanel parent, String title, Consumer<JCheckBox[]> save) {
		JPanel panel = titled(new JPanel(new GridLayout(0, 1)), title);
		JCheckBox[] boxes = new JCheckBox[PRIVS.length];
		for (int i = 0; i < PRIVS.length; i++) {
			panel.add(boxes[i] = new JCheckBox(PRIVS[i]));
		}
		JButton button = new JButton("Enregistrer");
		button.addActionListener(e -> save.accept(boxes));
		panel.add(button);
		parent.add(panel);
		return boxes;
	}

	private static void onSelect(JList<String> list, Runnable action) {
		list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				action.run();
				StringJoiner selection = new StringJoiner(" / ");
				for (JList<String> l : lists()) {
					if (l.getSelectedValue() != null) {
						selection.add(l.getSelectedValue());
					}
				}
				jLabelCurrentSelection.setText(selection.toString());
			}
		});
	}

	private static List<JList<String>> lists() {
		return Arrays.asList(jListType, jListUser, jListDatabase, jListTable);
	}

	/**
	 * Le dossier (ou le fichier de table) choisi dans les listes jusqu'au niveau donné, null si l'une n'a pas de sélection
	 */
	private static File selected(int level) {
		File file = new File(Main.permsdir);
		for (JList<String> list : lists().subList(0, level + 1)) {
			if (list.getSelectedValue() == null) {
				return null;
			}
			file = new File(file, list.getSelectedValue());
		}
		return file;
	}

	/**
	 * Remplir la liste avec les dossiers (ou les fichiers, hors fichier de droits) de folder, la vider si folder est null
	 */
	private static void fill(JList<String> list, File folder, boolean files) {
		DefaultListModel<String> model = new DefaultListModel<String>();
		if (folder != null) {
			for (File f : Main.listDir(folder.getPath(), files)) {
				if (!(files && f.getName().equals(Const.DATABASE_PERMS_FILE))) {
					model.addElement(f.getName());
				}
			}
		}
		list.setModel(model);
	}

	/**
	 * Le contenu d'un fichier de droits, ou le contenu par défaut s'il est absent ou vide
	 */
	private static String permsContent(File file, String[] defaults) {
		String content = Main.readFromFile(file.getPath());
		return content.isEmpty() ? String.join("\n", defaults) : content;
	}

	/**
	 * Mettre chaque ligne "Name_priv: Y|N" des cinq privilèges à l'état de sa case, les autres lignes restent
	 */
	private static void savePerms(File folder, String name, String[] defaults, JCheckBox[] boxes) {
		if (folder == null) {
			return;
		}
		File file = new File(folder, name);
		String content = permsContent(file, defaults);
		for (int i = 0; i < PRIVS.length; i++) {
			content = content.replaceAll("(?m)^" + PRIVS[i] + "_priv: [YN]$", PRIVS[i] + "_priv: " + (boxes[i].isSelected() ? "Y" : "N"));
		}
		save(file, content);
	}

	private static void save(File file, String content) {
		if (!Main.writeInFile(file.getPath(), content)) {
			JOptionPane.showMessageDialog(null, String.format("Impossible d'enregistrer le fichier %s", file));
		}
	}
}
