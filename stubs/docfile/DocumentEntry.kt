// Stand-in for androidx.documentfile's DocumentFile (fromTreeUri, TreeDocumentFile's queries): a document of the storage access framework, read through DocumentsContract.
package docfile

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import docref.DocumentRef

open class DocumentEntry(@JvmField val parent: DocumentEntry?) {
    lateinit var context: Context
    lateinit var uri: Uri

    private fun queryString(column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null }
    } catch (_: Exception) {
        null
    }

    private fun queryLong(column: String): Long = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L } ?: 0L
    } catch (_: Exception) {
        0L
    }

    fun displayName(): String? = queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

    fun mimeType(): String? = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE)

    fun isDirectory(): Boolean = mimeType() == DocumentsContract.Document.MIME_TYPE_DIR

    fun length(): Long = queryLong(DocumentsContract.Document.COLUMN_SIZE)

    fun lastModified(): Long = queryLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED)

    /** The documents of this folder. */
    fun children(): List<DocumentEntry> {
        val children = ArrayList<DocumentEntry>()
        try {
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri))
            context.contentResolver.query(childrenUri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)?.use {
                while (it.moveToNext()) {
                    children.add(DocumentRef(this, context, DocumentsContract.buildDocumentUriUsingTree(uri, it.getString(0))))
                }
            }
        } catch (_: Exception) {
        }
        return children
    }

    companion object {
        /** The document at the root of a granted tree (or the tree document an URI inside it names). */
        @JvmStatic
        fun fromTree(context: Context, treeUri: Uri): DocumentEntry {
            // Unlike androidx's DocumentFile.fromTreeUri, which throws IllegalArgumentException
            // when no document id can be read from the URI, this passes that id straight to
            // buildDocumentUriUsingTree.
            val documentId = if (DocumentsContract.isDocumentUri(context, treeUri)) DocumentsContract.getDocumentId(treeUri)
            else DocumentsContract.getTreeDocumentId(treeUri)
            return DocumentRef(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId))
        }
    }
}
