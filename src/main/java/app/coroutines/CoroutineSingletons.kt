/*
 * Three marker constants, compared by identity, for suspension and resume states.
 */
package app.coroutines

enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
