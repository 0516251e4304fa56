/*
 * Opens the app's SQLite database at a fixed path on external storage. getInstance creates the
 * "school" directory and an empty app.db file if needed, then builds a single shared helper on
 * that path. The first open of the empty file runs onCreate, which builds the homework, option and
 * answer tables. closeDB closes that database and clears the shared helper, so the next
 * getInstance builds a new one.
 */
package com.welvatra.answeringsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	/** Log控制标签 */
    private static final String TAG = "DatabaseHelper";
    /**
     * Version passed to SQLiteOpenHelper; raising it triggers onUpgrade, which does nothing.
     */
    private static final int DATABASEVERSION =1;
    private static DatabaseHelper databaseHelper=null;
    /**
     * 获取 DatabaseHelper 实例
     * */
    public static DatabaseHelper getInstance(Context context) {
    	if(databaseHelper==null){
    		File m_sdcardFile = Environment.getExternalStorageDirectory();
    		String strPath = m_sdcardFile.getAbsolutePath() + File.separator + "school";
    		File pathFile = new File(strPath);
    		if (!pathFile.exists()){
    			pathFile.mkdirs();
    		}
    		String dbPath = pathFile.getAbsolutePath() + File.separator + "app" + ".db";
    		// 建立数据库文件 app.db
			try {
				File fileDB = new File(dbPath);
				// Defaults to true so an existing file counts as ready; only a failed
				// createNewFile leaves the helper null.
				boolean isFileCreateSuccess = true;
				if (!fileDB.exists()) {
					isFileCreateSuccess = fileDB.createNewFile();
				}
				if (isFileCreateSuccess){
					databaseHelper = new DatabaseHelper(context,dbPath,DATABASEVERSION);
				}
				
			} catch (IOException e) {
				// On an I/O error the helper stays null, so this call returns null and the next
				// call tries again.
				e.printStackTrace();
			}

    		
    		Log.i(TAG, "建立数据库："+dbPath);
    	}
        return databaseHelper;
    }
    
    public DatabaseHelper(Context context,String name,CursorFactory factory,int version){
    	super(context, name, factory, version);
    }
    
    public DatabaseHelper(Context context,String name,int version){
    	this(context, name, null, version);
    }
    
    public DatabaseHelper(Context context,String name,CursorFactory factory){
    	this(context, name, null, DATABASEVERSION);
    }
    
    public DatabaseHelper(Context context,String name){
    	this(context, name,null);
    }
    

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sCreatTable="";

		// Each table keys rows by a varchar primaryKey column; the option and answer tables refer
		// to questions through questionIdFK, which has no declared foreign-key constraint.
		sCreatTable = "CREATE TABLE homework "+
                "("+
                "primaryKey  varchar(50),"+
                "questionId  varchar(100),"+
                "timeFk  varchar(20),"+
                "content  varchar(100),"+
                "questionType  varchar(20),"+
                "title  varchar(100),"+
                "PRIMARY KEY (primaryKey ASC)"+
                ")";
		db.execSQL(sCreatTable);
		/* 建表option(答案项) */
		 sCreatTable = "create table option" + "(" +"primaryKey" +" " +"varchar(50)" + " ," +
		                 "questionIdFK" + " " +
		                 "varchar(50)" + "," +
		                 "content" + " " + "varchar(200)" + "," + "key" +
		                 " " + "varchar(50)" + "," + "PRIMARY KEY(primaryKey ASC)" + ")";
		 
		 db.execSQL(sCreatTable);
		/*建表answer*/
		sCreatTable = "CREATE TABLE answer "+
	               "("+
	               "primaryKey  varchar(50),"+
	               "questionIdFK  varchar(50),"+
	               "answer  varchar(300),"+
	               "userId  varchar(50),"+
	               "PRIMARY KEY (primaryKey ASC)"+
	               ")";
		db.execSQL(sCreatTable);
	}

	/*
	 * 当数据库的版本号改变时，才会执行这个方法。
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void closeDB(){
		if(databaseHelper!=null){
			// getWritableDatabase opens the database if needed before it is closed.
			databaseHelper.getWritableDatabase().close();
			databaseHelper=null;
		}
	}

	public static void setCurrentDataBase(String databaseName) {
		
	}
}
