package com.ve.grantor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * Grantor-GUI
 * 
 * Une interface pour éditer la structure de fichiers de droits utilisateur utilisée par Grantor
 * En étant placé sur un dossier, l'application va lister les droits contenus dans celui-ci et permettra de les éditer et enregistrer
 */
public class Main {
	
	static String permsdir = "";

	/**
	 * All five boxes are cleared first so that a privilege absent from the new content never keeps
	 * the state left by the previous selection; only Select, Insert, Update, Delete and Drop are
	 * reflected here.
	 */
	public static void GlobalPermCheckboxMaj(String globalPermContent) {
        GrantorForm.jcheckGlobalPermSelect.setSelected(false);
        GrantorForm.jcheckGlobalPermInsert.setSelected(false);
        GrantorForm.jcheckGlobalPermUpdate.setSelected(false);
        GrantorForm.jcheckGlobalPermDelete.setSelected(false);
        GrantorForm.jcheckGlobalPermDrop.setSelected(false);
        
        // Matching is plain substring search on "Name_priv: Y", so the exact spacing written by
        // Const's default content matters; "Select_priv:Y" would leave the box unticked.
        if (globalPermContent.contains("Select_priv: Y")) {
            GrantorForm.jcheckGlobalPermSelect.setSelected(true);
        }
        if (globalPermContent.contains("Insert_priv: Y")) {
            GrantorForm.jcheckGlobalPermInsert.setSelected(true);
        }
        if (globalPermContent.contains("Update_priv: Y")) {
            GrantorForm.jcheckGlobalPermUpdate.setSelected(true);
        }
        if (globalPermContent.contains("Delete_priv: Y")) {
            GrantorForm.jcheckGlobalPermDelete.setSelected(true);
        }
        if (globalPermContent.contains("Drop_priv: Y")) {
            GrantorForm.jcheckGlobalPermDrop.setSelected(true);
        }
    }
    
    /**
     * Same rule as the global checkboxes: reset all five, then tick those whose "Name_priv: Y"
     * line appears in the database permission content.
     */
    public static void DatabasePermCheckboxMaj(String DatabasePermContent) {
        GrantorForm.jcheckDbPermSelect.setSelected(false);
        GrantorForm.jcheckDbPermInsert.setSelected(false);
        GrantorForm.jcheckDbPermUpdate.setSelected(false);
        GrantorForm.jcheckDbPermDelete.setSelected(false);
        GrantorForm.jcheckDbPermDrop.setSelected(false);
        
        if (DatabasePermContent.contains("Select_priv: Y")) {
            GrantorForm.jcheckDbPermSelect.setSelected(true);
        }
        if (DatabasePermContent.contains("Insert_priv: Y")) {
            GrantorForm.jcheckDbPermInsert.setSelected(true);
        }
        if (DatabasePermContent.contains("Update_priv: Y")) {
            GrantorForm.jcheckDbPermUpdate.setSelected(true);
        }
        if (DatabasePermContent.contains("Delete_priv: Y")) {
            GrantorForm.jcheckDbPermDelete.setSelected(true);
        }
        if (DatabasePermContent.contains("Drop_priv: Y")) {
            GrantorForm.jcheckDbPermDrop.setSelected(true);
        }
    }
    
    /**
     * Unlike the global and database variants, this matches bare privilege names, so any
     * occurrence of "Select", "Drop" and so on anywhere in privContent ticks the box, whatever
     * follows it.
     */
    public static void TablePrivCheckboxMaj(String privContent) {
        GrantorForm.jcheckTablePrivSelect.setSelected(false);
        GrantorForm.jcheckTablePrivInsert.setSelected(false);
        GrantorForm.jcheckTablePrivUpdate.setSelected(false);
        GrantorForm.jcheckTablePrivDelete.setSelected(false);
        GrantorForm.jcheckTablePrivDrop.setSelected(false);
        
        if (privContent.contains("Select")) {
            GrantorForm.jcheckTablePrivSelect.setSelected(true);
        }
        if (privContent.contains("Insert")) {
            GrantorForm.jcheckTablePrivInsert.setSelected(true);
        }
        if (privContent.contains("Update")) {
            GrantorForm.jcheckTablePrivUpdate.setSelected(true);
        }
        if (privContent.contains("Delete")) {
            GrantorForm.jcheckTablePrivDelete.setSelected(true);
        }
        if (privContent.contains("Drop")) {
            GrantorForm.jcheckTablePrivDrop.setSelected(true);
        }
    }
	
	/**
	 * Lire et retourner le contenu d'un fichier
	 * 
	 * @param DOCPATH Chemin vers le fichier
	 * @return Le contenu du fichier, une chaine vide si celui ci n'est pas trouvé
	 */
    public static String readFromFile(String DOCPATH){
        // A missing file yields an empty string, not an error, so callers cannot tell an absent
        // file from an empty one.
        String CONTENT = "";
        File myDoc = new File(DOCPATH);
        if (!myDoc.exists()) {
            return CONTENT;
        }
        try {
        	String sCurrentLine;
        	BufferedReader br = new BufferedReader(new FileReader(myDoc));
        	
        	while ((sCurrentLine = br.readLine()) != null) {
				// Each line is rejoined with "\n" whatever the original line endings; the final
				// trim drops the trailing newline and any outer whitespace.
				CONTENT += sCurrentLine + "\n";
			}
        	br.close();
 
        } catch (FileNotFoundException ex) {
            // On read failure a dialog is shown and whatever was read so far is still returned,
            // trimmed.
            JOptionPane.showMessageDialog(null, String.format("Je ne trouve pas le fichier %s", DOCPATH));
        } catch(IOException ex) {
            JOptionPane.showMessageDialog(null, String.format("Impossible d'uouvrir le fichier %s", DOCPATH));
        }
        return CONTENT.trim();
    }
    
    /**
     * Ecrire dans un fichier
     * 
     * @param DOCPATH Chemin vers le fichier
     * @param CONTENT Contenu à écrire dans le fichier
     * @return TRUE en cas de succès
     */
    public static boolean writeInFile (String DOCPATH, String CONTENT) {
        // FileOutputStream truncates an existing file, so CONTENT replaces the whole previous
        // content; try-with-resources closes the writer even when write throws.
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(DOCPATH), "utf-8"))) {
            writer.write(CONTENT);
        } catch (UnsupportedEncodingException ex) {
            return false;
        } catch (IOException ex) {
            return false;
        }
        // Any IOException, including a missing parent directory, ends in false and the file may
        // already be truncated.
        return true;
    }
    
    /**
     * Lister les fichiers ou dossiers dans un dossier donné
     * 
     * @param DIRPATH Chemin vers un dossier
     * @param LIST_FILES Si TRUE, ne lister que les fichiers, sinon, ne lister que les dossiers
     * @return La liste des fichiers ou des dossiers
     */
    public static ArrayList<File> listDir (String DIRPATH, Boolean LIST_FILES) {
        ArrayList<File> ListDir = new ArrayList<File>();
        File dir = new File(DIRPATH);
        // A missing path, or one that is not a directory (listFiles returns null), both give an
        // empty list.
        if (!dir.exists()) {
            return ListDir;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return ListDir;
        }
        for (File file : files) {
            if (LIST_FILES){
                if (file.isFile()) {
                    ListDir.add(file);
                }
            } else {
                // Directories named ".git" are skipped so a version-controlled permissions folder
                // does not show up as a database type.
                if (file.isDirectory() && !file.getName().equals(".git")) {
                    ListDir.add(file);
                }
            }
        }
        return ListDir;
    }
    
    /**
     * Initialiser le formulaire 
     */
    public static void initForm() {
        GrantorForm.jLabelMysqlVersion.setText(String.format("Bienvenue dans %s", Const.GRANTOR_NAME));
        GrantorForm.jLabelCurrentSelection.setText(String.format("v %s", Const.GRANTOR_VERSION));
    }

	public static void main(String[] args) {
		
		// The permissions directory is the only required argument; without it nothing is built and
		// the application exits.
		if (args.length < 1 ) {
			JOptionPane.showMessageDialog(null,"Lancer l'application avec en paramètre, le chemin vers le dossier des permissions !");
			return;
		}
		
		permsdir = args[0];
		// Vérifier la présence d'un / en fin de chaine
		if (!permsdir.endsWith(File.separator)) {
			permsdir += File.separator;
		}
		
		GrantorForm grantorForm = new GrantorForm();
		grantorForm.setLocationRelativeTo(null);
        // Runs after the form is constructed because it writes into GrantorForm's static labels.
        initForm();
        
        // Lister les types de base de données
        DefaultListModel listModel = new DefaultListModel();
        // Only the first-level subdirectories of the permissions folder are listed, each by its
        // name alone.
        ArrayList<File> directories = Main.listDir(permsdir, false);
        for (File f : directories) {
            listModel.addElement(f.getName());
        }
        GrantorForm.jListType.setModel(listModel);     
        
        // Afficher le formulaire
        grantorForm.setVisible(true);
	}

}
