/*
 * Bridge command pairing an AudioSource with a requested volume and a committed flag. Its fields
 * are final and it defines no behaviour.
 */
package app.audio2;

import app.bridge2.AudioSource;
import app.bridge.BridgeCommand;

public final class VolumeCommand implements BridgeCommand {
    public final AudioSource source;
    public final Double $volume;
    public final boolean $committed;

    public VolumeCommand(AudioSource audioSource, Double d, boolean z) {
        this.source = audioSource;
        this.$volume = d;
        this.$committed = z;
    }
}
