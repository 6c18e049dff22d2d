// Stand-in for Cronet's UploadDataProviders file-channel provider (obfuscated as org.chromium.net.c_2).
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    FileChannel g() throws IOException;
}
