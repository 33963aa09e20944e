/*
 * Stand-in for LitePal (org.litepal), which is not served by Maven Central; written from the app's
 * calls. Holds the Context and the one SQLite database that org.litepal.crud.DataSupport works on.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /**
     * Called by the Application. A call with another Context (a new Application, as Robolectric makes
     * for each test) closes the database of the old one; the new one is opened on first use.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == sContext) {
            return;
        }
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        sDatabase = null;
        sContext = app;
    }

    /** The database of the Context given to initialize, opened (or reopened) when needed. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
