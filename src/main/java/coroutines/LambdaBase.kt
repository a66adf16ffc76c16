/*
 * Base for suspend lambdas on InterceptingContinuation; it carries an arity and, lacking a
 * completion, prints itself as an ordinary lambda.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class LambdaBase(override val arity: Int, completion: Continuation<Any?>?) : InterceptingContinuation(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
