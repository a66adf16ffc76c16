/*
 * Exception whose code and message are set after construction by the caller.
 */
package app.network

class ApiException(msg: String) : Exception(msg){
    var code:Int=0
    override var message: String=""
}
