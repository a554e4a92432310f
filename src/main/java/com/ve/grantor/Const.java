package com.ve.grantor;

/**
 * Ensemble des constantes de l'application
 * 
 */
public class Const {
	
	/**
	 * Fichier qui contient la version du serveur MySQL
	 * Il doit se trouver dans le dossier des données utilisateur
	 */
	public static String MYSQL_VERSION_FILE = "mysql_version";
	/**
	 * Fichier qui contient les droits "global" de l'utilisateur
	 * Il doit se trouver dans le dossier des données utilisateur
	 */
	public static String GLOBAL_PERMS_FILE = "global_perms";

	/**
	 * Fichier qui contient les droits "global" sur une base de données de l'utilisateur
	 * Il doit se trouver dans le dossier des données utilisateur
	 */
	public static String DATABASE_PERMS_FILE = "perms";
	
	/**
	 * Nom de l'application
	 */
	public static String GRANTOR_NAME = "Grantor-gui";
	
	/**
	 * Version de l'application
	 */
	public static String GRANTOR_VERSION = "1.0";
	
	/**
	 * Contenu par défaut d'un fichier de droits globaux
	 */
	public static String GLOBAL_PERMS_CONTENT[] = {
			"Select_priv: N", 
			"Insert_priv: N",
			"Update_priv: N", 
			"Delete_priv: N", 
			"Create_priv: N", 
			"Drop_priv: N",
			"Reload_priv: N",
			"Shutdown_priv: N",
			"Process_priv: N",
			"File_priv: N",
			"Grant_priv: N",
			"References_priv: N",
			"Index_priv: N",
			"Alter_priv: N",
			"Show_db_priv: N",
			"Super_priv: N",
			"Create_tmp_table_priv: N",
			"Lock_tables_priv: N",
			"Execute_priv: N",
			"Repl_slave_priv: N",
			"Repl_client_priv: N",
			"Create_view_priv: N",
			"Show_view_priv: N",
			"Create_routine_priv: N",
			"Alter_routine_priv: N",
			"Create_user_priv: N",
			"Event_priv: N",
			"Trigger_priv: N",
			"Create_tablespace_priv: N"
	};

	/**
	 * Contenu par défaut d'un fichier de droits sur une base de données
	 */
	public static String DATABASE_PERMS_CONTENT[] = {
			"Select_priv: N", 
			"Insert_priv: N",
			"Update_priv: N", 
			"Delete_priv: N", 
			"Create_priv: N", 
			"Drop_priv: N",
			"Grant_priv: N",
			"References_priv: N",
			"Index_priv: N",
			"Alter_priv: N",
			"Create_tmp_table_priv: N",
			"Lock_tables_priv: N",
			"Create_view_priv: N",
			"Show_view_priv: N",
			"Create_routine_priv: N",
			"Alter_routine_priv: N",
			"Execute_priv: N",
			"Event_priv: N",
			"Trigger_priv: N"
	};
	
	
}
