// Stand-in for androidx.documentfile's TreeDocumentFile/SingleDocumentFile: one document (its parent, context and URI).
package docref

import android.content.Context
import android.net.Uri
import docfile.DocumentEntry

class DocumentRef(parent: DocumentEntry?) : DocumentEntry(parent) {
    constructor(parent: DocumentEntry?, context: Context, uri: Uri) : this(parent) {
        this.context = context
        this.uri = uri
    }
}
