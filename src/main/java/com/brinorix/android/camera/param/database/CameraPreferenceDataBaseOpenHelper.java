/*
 * Opens a plain SQLite database file named CameraPreferences in a Database folder under
 * RootDirUtil's root path. On first open it creates one table with cameraId as the primary key and
 * integer columns for size, orientation and flip. Any change of DATABASE_VERSION, up or down,
 * drops the table and recreates it empty, so stored rows do not survive a version change.
 */
package com.brinorix.android.camera.param.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.brinorix.android.file.util.RootDirUtil;

public class CameraPreferenceDataBaseOpenHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CameraPreferences";

    public CameraPreferenceDataBaseOpenHelper(Context context) {
        // The full path is the root directory plus "/Database/CameraPreferences", not the app's
        // default database location.
        super(context, RootDirUtil.getInstance().getRootDirPath() + "/Database/" + DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The column-name constants are package-private, so only code in this package can use them.
     */
    public static final class Entry implements BaseColumns {
        static final String TABLE_NAME = "CameraPreferences";

        static final String COLUMN_CAMERA_ID = "cameraId";
        static final String COLUMN_WIDTH = "width";
        static final String COLUMN_HEIGHT = "height";

        static final String COLUMN_PREVIEW_ORIENTATION = "previewOrientation";
        static final String COLUMN_PREVIEW_FLIP = "previewFlip";
        static final String COLUMN_DATA_ORIENTATION = "dataOrientation";
        static final String COLUMN_DATA_FLIP = "dataFlip";
    }

    /**
     * Each type carries a leading space so it can be added straight after a column name, e.g.
     * "width" + TYPE_INT gives "width INT".
     */
    private static final String TYPE_TEXT = " TEXT";
    private static final String TYPE_REAL = " REAL";
    private static final String TYPE_BLOB = " BLOB";
    private static final String TYPE_INT = " INT";

    private static final String COMMA = ",";
    /**
     * Orientation columns come before flip columns here, unlike the order in Entry; code that
     * reads columns by position must follow this order.
     */
    private static final String SQL_CREATE_FACE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            Entry.TABLE_NAME + " (" +
            Entry.COLUMN_CAMERA_ID + TYPE_INT + " PRIMARY KEY" + COMMA +
            Entry.COLUMN_WIDTH + TYPE_INT + COMMA +
            Entry.COLUMN_HEIGHT + TYPE_INT + COMMA +

            Entry.COLUMN_PREVIEW_ORIENTATION + TYPE_INT + COMMA +
            Entry.COLUMN_DATA_ORIENTATION + TYPE_INT + COMMA +

            Entry.COLUMN_PREVIEW_FLIP + TYPE_INT + COMMA +
            Entry.COLUMN_DATA_FLIP + TYPE_INT +
            ")";

    private static final String SQL_DROP_FACE_TABLE = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_FACE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard the stored data and recreate the table
        db.execSQL(SQL_DROP_FACE_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled the same way as an upgrade, so the table ends up empty rather
        // than failing to open.
        db.execSQL(SQL_DROP_FACE_TABLE);
        onCreate(db);
    }
}
