// Stand-in for the text-format check of Media3's subtitle parser factory and for androidx.preference's
// Preference.SummaryProvider, both merged into app.media.drm.DummyMediaDrmAdapter (texttracks.TextTrackSupport).
package texttracks;

import androidx.preference.Preference;
import app.media.common.Format;

public interface TextTrackSupport {
    /** supportsFormat(format) */
    boolean isTextMimeType(Format format);

    /** provideSummary(preference) */
    CharSequence getSummaryText(Preference preference);
}
