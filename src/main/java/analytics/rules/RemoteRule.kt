/*
 * Keeps server-sent keyword rules in one process-wide set that a nested repository rebuilds from
 * JSON and reads back as copies. Every public accessor first asks CrashReporter whether the rule
 * or the class was already reported. If so it returns null or does nothing, and any Throwable it
 * catches is reported, which cuts off later calls the same way.
 */
package analytics.rules

import app.crash2.CrashReporter
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class RemoteRule private constructor(
    private val keyText: String,
    private val keywordList: List<String>,
    private val valueText: String
) {

    /**
     * Returns null for good once this rule has been reported to CrashReporter; keywords and value
     * use the same guard.
     */
    val key: String?
        get() {
            if (CrashReporter.isReported(this)) return null
            try {
                return keyText
            } catch (t: Throwable) {
                CrashReporter.report(t, this)
                return null
            }
        }

    // Returns a copy so callers cannot modify the rule's keywords
    val keywords: List<String>?
        get() {
            if (CrashReporter.isReported(this)) return null
            try {
                return ArrayList(keywordList)
            } catch (t: Throwable) {
                CrashReporter.report(t, this)
                return null
            }
        }

    val value: String?
        get() {
            if (CrashReporter.isReported(this)) return null
            try {
                return valueText
            } catch (t: Throwable) {
                CrashReporter.report(t, this)
                return null
            }
        }

    class RemoteRuleRepository {

        /**
         * Each top-level key names a rule object holding a comma-separated "k" and a "v", so
         * {"a":{"k":"x,y","v":"1"}} adds rule a with keywords [x, y] and value 1. Entries that are
         * not objects, or whose k is missing or empty, are skipped. A missing v becomes an empty
         * string, and keywords are split without trimming.
         */
        private fun parseRules(jsonObject: JSONObject) {
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val ruleKey = it.next()
                val rule = jsonObject.optJSONObject(ruleKey) ?: continue

                val keywordsList = rule.optString("k")
                val ruleValue = rule.optString("v")

                if (keywordsList.isEmpty()) {
                    continue
                }

                cachedRules?.add(RemoteRule(ruleKey!!, keywordsList.split(","), ruleValue))
            }
        }

        /**
         * Entries are nullable because a reported rule's key reads as null; rules sharing a key
         * collapse to one entry.
         */
        val ruleKeys: Set<String?>
            get() {
                val keys = HashSet<String?>()
                for (rule in cachedRules!!) {
                    keys.add(rule.key)
                }
                return keys
            }

        val rules: Set<RemoteRule>
            get() = HashSet(cachedRules!!)

        /**
         * The set is cleared before parsing, so a string that is not a JSON object throws with the
         * set already empty.
         */
        fun replaceRules(rulesFromServer: String) {
            cachedRules!!.clear()
            parseRules(JSONObject(rulesFromServer))
        }
    }

    companion object {

        val repository = RemoteRuleRepository()

        /**
         * Shared by every caller through the single repository; copy-on-write lets readers iterate
         * a stable snapshot while updateRules rewrites it.
         */
        private val cachedRules = CopyOnWriteArraySet<RemoteRule>()

        @JvmStatic
        val allKeys: Set<String?>?
            get() {
                if (CrashReporter.isReported(RemoteRule::class.java)) return null
                try {
                    return repository.ruleKeys
                } catch (t: Throwable) {
                    CrashReporter.report(t, RemoteRule::class.java)
                    return null
                }

            }

        @JvmStatic
        val allRules: Set<RemoteRule>?
            get() {
                if (CrashReporter.isReported(RemoteRule::class.java)) return null
                try {
                    return repository.rules
                } catch (t: Throwable) {
                    CrashReporter.report(t, RemoteRule::class.java)
                    return null
                }

            }

        /**
         * A failure here is reported against the class, after which allKeys and allRules also
         * return null.
         */
        @JvmStatic
        fun updateRules(rulesFromServer: String) {
            if (CrashReporter.isReported(RemoteRule::class.java)) return
            try {
                repository.replaceRules(rulesFromServer)
            } catch (t: Throwable) {
                CrashReporter.report(t, RemoteRule::class.java)
            }

        }

    }
}
