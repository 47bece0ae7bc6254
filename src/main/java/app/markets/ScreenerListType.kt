/*
 * Captures List<Screener> as a Gson type token for deserializing screener JSON.
 */
package app.markets

import com.google.gson.reflect.TypeToken
import com.solderex.common.model.screener.Screener

class ScreenerListType : TypeToken<List<Screener>>()
