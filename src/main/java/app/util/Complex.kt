package app.util

/** A complex number, for the frequency response of the equalizer's filters. */
class Complex(val re: Double, val im: Double) {
    fun squared(): Complex = Complex(re * re - im * im, 2 * re * im)

    fun times(factor: Double): Complex = Complex(re * factor, im * factor)
}
