/*
 * Maps Notification objects to rows of the NOTIFICATION table for greenDAO. Column 0 is the
 * autoincrement _id key and column 1 is the nullable TEXT. greenDAO calls bindValues to write an
 * entity into an insert or update statement, readKey and readEntity to rebuild one from a cursor
 * at a given column offset, and updateKeyAfterInsert to copy the new row id back. Statement
 * bindings are one-based while cursor offsets are zero-based, and both follow the order in
 * Properties.
 */
package com.dalrinex.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the NOTIFICATION table.
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * The columns, read by greenDAO's DaoConfig.
     */
    public static class Properties {
        /**
         * The ordinals must match the cursor offsets used in readEntity: 0 for the key and 1 for
         * the text.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
    }

    public NotificationDao(final DaoConfig config, final DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(final Database db, final boolean ifNotExists) {
        // The column names here must match those in Properties, since greenDAO builds its
        // statements from the Properties names.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NOTIFICATION\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TEXT\" TEXT);");
    }

    @Override
    protected void bindValues(final DatabaseStatement stmt, final Notification entity) {
        // Clearing first matters because statements are reused. A null id or text is left unbound,
        // which SQLite treats as NULL, so with a null id AUTOINCREMENT assigns the next key.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getText() != null) {
            stmt.bindString(2, entity.getText());
        }
    }

    @Override
    protected void bindValues(final SQLiteStatement stmt, final Notification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(final Cursor cursor, final int offset) {
        // A NULL _id becomes a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Notification readEntity(final Cursor cursor, final int offset) {
        // The text sits one column after the key. For example, with offset 0 the id comes from
        // column 0 and the text from column 1.
        return new Notification(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(final Cursor cursor, final Notification entity, final int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(final Notification entity, final long rowId) {
        // Writes the new row id back into the entity, so a Notification inserted with a null id
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(final Notification entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(final Notification entity) {
        // A null entity throws here, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
