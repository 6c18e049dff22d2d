package app.audio2

/** The kinds of component of a sound effect; the code is the component's "effectType". */
enum class ComponentType(val code: Int) {
    Equalizer(1),
    Reverb(2),
    Echo(3),
    Chorus(4),
    Distortion(5),
    Flanger(6);

    companion object {
        @JvmField
        val byCode: Map<Int, ComponentType> = entries.associateBy { it.code }

        operator fun get(code: Int): ComponentType? = byCode[code]
    }
}

typealias AudioEffectKind = ComponentType
