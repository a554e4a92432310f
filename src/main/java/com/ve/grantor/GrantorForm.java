package com.ve.grantor;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Fenêtre principale : les listes du dossier des permissions et les droits en cases à cocher
 * Ses composants sont statiques, Main les remplit directement
 */
public class GrantorForm extends JFrame {

	private static final String[] PRIVS = {"Select", "Insert", "Update", "Delete", "Drop"};

	public static JLabel jLabelMysqlVersion, jLabelCurrentSelection;
	public static JList<String> jListType;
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

		JPanel groups = new JPanel(new GridLayout(1, 3));
		JCheckBox[] global = group(groups, "Droits globaux");
		jcheckGlobalPermSelect = global[0];
		jcheckGlobalPermInsert = global[1];
		jcheckGlobalPermUpdate = global[2];
		jcheckGlobalPermDelete = global[3];
		jcheckGlobalPermDrop = global[4];
		JCheckBox[] database = group(groups, "Droits sur la base");
		jcheckDbPermSelect = database[0];
		jcheckDbPermInsert = database[1];
		jcheckDbPermUpdate = database[2];
		jcheckDbPermDelete = database[3];
		jcheckDbPermDrop = database[4];
		JCheckBox[] table = group(groups, "Privilèges sur la table");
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
	 * Ajouter un groupe de cases, une par privilège de PRIVS, dans cet ordre
	 */
	private static JCheckBox[] group(JPanel parent, String title) {
		JPanel panel = titled(new JPanel(new GridLayout(0, 1)), title);
		JCheckBox[] boxes = new JCheckBox[PRIVS.length];
		for (int i = 0; i < PRIVS.length; i++) {
			panel.add(boxes[i] = new JCheckBox(PRIVS[i]));
		}
		parent.add(panel);
		return boxes;
	}
}
