/*
 * DSL entry point: runs the init block on a fresh ChartOptionsBuilder, then builds it.
 */
package dsl

import options.ChartOptions
import options.ChartOptions.ChartOptionsBuilder

fun build(init: ChartOptionsBuilder.() -> Unit): ChartOptions {
    val builder = ChartOptionsBuilder()
    builder.init()
    return builder.build()
}
