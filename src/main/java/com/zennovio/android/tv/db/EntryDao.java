/*
 * Room access to the config table: lookup by id, and lookups per type ordered by time with the
 * newest first.
 */
package com.zennovio.android.tv.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import bean.Entry;

import java.util.List;

@Dao
public interface EntryDao {

    /**
     * Returns the new row's id.
     */
    @Insert
    long insert(Entry entry);

    @Update
    void update(Entry entry);

    @Delete
    void delete(Entry entry);

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM config WHERE id = :id")
    Entry findById(int id);

    /** The entry of the type used last. */
    @Query("SELECT * FROM config WHERE type = :type ORDER BY time DESC LIMIT 1")
    Entry find(int type);

    @Query("SELECT * FROM config WHERE type = :type ORDER BY time DESC")
    List<Entry> findAll(int type);
}
