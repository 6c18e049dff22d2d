/*
 * Immutable value pair of create and delete flags, with equality and hashing over both fields.
 */
package app.bridge2;

public final class FileCapabilities {

    public final boolean canCreateFile;
    public final boolean canDeleteFile;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FileCapabilities)) {
            return false;
        } else {
            FileCapabilities that = (FileCapabilities) other;
            if (this.canCreateFile != that.canCreateFile) {
                return false;
            } else {
                return this.canDeleteFile == that.canDeleteFile;
            }
        }
    }

    @Override
    public final String toString() {
        return "FileCapabilities(canCreateFile=" + this.canCreateFile + ", canDeleteFile=" + this.canDeleteFile + ")";
    }

    @Override
    public final int hashCode() {
        // Boolean hash codes are 1231 for true and 1237 for false; for (true, false) this gives
        // 1231 * 31 + 1237 = 39398, and equal objects hash equally.
        int result = Boolean.valueOf(this.canCreateFile).hashCode();
        result = result * 31 + Boolean.valueOf(this.canDeleteFile).hashCode();
        return result;
    }

    public FileCapabilities(boolean canCreateFile, boolean canDeleteFile) {
        super();
        this.canCreateFile = canCreateFile;
        this.canDeleteFile = canDeleteFile;
    }
}
