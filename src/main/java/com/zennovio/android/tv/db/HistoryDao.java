/*
 * Room access to the history table, kept separately for each config by cid.
 */
package com.zennovio.android.tv.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import bean.HistoryItem;

import java.util.List;

@Dao
public interface HistoryDao {

    /**
     * An item whose primary key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryItem item);

    @Delete
    void delete(HistoryItem item);

    /** The history of one config, latest first. */
    @Query("SELECT * FROM history WHERE cid = :cid ORDER BY createTime DESC")
    List<HistoryItem> findAll(int cid);
}
