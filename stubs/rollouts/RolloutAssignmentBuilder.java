// Stand-in for Firebase's RolloutAssignment.Builder (rollouts.RolloutAssignmentBuilder).
package rollouts;

public class RolloutAssignmentBuilder {
    public String rolloutId;
    public String variantId;
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
    /** which fields were set (bit 0: templateVersion) */
    public int setBits;

    public RolloutAssignment build() {
        // Unlike Firebase's AutoValue builder, this message names no missing property, and nulls
        // put in the public fields go unchecked until here.
        if (setBits != 1 || rolloutId == null || variantId == null || parameterKey == null || parameterValue == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new RolloutAssignment(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
    }

    /** Firebase's RolloutAssignment. */
    public static final class RolloutAssignment {
        public final String rolloutId;
        public final String variantId;
        public final String parameterKey;
        public final String parameterValue;
        public final long templateVersion;

        RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
            this.rolloutId = rolloutId;
            this.variantId = variantId;
            this.parameterKey = parameterKey;
            this.parameterValue = parameterValue;
            this.templateVersion = templateVersion;
        }
    }
}
