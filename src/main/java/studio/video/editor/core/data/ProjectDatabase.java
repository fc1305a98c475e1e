/*
 * SQLite helper at schema version 1 whose onCreate builds the projects table the first time the
 * file is opened. open must be called before getProjects, because it sets the database field that
 * the query runs on.
 */
package studio.video.editor.core.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of saved projects: a row per project in the table "projects". The editor
 * that saves projects is not part of this source.
 */
public class ProjectDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase database;

    public ProjectDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE projects (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    /**
     * The names of the saved projects, oldest first.
     */
    public List<String> getProjects() {
        List<String> projects = new ArrayList<>();
        // Ordering by the autoincrement id gives insertion order. An empty table yields an empty
        // list, never null, and try-with-resources closes the cursor.
        try (Cursor cursor = database.rawQuery("SELECT name FROM projects ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                projects.add(cursor.getString(0));
            }
        }
        return projects;
    }
}
