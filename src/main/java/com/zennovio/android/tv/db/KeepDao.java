/*
 * Room access to the favourites table, which is not split by config.
 */
package com.zennovio.android.tv.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import bean.KeepItem;

import java.util.List;

@Dao
public interface KeepDao {

    /**
     * A favourite with an existing primary key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(KeepItem item);

    @Delete
    void delete(KeepItem item);

    /** Every favourite, of every config, latest first. */
    @Query("SELECT * FROM keep ORDER BY createTime DESC")
    List<KeepItem> findAll();
}
