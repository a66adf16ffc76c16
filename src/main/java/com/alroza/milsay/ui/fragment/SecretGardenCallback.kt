/*
 * Handles the start, success and ApiException stages of a network call that yields a JsonObject,
 * and each handler has an empty body, so no stage changes the screen.
 */
package com.alroza.milsay.ui.fragment

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/**
 * The answer to the garden's daily status report; the page keeps showing what it shows.
 */
class SecretGardenCallback(private val fragment: NewGardenFragment) : ApiObserver<JsonObject>() {
    override fun onStart() {}

    override fun onSuccess(t: JsonObject) {}

    override fun onException(exception: ApiException) {}
}
