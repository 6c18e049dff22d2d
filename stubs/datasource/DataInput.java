// Stand-in for ExoPlayer's DataSource input stream as ParsingLoadable.Parser.parse takes it (datasource.DataInput).
package datasource;

import java.io.InputStream;

public abstract class DataInput extends InputStream {
}
