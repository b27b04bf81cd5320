/*
 * Orders documents by one criterion, chosen from the runtime type of the sorter passed in. Each of
 * the three sorter classes builds this comparator with itself as the source. Any other sorter type
 * makes every pair equal.
 */
package documents

import app.ui.colors.toLowerCaseLocale
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.documents.models.Document

class DocumentComparator(private val comparatorSource: BaseSorter<out Any>) : Comparator<Document> {
    override fun compare(document1: Document, document2: Document): Int {
        val compareValue = try {
            when (comparatorSource) {
                // Timestamps sort newest first
                is LastModifiedComparatorSource -> {
                    val timeStamp1 = document1.lastModified
                    val timeStamp2 = document2.lastModified
                    // A missing timestamp sorts after any present one; two missing ones count as
                    // equal.
                    if (timeStamp1 == null && timeStamp2 == null)
                        0
                    else if (timeStamp1 == null)
                        1
                    else if (timeStamp2 == null)
                        -1
                    else timeStamp2.toLong().compareTo(timeStamp1.toLong())
                }
                is ExpiryComparatorSource -> {
                    val timeStamp1 = document1.expiryDate
                    val timeStamp2 = document2.expiryDate
                    // A missing expiry sorts last, as a missing timestamp does above.
                    if (timeStamp1 == null && timeStamp2 == null)
                        0
                    else if (timeStamp1 == null)
                        1
                    else if (timeStamp2 == null)
                        -1
                    else timeStamp2.toLong().compareTo(timeStamp1.toLong())
                }
                is NameComparatorSource -> {
                    val name1 = document1.name?.toLowerCaseLocale()
                    val name2 = document2.name?.toLowerCaseLocale()
                    // A missing name sorts last.
                    if (name1 == null && name2 == null)
                        0
                    else if (name1 == null)
                        1
                    else if (name2 == null)
                        -1
                    else name1.compareTo(name2)
                }
                else -> 0
            }
        } catch (ex: Exception) {
            // Any exception thrown while comparing makes that pair count as equal instead of
            // failing the sort.
            0
        }
        return compareValue
    }
}
