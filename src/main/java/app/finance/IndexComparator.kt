/*
 * Sorts strings by their position in a given list; strings not in it sort after all listed ones.
 */
package app.finance

internal class IndexComparator(private val list: List<String>) : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val index1 =
            if (list.contains(o1)) list.indexOf(o1) else Integer.MAX_VALUE
        val index2 =
            if (list.contains(o2)) list.indexOf(o2) else Integer.MAX_VALUE

        return compareValues(index1, index2)
    }
}
