/*
 * Task whose computeNextRun runs its action and then always reports -1L as the next run.
 */
package tasks

import actions.Action

class NamedTask(
    private val action: Action,
    private val label: String,
    private val repeating: Boolean,
    name: String,
    daemon: Boolean,
) : Task2(name, daemon) {

    override fun computeNextRun(): Long {
        action()
        return -1L
    }
}
