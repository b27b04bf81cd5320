/*
 * Sorter whose comparator orders documents by lowercased name, with missing names last.
 */
package documents

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.documents.models.Document

class NameComparatorSource: BaseSorter<Document>() {
    override fun getComparator(): Comparator<Document> = DocumentComparator(this)
}
