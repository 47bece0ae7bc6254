/*
 * Gives Gson the List<Long> type for parsing timestamp arrays.
 */
package app.finance

import com.google.gson.reflect.TypeToken

internal class TimestampListToken : TypeToken<List<Long>>()
