/*
 * Sorter whose comparator puts the most recently modified documents first.
 */
package documents

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.documents.models.Document

class LastModifiedComparatorSource: BaseSorter<Document>() {
    override fun getComparator(): Comparator<Document> = DocumentComparator(this)
}
