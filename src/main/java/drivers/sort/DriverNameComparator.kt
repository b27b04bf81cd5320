/*
 * Orders drivers by name, comparing a number at the start of both names before the text so that
 * numbered names sort by value. The comparison applies only when the sorter passed in is a
 * DriverNameSorter; with any other sorter every pair compares equal.
 */
package drivers.sort

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.drivers.model.base.DriverModel
import java.util.regex.Pattern

class DriverNameComparator(private val sorterType: BaseSorter<*>) :
    Comparator<DriverModel> {

    /**
     * When both strings start with digits, the leading numbers decide the order, and equal numbers
     * fall back to a plain string comparison. For example, "9b" comes before "10a", although a
     * string comparison alone would put "10a" first. If either string has no leading digits, the
     * plain string comparison decides, as with "Bus" against "12".
     */
    private fun compareWithLeadingNumbers(a: String, b: String): Int {
        val numberRegex = "^\\d+"
        val numberRegexPattern = Pattern.compile(numberRegex)

        val matchA = numberRegexPattern.matcher(a)
        val matchB = numberRegexPattern.matcher(b)

        if (!matchA.find()) {
            return a.compareTo(b)
        }
        val numberA = matchA.group().toLong()
        if (!matchB.find()) {
            return a.compareTo(b)
        }
        val numberB = matchB.group().toLong()
        val compareResult = numberA.compareTo(numberB)
        // "7a" against "07b" gives equal numbers, so the full strings decide the order.
        return if (compareResult != 0) compareResult else a.compareTo(b)
    }

    override fun compare(a: DriverModel?, b: DriverModel?) =
        when (sorterType) {
            is DriverNameSorter -> {
                val nameA = a?.name
                val nameB = b?.name
                // A null driver or null name comes after every named one.
                if (nameA != null && nameB != null) {
                    compareWithLeadingNumbers(nameA, nameB)
                } else compareValues(nameA == null, nameB == null)
            }
            else -> {
                // Any sorter other than DriverNameSorter leaves every pair equal, so the sort
                // imposes no name order.
                0
            }
        }
}
