// Stand-in for ExoPlayer's ParsingLoadable.Parser (upstream.LoadableParser).
package upstream;

import android.net.Uri;

import java.io.IOException;

import datasource.DataInput;

public interface LoadableParser {
    Object parse(Uri uri, DataInput input) throws IOException;
}
