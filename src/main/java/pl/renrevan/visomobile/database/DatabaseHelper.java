/*
 * Manages Commands.db, a single table of commands, through SQLiteOpenHelper. On construction it
 * looks for the database file; if the file is missing it creates one and then overwrites it with a
 * prebuilt Commands.db copied from assets. Otherwise it opens the file and closes it again once.
 * getInstance keeps one process-wide helper. Each query method opens its own handle from the
 * helper, and most close it before returning.
 */
package pl.renrevan.visomobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = "id";
    public static final String COMMAND_ID = "command_id";
    public static final String COMMAND_NAME = "command_name";
    public static final String COMMAND_MEMO = "command_memo";
    public static final String SERVER_IP = "server_ip";
    public static final String TABLE_COMMANDS = "commands";
    public static final String DB_NAME = "Commands.db";
    /**
     * Holds the result of the latest getLastInsertedID call.
     */
    long lastID;
    private static DatabaseHelper instance;
    /**
     * Raising this makes the next open run onUpgrade, which discards every stored command.
     */
    private static final int DB_VERSION = 2;
    private SQLiteDatabase sqLiteDatabase;
    private final Context myContext;
    /**
     * Holds the result of the latest getCommandID call.
     */
    private String commandID;

    /**
     * Synchronised so that concurrent first calls create only one helper. It keeps the application
     * context, so the singleton holds no Activity. The public constructor still allows separate
     * instances.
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
        if (checkDatabase()) {
            Log.i("Database: ", "Database exists");
            openDatabase();
            sqLiteDatabase.close();
            sqLiteDatabase = null;
        } else {
            Log.i("Database: ", "Database doesn't exist");
            try {
                createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        String CREATE_COMMANDS_TABLE = "CREATE TABLE " + TABLE_COMMANDS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COMMAND_ID + " INTEGER," + COMMAND_NAME + " TEXT," + COMMAND_MEMO + " TEXT," + SERVER_IP + " TEXT" + ")";
        database.execSQL(CREATE_COMMANDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and rebuilt whatever oldVersion is, so upgrading loses all rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMANDS);
        // Creating tables again
        onCreate(db);
    }

    // Adding new command
    public void addCommand(int commandID, String commandName, String commandMemo, String serverIP) {
        // Any failure inside the try block is logged rather than thrown, so the caller gets no
        // signal that the insert did not happen.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COMMAND_ID, commandID);
            values.put(COMMAND_NAME, commandName);
            values.put(COMMAND_MEMO, commandMemo);
            values.put(SERVER_IP, serverIP);
            db.insert(TABLE_COMMANDS, null, values);
            db.close();
        } catch (Exception er) {
            Log.e("Error ", "" + er);
        }
    }

    /**
     * No ORDER BY is given, so rows come back in SQLite's order. getColumnIDs and getCommandIDs
     * run the same query, so index i of each list refers to the same row only while the table is
     * unchanged between the calls.
     */
    public ArrayList<String> getAllCommands() {
        ArrayList<String> commandMemos = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            commandMemos.add(cursor.getString(cursor.getColumnIndex(COMMAND_MEMO)));
            cursor.moveToNext();
        }
        db.close();
        cursor.close();
        return commandMemos;
    }

    public ArrayList<Long> getColumnIDs() {
        ArrayList<Long> commandID = new ArrayList<Long>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            commandID.add(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
            cursor.moveToNext();
        }
        db.close();
        cursor.close();
        return commandID;
    }

    public ArrayList<String> getCommandIDs() {
        ArrayList<String> commandID = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // getString converts the stored INTEGER to text, so a stored 7 is returned as "7".
            commandID.add(cursor.getString(cursor.getColumnIndex(COMMAND_ID)));
            cursor.moveToNext();
        }
        db.close();
        cursor.close();
        return commandID;
    }

    // Getting commands count
    public int getCommandsCount() {
        int column_count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Every row is loaded just to count them. If the query throws, the method returns 0.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMMANDS, null);
            column_count = cursor.getCount();
            db.close();
            cursor.close();
        } catch (Exception er) {
            Log.e("Error", "" + er);
        }
        return column_count;
    }

    // Updating commands
    public boolean updateCommand(long id, String commandMemo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COMMAND_MEMO, commandMemo);
        // Only the memo changes. id is the primary key, so at most one row matches, and the result
        // is true exactly when it existed.
        int rows = db.update(TABLE_COMMANDS, values,COLUMN_ID + " = ? ", new String[]{String.valueOf(id)});
        db.close();
        return rows > 0;
    }

    // Deleting command
    public void deleteCommand(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An id that matches no row deletes nothing, without any error.
        db.delete(TABLE_COMMANDS,COLUMN_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    // Deleting all commands
    public void deleteAllCommands() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Because the id column is AUTOINCREMENT, SQLite keeps its counter, so ids inserted
        // afterwards continue above the old maximum.
        db.execSQL("DELETE FROM " + TABLE_COMMANDS);
        db.close();
    }

    // Getting the last inserted id
    public long getLastInsertedID() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the largest id still present, not the id of the last insert. With ids 1, 2 and
        // 3, deleting 3 makes this return 2, although the next insert gets 4. An empty table gives
        // 0.
        String SQLQuery = "SELECT " + COLUMN_ID + " FROM " + TABLE_COMMANDS + " ORDER BY " + COLUMN_ID + " DESC limit 1;";
        Cursor cursor = db.rawQuery(SQLQuery, null);
        lastID = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lastID = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
            }
            cursor.close();
        }
        db.close();
        return lastID;
    }

    // Creating database from assets if it doesn't exist yet
    public void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();
        if (dbExist) {
            Log.i("Database: ", "Database exists");
        } else {
            // Opening through the helper creates the databases directory and the file, and closing
            // releases them before the copy overwrites the file. After that, the asset's own
            // schema and user_version are what the helper sees. A user_version below DB_VERSION
            // triggers onUpgrade on the next open.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.i("Database: ", "Error when copying database");
            }
        }
    }

    // Checking if database exists
    private boolean checkDatabase() {
        boolean exists;
        try {
            // Only the file's presence is checked, not whether it is a valid database.
            exists = myContext.getDatabasePath(DB_NAME).exists();
        } catch (SQLiteException e) {
            Log.i("Database: ", "Database doesn't exist");
            exists = false;
        }
        return exists;
    }

    // Copying database from assets folder to internal mobile memory
    public boolean copyDatabase() throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            myInput = myContext.getAssets().open(DB_NAME);
            String outFileName = myContext.getDatabasePath(DB_NAME).getPath();
            myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass copies up
            // to 1024 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (myInput != null) {
                myInput.close();
            }
            if (myOutput != null) {
                myOutput.close();
            }
        }
    }

    // Opening database
    public void openDatabase() throws SQLException {
        String myPath = myContext.getDatabasePath(DB_NAME).getPath();
        // This opens the file directly, bypassing the helper's version check, onCreate and
        // onUpgrade. The handle is kept in sqLiteDatabase until closeDatabase.
        sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // Closing database
    public synchronized void closeDatabase() {
        // The direct handle from openDatabase and the helper's own handle are closed separately,
        // so both are released.
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        super.close();
    }

    public String getCommandID(String column_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_COMMANDS + " WHERE " + COLUMN_ID + "=?";
        commandID = null;
        // column_ID is bound as a parameter rather than concatenated into the SQL. The loop keeps
        // the last match, and since id is the primary key there is at most one. If nothing
        // matches, null is returned.
        Cursor cursor = db.rawQuery(query, new String[]{column_ID});
        if (cursor.moveToFirst()) {
            do {
                commandID = cursor.getString(cursor.getColumnIndex(COMMAND_ID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return commandID;
    }

}
