/*
 * Sorter whose comparator puts documents with the latest expiry date first.
 */
package documents

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.documents.models.Document

class ExpiryComparatorSource: BaseSorter<Document>() {
    override fun getComparator(): Comparator<Document> = DocumentComparator(this)
}
