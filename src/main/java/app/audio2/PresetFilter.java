/*
 * Keeps preset tables plus the coefficients and running state of a two-channel filter. Call
 * updateCoefficients after setting sampleRate and presetName and before process, because it alone
 * writes the coefficients process reads. An unknown presetName returns early and keeps the old
 * coefficients. process carries four one-pole states and the previous inputs between calls, so one
 * instance follows one continuous stream.
 */
package app.audio2;

import collect.MapUtils;
import kotlin.Pair;

import java.util.Map;

public final class PresetFilter {
    public static final Map cutoffByPreset;
    public static final Map qByPreset;
    public int sampleRate;
    public double inputGain;
    public double feedbackA;
    public double delayX;
    public double delayY;
    public double feedbackB;
    public double outputScale;
    public double prevX;
    public double prevY;
    public double stateA;
    public double stateB;
    public double stateC;
    public double stateD;
    public String presetName;

    static {
        cutoffByPreset = MapUtils.mapOf(new Pair("default", Double.valueOf(700.0d)), new Pair("cmoy", Double.valueOf(700.0d)), new Pair("jmeier", Double.valueOf(650.0d)));
        qByPreset = MapUtils.mapOf(new Pair("default", Double.valueOf(4.5d)), new Pair("cmoy", Double.valueOf(6.0d)), new Pair("jmeier", Double.valueOf(9.5d)));
    }

    // Low-passes each channel, high-passes each channel and mixes each high-pass with the other channel's low-pass.
    public final Pair<Double, Double> process(double x, double y) {
        double inputGain = this.inputGain;
        double feedbackA = this.feedbackA;
        // One-pole low-pass: new state = feedbackA × old state + inputGain × sample. The same form
        // is applied to the right channel.
        double lowX = this.stateA = (this.stateA * feedbackA) + (inputGain * x);
        double lowY = this.stateB = (feedbackA * this.stateB) + (inputGain * y);
        double delayX = this.delayX;
        double delayY = this.delayY;
        // The high-pass input mixes the current sample with prevX. prevX is overwritten only after
        // both channels use it, so the next call sees this sample.
        double highInputX = (this.prevX * delayY) + (delayX * x);
        double feedbackB = this.feedbackB;
        double highX = this.stateC = (this.stateC * feedbackB) + highInputX;
        double highInputY = (delayY * this.prevY) + (delayX * y);
        double highY = this.stateD = (feedbackB * this.stateD) + highInputY;
        this.prevX = x;
        this.prevY = y;
        double outputScale = this.outputScale;
        return new Pair<>(Double.valueOf((highX + lowY) * outputScale), Double.valueOf((highY + lowX) * outputScale));
    }

    public final void updateCoefficients() {
        Double d = (Double) cutoffByPreset.get(this.presetName);
        if (d == null) {
            return;
        }
        double cutoff = d.doubleValue();
        Double d8 = (Double) qByPreset.get(this.presetName);
        if (d8 == null) {
            return;
        }
        double level = d8.doubleValue();
        // For default (cutoff 700, level 4.5): lowDb = -6.75, lowGain ≈ 0.460 and highGain ≈
        // 0.228. That gives highCutoff ≈ 700 × 2^0.507 ≈ 995 Hz and outputScale ≈ 1/1.232 ≈ 0.812.
        double lowDb = -5.0d * level / 6.0d - 3.0d;
        double lowGain = Math.pow(10.0d, lowDb / 20.0d);
        double highGain = 1.0d - Math.pow(10.0d, (level / 6.0d - 3.0d) / 20.0d);
        double highCutoff = Math.pow(2.0d, (lowDb - Math.log10(highGain) * 20.0d) / 12.0d) * cutoff;
        // At 44100 Hz and cutoff 700, feedbackA = exp(-2π·700/44100) ≈ 0.905 and inputGain ≈ 0.095
        // × 0.460 ≈ 0.044. With sampleRate 0 the exponent is negative infinity, so both feedbacks
        // become 0.
        this.inputGain = (1.0d - (this.feedbackA = Math.exp(cutoff * -6.283185307179586d / this.sampleRate))) * lowGain;
        double dExp = Math.exp(highCutoff * -6.283185307179586d / this.sampleRate);
        this.feedbackB = dExp;
        this.delayX = 1.0d - (1.0d - dExp) * highGain;
        this.delayY = -dExp;
        this.outputScale = 1.0d / (1.0d - highGain + lowGain);
    }
}
