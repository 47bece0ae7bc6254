/*
 * Converts List<Long> and List<String> to Gson JSON array text and back so Room can store each
 * list in one column; parsing goes through a typed array, then toList.
 */
package repository

import androidx.room.TypeConverter
import com.google.gson.Gson

class ListConverters {
    @TypeConverter
    fun longListToJson(value: List<Long>): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToLongList(value: String): List<Long> {
        return Gson()
            .fromJson(value, Array<Long>::class.java).toList()
    }

    @TypeConverter
    fun stringListToJson(value: List<String>): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToStringList(value: String): List<String> {
        return Gson()
            .fromJson(value, Array<String>::class.java).toList()
    }

}
