/*
 * Holds a step's id and name and compares by both values.
 */
package app.steps

class StepData(
    val id: Int,
    val name: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepData) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // For id 2, the hash is 31 * 2 + name.hashCode().
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "StepDataProvider(id=$id, name=$name)"
    }
}
