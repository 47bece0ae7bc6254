package app.calendar2

object InputValidator {

    /** True when [value] reads as a finite decimal number, e.g. "12", "0.5", "-3.25". */
    fun isValidNumber(value: String): Boolean =
        value.trim().toDoubleOrNull()?.isFinite() == true
}
