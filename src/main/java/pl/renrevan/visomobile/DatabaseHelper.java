/*
 * Manages a single SQLite table, commands, which stores each saved command's service ID, name,
 * user description (memo) and server IP. getInstance hands out one shared helper bound to the
 * application context. The constructor checks a fixed path for Commands.db. If the file exists, it
 * opens and closes it; if not, it copies a bundled copy from the app assets there. Most read and
 * write methods get a database from SQLiteOpenHelper and close it again before returning. Raising
 * DB_VERSION makes onUpgrade drop and recreate the table, which loses all saved rows.
 */
package pl.renrevan.visomobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 2;
    public static final String DB_NAME = "Commands.db";
    public static final String TABLE_COMMANDS = "commands";
    public static final String COLUMN_ID = "id";

    public static final String COMMAND_ID = "command_id";
    public static final String COMMAND_NAME = "command_name";
    public static final String COMMAND_MEMO = "command_memo";
    public static final String SERVER_IP = "server_ip";

    /**
     * Shared instance created lazily by getInstance.
     */
    private static DatabaseHelper instance;

    private final Context myContext;

    /**
     * Scratch fields holding the last results of getCommandID and getLastInsertedID.
     */
    private String commandID;

    long lastID;

    private SQLiteDatabase sqLiteDatabase;

    /**
     * Fixed on-device databases directory for this package; checkDatabase, copyDatabase and
     * openDatabase all build the file path from it.
     */
    private static final String DB_PATH = "/data/data/pl.renrevan.visomobile/databases/";

    /**
     * Synchronized, so concurrent first calls create only one helper. It is built from the
     * application context, so it does not hold on to an activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (instance == null) {

            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DatabaseHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);

        this.myContext = context;

        // An existing file is opened read-write and closed straight away; if it cannot be opened,
        // SQLException propagates out of the constructor.
        boolean ifDatabaseExists = checkDatabase();

        if (ifDatabaseExists) {

            Log.i("Database: ", "Database exists");

            openDatabase();
            sqLiteDatabase.close();
            sqLiteDatabase = null;

        } else {

            Log.i("Database: ", "Database doesn't exist");

            try {

                // Copy failures are only printed, and the helper is still constructed.
                createDatabase();

            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is the autoincrement row key used by update, delete and lookup; command_id is the
        // service's own command ID.
        String CREATE_COMMANDS_TABLE = "CREATE TABLE " + TABLE_COMMANDS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COMMAND_ID + " INTEGER," + COMMAND_NAME + " TEXT," + COMMAND_MEMO + " TEXT," + SERVER_IP + " TEXT" + ")";

        db.execSQL(CREATE_COMMANDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change discards all stored commands.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMANDS);
        onCreate(db);
    }

    public void addCommand(int commandID, String commandName, String description, String serverIP) {

        // Write errors are logged and not rethrown, so callers cannot tell whether the row was
        // inserted.
        SQLiteDatabase database = this.getWritableDatabase();

        try {

            ContentValues contentValues = new ContentValues();

            contentValues.put(COMMAND_ID, commandID);
            contentValues.put(COMMAND_NAME, commandName);
            contentValues.put(COMMAND_MEMO, description);
            contentValues.put(SERVER_IP, serverIP);

            // Inserting row
            database.insert(TABLE_COMMANDS, null, contentValues);
            database.close(); // Closing database connection

        } catch (Exception e) {
            Log.e("Error ", "" + e);
        }
    }

    public ArrayList<String> getAllCommands() {

        ArrayList<String> commands = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);

        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        while(!cursor.isAfterLast()){

            commands.add(cursor.getString(cursor.getColumnIndex(COMMAND_MEMO)));

            cursor.moveToNext();
        }

        db.close();

        cursor.close();

        return commands;
    }

    public ArrayList<Long> getColumnIDs() {

        ArrayList<Long> columnIDs = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);

        cursor.moveToFirst();

        while(!cursor.isAfterLast()){

            // Row keys come back in query order, one per stored command.
            columnIDs.add(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));

            cursor.moveToNext();
        }

        db.close();

        cursor.close();

        return columnIDs;
    }

    public ArrayList<String> getCommandIDs() {

        ArrayList<String> commandIDs = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);

        cursor.moveToFirst();

        while(!cursor.isAfterLast()){

            // The integer command_id is read back as a string.
            commandIDs.add(cursor.getString(cursor.getColumnIndex(COMMAND_ID)));

            cursor.moveToNext();
        }

        db.close();

        cursor.close();

        return commandIDs;
    }

    public int getCommandsCount() {

        SQLiteDatabase db = this.getReadableDatabase();

        try {

            String QUERY = "SELECT * FROM " + TABLE_COMMANDS;

            Cursor cursor = db.rawQuery(QUERY, null);

            // Returns the row count, or 0 if the query throws.
            int count = cursor.getCount();

            db.close();
            cursor.close();

            return count;

        } catch (Exception e) {

            Log.e("Error", "" + e);
        }

        return 0;
    }

    public boolean updateCommand(long columnID, String newDescription) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(COMMAND_MEMO, newDescription);

        // Matches one row by its row key and replaces only its memo; the method returns true
        // whether or not a row matched.
        db.update(TABLE_COMMANDS, contentValues, COLUMN_ID + " = ? ", new String[]{String.valueOf(columnID)});

        db.close();

        return true;
    }

    public void deleteCommand(long columnID) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Removes the row with the given row key.
        db.delete(TABLE_COMMANDS, COLUMN_ID + " = ? ", new String[]{String.valueOf(columnID)});
    }

    public void deleteAllCommands() {

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + TABLE_COMMANDS);
        db.close();
    }

    public long getLastInsertedID() {

        SQLiteDatabase db = this.getWritableDatabase();

        // Reads the highest row key; lastID stays 0 when the table is empty.
        String QUERY = "SELECT id FROM commands ORDER BY id DESC limit 1;";

        Cursor c = db.rawQuery(QUERY, null);

        lastID = 0;

        if (c != null && c.moveToFirst()) {
            lastID = c.getLong(c.getColumnIndex(COLUMN_ID));
        }

        c.close();

        db.close();

        return lastID;
    }

    public void createDatabase() throws IOException {

        boolean ifDatabaseExists = checkDatabase();

        if (ifDatabaseExists) {

            Log.i("Database: ", "Database exists");

        } else {

            // Opening and closing the helper first creates the databases directory and an empty
            // file, so the asset copy has a target to write over.
            this.getReadableDatabase();
            this.close();

            try {

                copyDatabase();

            } catch (IOException e) {

                Log.i("Database: ", "Error when copying database");

            }
        }
    }

    private boolean checkDatabase() {

        // Reports only whether a file exists at the fixed path; it does not check the file's
        // contents.
        boolean ifDatabaseExists = false;

        try {

            String databasePath = DB_PATH + DB_NAME;

            File file = new File(databasePath);

            ifDatabaseExists = file.exists();

        } catch (SQLiteException e) {

            Log.i("Database: ", "Database doesn't exist");

        }

        return ifDatabaseExists;
    }

    public boolean copyDatabase() throws IOException {

        boolean copyInProgress = false;

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {

            inputStream = myContext.getAssets().open(DB_NAME);

            String pathToEmptyDB = DB_PATH + DB_NAME;

            outputStream = new FileOutputStream(pathToEmptyDB);

            // Copies the asset in chunks of up to 1024 bytes until read stops returning data. The
            // method returns true only when the whole copy finished without an exception.
            byte[] arrayBuffer = new byte[1024];

            int length;

            while ((length = inputStream.read(arrayBuffer)) > 0) {

                outputStream.write(arrayBuffer, 0, length);
            }

            outputStream.flush();

            outputStream.close();

            outputStream.close();

            copyInProgress = true;

        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }

        return copyInProgress;
    }

    public void openDatabase() throws SQLException {

        String myPath = DB_PATH + DB_NAME;

        // Opens the file at the fixed path read-write and keeps the handle in sqLiteDatabase for
        // closeDatabase.
        sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the handle from openDatabase, if any, and then the helper's own database.
     */
    public synchronized void closeDatabase() {

        if (sqLiteDatabase != null) {

            sqLiteDatabase.close();
        }

        super.close();
    }

    /**
     * Returns the command_id of the row whose row key equals columnID, or null when there is none.
     * The loop keeps the last match, and row keys are unique.
     */
    public String getCommandID(String columnID) {

        SQLiteDatabase db = this.getReadableDatabase();

        String QUERY = "SELECT * FROM " + TABLE_COMMANDS + " WHERE " + COLUMN_ID + "=?";

        Cursor cursor = db.rawQuery(QUERY, new String[]{String.valueOf(columnID)});

        commandID = null;

        if (cursor.moveToFirst()) {
            do {

                commandID = cursor.getString(cursor.getColumnIndex(COMMAND_ID));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return commandID;
    }
}
