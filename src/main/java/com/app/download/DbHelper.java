package com.app.download;

import android.content.Context;

import com.app.ormlite.db.DatabaseHelper;

public class DbHelper extends DatabaseHelper {

    // name of the database file
    private static final String DBNAME = "download.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DBVERSION = 1;

    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DBNAME, DBVERSION);
    }

    /**
     * Only the application context is kept, so the singleton never holds an Activity.
     */
    public static DbHelper getHelper(Context context) {
        context = context.getApplicationContext();
        // Created once per process. Later calls return the same helper whatever context they pass.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DbHelper(context);
            }
        }

        return instance;
    }

    @Override
    public Class<?>[] getTables() {
        // DownFile is the only table registered.
        return new Class[]{DownFile.class};
    }

    public static String getDbname() {
        return DBNAME;
    }

    public static int getDbversion() {
        return DBVERSION;
    }

}
