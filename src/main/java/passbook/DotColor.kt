package passbook

/** The colour of a passbook row's dot: teal for movement and neutral events, red for stops and warnings. */
enum class DotColor {
    TEAL,
    RED
}
