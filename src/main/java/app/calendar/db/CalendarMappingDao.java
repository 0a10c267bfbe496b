package app.calendar.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * 日历映射表的读写（实现见 CalendarMappingDaoImpl）
 */
@Dao
public interface CalendarMappingDao {

    @Query("SELECT COUNT(*) FROM calender_mapping")
    long count();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CalendarMapping mapping);

    @Query("DELETE FROM calender_mapping WHERE biz_id = :bizId")
    int deleteByBizId(String bizId);

    @Query("SELECT * FROM calender_mapping WHERE biz_id = :bizId")
    CalendarMapping query(String bizId);
}
